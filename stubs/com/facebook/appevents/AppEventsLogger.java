package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for Facebook's app events: there is no event server, so activation does nothing.
 */
public class AppEventsLogger {
	public static void activateApp(Application application) {
	}
}
