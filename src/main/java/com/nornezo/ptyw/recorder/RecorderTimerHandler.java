/*
 * Runs the recording countdown: message 4102 carries elapsed seconds in arg1 and the limit in
 * arg2, and it re-sends itself every second while recording is on.
 */
package com.nornezo.ptyw.recorder;

import android.os.Handler;
import android.os.Message;

class RecorderTimerHandler extends Handler {

	final ActivityRecorder activity;

	RecorderTimerHandler(ActivityRecorder activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 4102:
			if (activity.isRecording) {
				if (msg.arg1 > msg.arg2) {
					activity.timeText.setText("00:00");
					activity.stopRecording();
				} else {
					// Shows "00:0" plus the seconds left; for example, arg1 3 and arg2 8 show
					// "00:05" and schedule arg1 4.
					activity.timeText.setText("00:0" + (msg.arg2 - msg.arg1));

					Message newMessage = activity.timerHandler.obtainMessage(4102,
							(msg.arg1 + 1), msg.arg2);
					activity.timerHandler.sendMessageDelayed(newMessage, 1000L);
				}
			}
			break;
		default:
			break;
		}
	}
}
