/*
 * Stand-in for the speech SDK's set-up entry (the SDK itself is not served): there is nothing to
 * set up, so it only hands back an instance. Only the members the app calls are here.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
