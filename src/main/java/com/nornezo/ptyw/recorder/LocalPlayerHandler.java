/*
 * Updates ActivityLocalPlayer's buffering views from messages: code 1 shows a buffer percentage,
 * and code 2 hides both buffering views and clears the video's background.
 */
package com.nornezo.ptyw.recorder;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles player messages to update video buffering progress.
 */
class LocalPlayerHandler extends Handler {

	final ActivityLocalPlayer player;

	LocalPlayerHandler(ActivityLocalPlayer player) {

		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		// Percentages outside 1 to 100 are ignored; for example, arg1 45 shows "45%".
		if (msg.what == 1 && msg.arg1 > 0 && msg.arg1 <= 100) {
			this.player.bufferPositionView.setText(msg.arg1 + "%");
		} else if (msg.what == 2) {
			this.player.bufferingView.setVisibility(View.GONE);
			this.player.bufferPositionView.setVisibility(View.GONE);
			this.player.videoView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
