/*
 * Posted with a delay to return the voice search screen to its hint state.
 */
package com.nornezo.ptyw.magic;

class ShowHintRunnable implements Runnable {
	
	final VoiceSearchResultHandler	callback;
	
	ShowHintRunnable(VoiceSearchResultHandler handlerCallback) {
		this.callback = handlerCallback;
	}
	
	@Override
	public void run() {
		callback.activity.showHint();
	}
}
