/*
 * Runs after a delay to leave voice search for ActivitySearch, passing the reply string and the
 * last recognized phrase. It then finishes the voice activity, so Back does not return to it.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;

class OpenSearchRunnable implements Runnable {
	
	final VoiceSearchResultHandler callback;
	private final String		keyword;
	
	OpenSearchRunnable(VoiceSearchResultHandler handlerCallback, String keyword) {
		this.callback = handlerCallback;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		final Intent intent = new Intent(callback.activity, ActivitySearch.class);
		intent.putExtra("voiceResult", keyword);
		intent.putExtra("voicekeyword", callback.activity.lastResult);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
