package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player: a plain view standing for the game. Messages to the game
 * are logged under the tag "Unity" as "object.method: text".
 */
public class UnityPlayer extends View {

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String object, String method, String text) {
		Log.i("Unity", object + "." + method + ": " + text);
	}
}
