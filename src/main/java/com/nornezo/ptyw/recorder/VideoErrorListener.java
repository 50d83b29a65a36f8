/*
 * On a playback error, hides the video view and play icon and sets playbackError for
 * VideoCompletionListener to read.
 */
package com.nornezo.ptyw.recorder;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final ActivityUploadVideo activity;

	VideoErrorListener(ActivityUploadVideo activity) {

		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("通知", "播放中出现错误");
		activity.videoView.setVisibility(View.GONE);
		activity.playbackError = true;
		activity.playIcon.setVisibility(View.GONE);

		// Returning false reports the error as not handled by this listener.
		return false;
	}
}
