/*
 * Wraps Facebook login for the activity and reports the outcome through MessageHandler. The
 * constructor initializes the SDK and registers a single login callback. link() logs out any live
 * session and starts a login asking for public_profile. The activity must forward onActivityResult
 * for that callback to fire. On success the token is saved, a Graph "me" request fetches id and
 * name, and a JSON string of id, name and token is posted as HANDLER_FACEBOOK_LINK_CALLBACK. On
 * cancel, on error, or if building the JSON throws, an empty string is posted under the same code
 * instead.
 */
package com.dd.shootingbattle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookHelper {

	private Activity activity;

	private CallbackManager callbackManager;

	/**
	 * When true, the whole Graph response is logged in onCompleted.
	 */
	private boolean debug = true;

	/**
	 * The same permission list is requested by link and required by CheckCurTokenValid.
	 */
	String[] premissions = {"public_profile"};
	/**
	 * Set on each login success and read later by handleRequest, which returns early while it is
	 * still null.
	 */
	AccessToken accessToken;

	private MessageHandler handler;
	public FacebookHelper(Activity _activity, MessageHandler _handler) {
		activity = _activity;
		handler = _handler;

		initBase(activity);
	}

	private void initBase(Activity activity) {
		Log.e("fb", "isInited=" + FacebookSdk.isInitialized());
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		AppEventsLogger.activateApp(activity.getApplication());
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
	}

	/**
	 * True only when a current token exists, has not expired and holds every permission in
	 * premissions.
	 */
	public boolean CheckCurTokenValid() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null) {
			return false;
		}
		if (token.isExpired()) {
			return false;
		}
		if (!CheckTokenPremission(token, premissions)) {
			return false;
		}

		return true;
	}

	/**
	 * A token with extra grants still passes, and with an empty permission list any non-null token
	 * passes; the loop above only logs.
	 */
	boolean CheckTokenPremission(AccessToken token, String... permissions) {
		if (token == null) {
			return false;
		}
		for (String granted : token.getPermissions()) {
			Log.e("FB", "permissions=" + granted);
		}

		return token.getPermissions().containsAll(Arrays.asList(permissions));
	}

	// Facebook需要的方法.
	public void onResume() {
		try {
			// Logs 'app activate' App Event.
			AppEventsLogger.activateApp(activity.getApplication());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {

	}

	public void onDestroy() {
		try {
			activity = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// add this method, or callback method will not called
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

// login/////////////////////////////////////////////////////////////////////////////////////////////////////

	private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			Log.e("FB", "login success!");
			// The Graph request runs asynchronously, so the toast appears before the user data
			// arrives or the handler is notified.
			getUserInformation(loginResult);

			Toast.makeText(activity.getBaseContext(), "facebookVerifySuccess", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Log.e("FB", "login cancel!");
			// A cancelled login is reported exactly like a failure, as an empty string.
			handleLinkFailed();
		}

		@Override
		public void onError(FacebookException exception) {
			Log.e("FB", "login error!");
			Toast.makeText(activity.getBaseContext(), exception.toString(), Toast.LENGTH_LONG).show();
			handleLinkFailed();
		}

		private void showAlert() {
			new AlertDialog.Builder(activity).setTitle(R.string.cancelled)
					.setMessage(R.string.permission_not_granted).setPositiveButton(R.string.ok, null).show();
		}
	};


	private void getUserInformation(LoginResult loginResult) {
		accessToken = loginResult.getAccessToken();

		Log.d("FB", "access token got.");
		Log.e("FB", "uid=" + accessToken.getUserId() + " premission=" + accessToken.getPermissions() + " appid=" + accessToken.getApplicationId() + " describe=" + accessToken.describeContents() + " expires date=" + accessToken.getExpires() + " expires in key =" + "expires_in");

		// onCompleted runs after executeAsync returns, and only the id and name fields are asked
		// for.
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject jsonObject, GraphResponse response) {
				if (debug)
					Log.e("FB", "user informatin:" + response);
				handleRequest(jsonObject, response);
			}
		});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * optString gives "" for a missing key. A null jsonObject from a failed request throws inside
	 * the try and is reported as a failure. For example, {"id":"1","name":"A"} becomes
	 * {"id":"1","name":"A","token":…} with the current token string.
	 */
	private void handleRequest(JSONObject jsonObject, GraphResponse response) {
		// With no token nothing is posted, so the handler gets no reply for this request.
		if (accessToken == null)
			return;

		try {
			String uid = jsonObject.optString("id");
			String name = jsonObject.optString("name");
			String token = accessToken.getToken();

			JSONObject js = new JSONObject();
			js.put("id", uid);
			js.put("name", name);
			js.put("token", token);

			handleLinkSuccess(js.toString());
		} catch (Exception e) {
			handleLinkFailed();
			e.printStackTrace();
		}
	}

	public void link() {
		try {
			// Logging out first means the login flow always starts from no session, even when a
			// valid token is cached.
			logout();
			Log.e("FB", "link");

			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(premissions));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the handler's thread; a non-empty string means success.
	 */
	void handleLinkSuccess(String msg) {
		Message m = Message.obtain();
		m.what = MessageHandler.HANDLER_FACEBOOK_LINK_CALLBACK;
		m.obj = msg;
		handler.sendMessage(m);
	}

	void handleLinkFailed() {
		// Failure travels on the same message code as success, marked only by the empty string.
		handleLinkSuccess("");
	}

	public void logout() {
		try {
			Log.e("FB", "logout");

			AccessToken curToken = AccessToken.getCurrentAccessToken();
			// Only a present, unexpired token is logged out; an expired token is left in place.
			if (curToken != null && !curToken.isExpired()) {

				Log.e("FB", "do_logout");
				LoginManager.getInstance().logOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
