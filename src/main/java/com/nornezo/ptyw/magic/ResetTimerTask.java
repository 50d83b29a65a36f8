/*
 * Runs on the Timer's thread when the number-pad delay ends and only posts an empty message, so
 * DelayHandler does the work on its own thread.
 */
package com.nornezo.ptyw.magic;

import android.os.Message;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask {
	
	final NumberFragment fragment;

	ResetTimerTask(NumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.handler.sendMessage(new Message());
	}
}
