/*
 * Drives the voice search screen by message code: 256 stops recognition, 257 stores and searches
 * the recognized text, and 258 reports failure. Codes 259 to 261 form a chain: a hint text, then
 * 500 ms later the first result opens, then 2000 ms later the hint screen returns.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;

class VoiceSearchHandler extends Handler {
	
	final ActivityVoiceSearch	activity;
	
	VoiceSearchHandler(ActivityVoiceSearch activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 256:
				activity.stopRecognition();
				break;
			case 257:
				activity.lastResult = (String)msg.obj;
				activity.startSearch(activity.lastResult);
				break;
			case 258:
				MagicToast.showText(activity, R.string.voice_search_recognize_failed);
				activity.showHint();
				break;
			case 259:
				activity.resultHintText.setText(R.string.voice_search_enter_media_detail);
				activity.handler.sendEmptyMessageDelayed(260, 500);
				break;
			case 260:
				// With no results nothing opens, but 261 still follows.
				if (activity.results.size() > 0) {
					activity.openResult(activity.results.get(0));
				}
				sendEmptyMessageDelayed(261, 2000);
				break;
			case 261:
				activity.showHint();
				break;
			default:
				break;
		}
	}
}
