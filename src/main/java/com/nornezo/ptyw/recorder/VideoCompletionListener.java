/*
 * Shows the play icon at the end of playback unless an error was flagged, then clears the flag so
 * the next completion shows it.
 */
package com.nornezo.ptyw.recorder;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final ActivityUploadVideo activity;

	VideoCompletionListener(ActivityUploadVideo activity) {

		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i("通知", "完成");
		// The flag keeps the icon hidden when completion follows a playback error.
		if (!activity.playbackError) {
			activity.playIcon.setVisibility(View.VISIBLE);
		}
		activity.playbackError = false;
	}
}
