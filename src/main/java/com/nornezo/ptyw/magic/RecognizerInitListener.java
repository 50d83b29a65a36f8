/*
 * Logs an error when the speech recognizer reports a nonzero init code; a code of 0 passes
 * silently and nothing else reacts.
 */
package com.nornezo.ptyw.magic;

import com.iflytek.cloud.InitListener;
import com.nornezo.ptyw.common.DebugLog;

class RecognizerInitListener implements InitListener {
	
	final ActivityVoiceSearch	activity;
	
	RecognizerInitListener(ActivityVoiceSearch activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInit(int code) {
		if (code != 0) {
			DebugLog.logError("ActivityVoiceSearch", "SpeechRecognizer error!");
		}
	}
}
