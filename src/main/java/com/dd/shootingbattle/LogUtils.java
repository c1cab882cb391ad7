/*
 * Writes messages as warnings under two fixed log tags.
 */
package com.dd.shootingbattle;

import android.util.Log;

public class LogUtils {
	public static void out(String msg) {
		Log.w("doodle", msg);
	}

	public static void purchase(String msg) {
		Log.w("purchase", msg);
	}
}
