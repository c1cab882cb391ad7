package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph "me" request: answers later on the main looper with the asked
 * fields ("id", "name") of the user that the token belongs to, as the login answer gave them.
 */
public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = new JSONObject();
				try {
					for (String field : parameters.getString("fields", "id").split(",")) {
						if (field.equals("id")) {
							me.put(field, accessToken.getUserId());
						} else if (field.equals("name")) {
							me.put(field, accessToken.userName);
						}
					}
				} catch (JSONException e) {
					throw new FacebookException(e.toString());
				}
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}
}
