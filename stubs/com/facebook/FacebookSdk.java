package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's set-up: only remembers that it was initialized.
 */
public class FacebookSdk {

	private static boolean initialized;

	public static boolean isInitialized() {
		return initialized;
	}

	public static void sdkInitialize(Context applicationContext) {
		initialized = true;
	}
}
