/*
 * Plays the intent's "playUrl" in a VideoView. From onCreate on, it posts itself every 500 ms to
 * send message 1 with the buffered percent to LocalPlayerHandler. The first rendered frame stops
 * that polling and sends message 2. The end of the video finishes the activity, and onDestroy
 * clears the handler and stops playback.
 */
package com.nornezo.ptyw.recorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornezo.ptyw.magic.R;

/**
 * Plays the "playUrl" extra with the phone's own video view, showing how much is buffered until
 * the picture starts. It closes when the video ends.
 */
public class ActivityLocalPlayer extends Activity implements MediaPlayer.OnInfoListener,
		MediaPlayer.OnCompletionListener, Runnable {

	private static final int BUFFER_POLL_MS = 500;

	VideoView videoView;
	View bufferingView;
	TextView bufferPositionView;

	private final Handler handler = new LocalPlayerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_player);
		videoView = (VideoView) findViewById(R.id.video_view);
		bufferingView = findViewById(R.id.buffering);
		bufferPositionView = (TextView) findViewById(R.id.bufferpos);

		videoView.setOnPreparedListener(new LocalPlayerPreparedListener(this));
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setVideoPath(getIntent().getStringExtra("playUrl"));
		handler.post(this);
	}

	/**
	 * Reports the buffered percentage until the first frame shows.
	 */
	@Override
	public void run() {
		// arg1 carries the percent from getBufferPercentage.
		handler.obtainMessage(1, videoView.getBufferPercentage(), 0).sendToTarget();
		// Reposting keeps the poll going until onInfo removes it or the activity is destroyed.
		handler.postDelayed(this, BUFFER_POLL_MS);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			handler.removeCallbacks(this);
			handler.sendEmptyMessage(2);
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes a pending poll so it cannot run after destroy.
		handler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		super.onDestroy();
	}
}
