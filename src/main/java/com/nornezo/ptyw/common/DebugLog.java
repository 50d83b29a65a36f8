/*
 * Writes error-level messages to the Android log, with a shortcut that always uses the fixed
 * MagicTest tag.
 */
package com.nornezo.ptyw.common;

import android.util.Log;

public class DebugLog {

	public static final String TAG = "MagicTest";

	
	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
	
	public static void logTestError(String message){
		logError(TAG, message);
	}
}
