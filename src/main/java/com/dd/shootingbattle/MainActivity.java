package com.dd.shootingbattle;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Starts the game and joins the helpers to it. The game calls the public methods; answers go back
 * to Unity object "Platform".
 */
public class MainActivity extends UnityPlayerActivity {

	MessageHandler handler;
	FacebookHelper facebookHelper;
	NotchScreenHelper notchScreenHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new MessageHandler(this);
		facebookHelper = new FacebookHelper(this, handler);

		notchScreenHelper = new NotchScreenHelper(this);
		notchScreenHelper.enableNotch();
		notchScreenHelper.init();

		new DeviceUuidFactory(this);
		DeviceCountryHelper.InitCountryCode(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		facebookHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		facebookHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by the game from its own thread; the link runs on the main thread.
	 */
	public void StartFacebookLink() {
		handler.sendEmptyMessage(MessageHandler.HANDLER_FACEBOOK_LINK);
	}

	public void FacebookLink() {
		facebookHelper.link();
	}

	public void Callback_FacebookLink(String text) {
		UnityPlayer.UnitySendMessage("Platform", "Callback_FacebookLink", text);
	}
}
