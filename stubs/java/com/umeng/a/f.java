/*
 * Stand-in for the analytics SDK's agent (the app reports screen and page visits to it). Nothing
 * is sent anywhere: the calls only log. Only the members the app calls are here.
 */
package com.umeng.a;

import android.content.Context;

public class f {
	private static final String TAG = "Analytics";

	/** A screen comes to the front. */
	public static void b(Context context) {
		android.util.Log.d(TAG, "resume " + context.getClass().getName());
	}

	/** A screen leaves the front. */
	public static void a(Context context) {
		android.util.Log.d(TAG, "pause " + context.getClass().getName());
	}

	/** A page (fragment) starts. */
	public static void a(String page) {
		android.util.Log.d(TAG, "page start " + page);
	}

	/** A page (fragment) ends. */
	public static void b(String page) {
		android.util.Log.d(TAG, "page end " + page);
	}
}
