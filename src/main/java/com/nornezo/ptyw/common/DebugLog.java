package com.nornezo.ptyw.common;

import android.util.Log;

public class DebugLog {

	public static final String TAG = "MagicTest";

	
	public static void log(String tag, String message) {
		// Every message goes out at error level, whatever its content.
		Log.e(tag, message);
	}
	
	public static void log(String message){
		log(TAG, message);
	}
}
