/*
 * Building one wires it both ways: it becomes the handler's playback, so the panel's seekToPercent
 * reaches it, and it becomes the seek bar's listener. Every seek, whether a step, a percent or a
 * finished drag, goes through seekTo, which clamps the position to the video and tells the
 * handler.
 */
package com.nornezo.ptyw.magic.player;

import android.widget.SeekBar;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * Seeks the video by drag steps, by percent and from the progress bar, and pauses and resumes
 * it, telling the control panel.
 */
public abstract class MediaPlayerListenerBase implements PlaybackController, SeekBar.OnSeekBarChangeListener {

	private static final int SEEK_STEP_MS = 5000;

	protected final ControlHandler handler;
	protected final SeekBar seekBar;
	protected final VideoView videoView;

	public MediaPlayerListenerBase(ControlHandler handler, SeekBar seekBar, VideoView videoView) {
		this.handler = handler;
		this.seekBar = seekBar;
		this.videoView = videoView;
		handler.playback = this;
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void seekForward() {
		seekTo(videoView.getCurrentPosition() + SEEK_STEP_MS);
	}

	@Override
	public void seekBackward() {
		seekTo(videoView.getCurrentPosition() - SEEK_STEP_MS);
	}

	void seekToPercent(int percent) {
		// A duration of 600000 ms at 25 percent seeks to 150000 ms.
		seekTo(videoView.getDuration() * percent / 100);
	}

	private void seekTo(long positionMs) {
		long duration = videoView.getDuration();
		// With a duration of zero or less, every seek does nothing, including the handler calls.
		if (duration <= 0) {
			return;
		}
		// Clamped to the video. At position 3000, a step back of 5000 gives 0.
		positionMs = Math.max(0, Math.min(positionMs, duration));
		handler.onSeek((int) positionMs);
		videoView.seekTo(positionMs);
		handler.resetHideTimer();
	}

	@Override
	public void pause() {
		videoView.pause();
		handler.onPause();
	}

	@Override
	public void resume() {
		videoView.start();
		handler.onPlay();
	}

	/** This controller holds no episode list. */
	@Override
	public boolean selectEpisode(int position) {
		return false;
	}

	/** The video goes on from the new position. */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		videoView.start();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		handler.stopProgressUpdates();
		// While dragging, progress ticks and the auto hide stop. The finished drag restarts only
		// the hide timer, through seekTo; progress ticks need another call.
		handler.removeMessages(ControlHandler.MSG_HIDE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Progress 30 of max 120 gives 25 percent in integer division. Math.max keeps a zero max
		// from dividing by zero.
		seekToPercent(bar.getProgress() * 100 / Math.max(1, bar.getMax()));
	}
}
