package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for Facebook sign-in. logInWithReadPermissions starts the login screen (action
 * LOGIN_ACTION, the asked permissions in the extra "permissions") for a result. The screen answers
 * RESULT_OK with the extras "user_id", "user_name", "token", "application_id", "permissions" and
 * "expires" (millis), or with "error"; any other answer is a cancel.
 */
public class LoginManager {

	public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 0xface;

	private static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode != Activity.RESULT_OK || data == null) {
					callback.onCancel();
				} else if (data.hasExtra("error")) {
					callback.onError(new FacebookException(data.getStringExtra("error")));
				} else {
					AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("application_id"),
							data.getStringExtra("user_id"), data.getStringExtra("user_name"),
							data.getStringArrayListExtra("permissions"), new Date(data.getLongExtra("expires", 0)));
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
