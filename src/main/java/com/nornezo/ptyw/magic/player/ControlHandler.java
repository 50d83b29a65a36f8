/*
 * Two messages drive the panel on this handler's thread. MSG_HIDE, due 5 seconds after the latest
 * resetHideTimer, calls hideControls. MSG_PROGRESS calls updateProgress, and nothing here posts it
 * again; scheduleProgressUpdate queues the next tick one second later. Seeks go to the playback
 * field, which a MediaPlayerListenerBase sets.
 */
package com.nornezo.ptyw.magic.player;

import android.os.Handler;
import android.os.Message;

/**
 * A player's control panel: it hides itself a while after the last touch and ticks the progress
 * display. Each player overrides the hooks it needs; the others do nothing.
 */
public abstract class ControlHandler extends Handler {

	static final int MSG_HIDE = 1;
	private static final int MSG_PROGRESS = 2;
	private static final int HIDE_DELAY_MS = 5000;
	private static final int PROGRESS_INTERVAL_MS = 1000;

	/** Set by the playback controller that seeks for this panel. */
	MediaPlayerListenerBase playback;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_HIDE) {
			hideControls();
		} else if (msg.what == MSG_PROGRESS) {
			updateProgress();
		}
	}

	public void resetHideTimer() {
		// Removing first means only the latest call counts: each one pushes the hide 5000 ms past
		// now.
		removeMessages(MSG_HIDE);
		sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
	}

	public void showControls() {
		onPanelShown();
		onPlayerPaused();
		startProgressUpdates();
		resetHideTimer();
	}

	public void hideControls() {
		// A hide that is still queued is cancelled, so a direct call is not followed by a second
		// hide.
		removeMessages(MSG_HIDE);
		onPanelHidden();
		onPlayerReady();
	}

	/** The back key: the player leaves. */
	public void handleBack() {
		// Clears hide and progress messages alike, so no queued callback runs after the player
		// leaves.
		removeCallbacksAndMessages(null);
		onExit();
	}

	public void startProgressUpdates() {
		removeMessages(MSG_PROGRESS);
		// The first tick is queued at once, with no delay.
		sendEmptyMessage(MSG_PROGRESS);
	}

	public void scheduleProgressUpdate() {
		removeMessages(MSG_PROGRESS);
		sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
	}

	public void stopProgressUpdates() {
		removeMessages(MSG_PROGRESS);
	}

	public void seekToPercent(int percent) {
		// Null until a MediaPlayerListenerBase is built with this handler. Before that, a seek is
		// dropped.
		if (playback != null) {
			playback.seekToPercent(percent);
		}
	}

	protected void showOverlay() {
		resetHideTimer();
	}

	protected void hideOverlay() {
		// Only stops the pending hide; nothing restarts it until the next reset.
		removeMessages(MSG_HIDE);
	}

	public void updateProgress() {
	}

	public void onEpisodeSelected(int position) {
	}

	/** Playback runs: the panel goes away. */
	public void onPlayerReady() {
	}

	/** The panel comes back, as when playback stops. */
	public void onPlayerPaused() {
	}

	public void onPlayerReset() {
	}

	public void onPanelShown() {
	}

	public void onPanelHidden() {
	}

	public void onPlay() {
	}

	public void onPause() {
	}

	public void onSeek(int positionMs) {
	}

	public void onExit() {
	}
}
