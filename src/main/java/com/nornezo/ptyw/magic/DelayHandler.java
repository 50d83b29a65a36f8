/*
 * When the number-pad timer fires, this handler sends the buffered digits as one key, stops the
 * timer and empties the buffer, so the next tap starts a new number.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {
	
	final NumberFragment fragment;

	DelayHandler(NumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		this.fragment.sendKey(this.fragment.inputBuffer);
		this.fragment.timer.cancel();
		this.fragment.inputBuffer = "";
		super.handleMessage(msg);
	}
}
