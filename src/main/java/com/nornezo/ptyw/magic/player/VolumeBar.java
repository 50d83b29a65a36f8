/*
 * Keeps the music stream volume and a vertical bar in step. The bar runs from 0 to the stream
 * maximum, read once here, and sits at the current volume. Key steps go through setVolume, which
 * clamps, and drags arrive in onProgressChanged. The bar's layout hides when play starts and shows
 * when it pauses.
 */
package com.nornezo.ptyw.magic.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nornezo.ptyw.common.VerticalSeekBar;
import com.nornezo.ptyw.magic.ActivityBasePlayer;

/**
 * The music stream's volume on a vertical bar. A step or a drag shows the bar and restarts the
 * panel's hide timer.
 */
public class VolumeBar implements VolumeControl, SeekBar.OnSeekBarChangeListener {

	private final ControlHandler handler;
	private final VerticalSeekBar seekBar;
	private final LinearLayout layout;
	private final AudioManager audioManager;

	public VolumeBar(ActivityBasePlayer activity, ControlHandler handler, VerticalSeekBar seekBar, LinearLayout layout) {
		this.handler = handler;
		this.seekBar = seekBar;
		this.layout = layout;
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The range is read once, at construction.
		seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void volumeUp() {
		// Steps from the stream's own volume, not the bar's, so a volume changed elsewhere steps
		// from its real value.
		setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1);
	}

	@Override
	public void volumeDown() {
		setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1);
	}

	private void setVolume(int volume) {
		// At maximum 15, volumeUp asks for 16, which is clamped back to 15.
		volume = Math.max(0, Math.min(volume, seekBar.getMax()));
		// Flag 0 shows no system volume panel, so the bar is the only feedback.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// When the value changes, setProgress also calls onProgressChanged, which sets the same
		// volume again and resets the timer.
		seekBar.setProgress(volume);
		show();
		handler.resetHideTimer();
	}

	@Override
	public void onPlayStarted() {
		hide();
	}

	@Override
	public void onPlayPaused() {
		show();
	}

	@Override
	public void hide() {
		layout.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * VerticalSeekBar sets its progress itself on touch, so every change is applied, not only
	 * those marked fromUser.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		handler.resetHideTimer();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
