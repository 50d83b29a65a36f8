/*
 * Feeds recognizer events to the voice search activity through its handler codes: 256 after speech
 * ends, 257 with the joined text, and 258 on an error or an empty final result. searchText gathers
 * partial results until the last one arrives.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.nornezo.ptyw.common.CommonUtils;

class VoiceRecognizerListener implements RecognizerListener {
	
	final ActivityVoiceSearch	activity;
	
	VoiceRecognizerListener(ActivityVoiceSearch activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBeginOfSpeech() {
	}
	
	@Override
	public void onError(SpeechError error) {
		// Pending 257 and 258 messages are removed first, so at most one of them is queued: this
		// failure message, sent 100 ms later.
		activity.listening = false;
		if (activity.handler != null) {
			activity.handler.removeMessages(257);
			activity.handler.removeMessages(258);
			activity.handler.sendEmptyMessageDelayed(258, 100);
		}
	}
	
	@Override
	public void onEndOfSpeech() {
		activity.hideCaptureWave();
		
		// Once onError has cleared listening, the end of speech only hides the wave and sends
		// nothing.
		if (activity.listening) {
			activity.showRecognizing();
			
			if (activity.handler != null) {
				activity.handler.sendEmptyMessageDelayed(256, 100);
			}
		}
	}
	
	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		String text = ActivityVoiceSearch.parseIatResult(results.getResultString());
		Log.d("test", "onResult : " + text + "----" + isLast);
		if (!isLast) {
			if (CommonUtils.isNotEmpty(text)) {
				Log.d("test", "unUsed : " + text + "----" + isLast);
				// For example, a partial "foo" followed by a last "bar" leaves searchText as
				// "foobar", which is what 257 carries.
				activity.searchText += text;
			}
		}
		else {
			activity.searchText += text;
			if (activity.handler != null) {
				activity.handler.removeMessages(257);
				activity.handler.removeMessages(258);
				if (CommonUtils.isNotEmpty(activity.searchText)) {
					final Message message = new Message();
					message.what = 257;
					message.obj = activity.searchText;
					activity.handler.sendMessageDelayed(message, 100);
					Log.d("test", "send : " + activity.searchText + "----" + isLast);
					// searchText is reset only after a send; with a null handler the text stays
					// for the next session.
					activity.searchText = "";
				}
				else {
					// An empty final result is reported as a failure through 258.
					activity.handler.sendEmptyMessageDelayed(258, 100);
				}
			}
		}
	}
	
	@Override
	public void onVolumeChanged(int volume) {
	}
	
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
}
