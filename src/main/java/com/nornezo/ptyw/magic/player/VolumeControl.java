/*
 * onPlayStarted and onPlayPaused let a player tie the bar's visibility to playback.
 */
package com.nornezo.ptyw.magic.player;

/**
 * A player's volume: keys and drags step it, and its bar shows and hides with the controls.
 */
public interface VolumeControl {

	void volumeUp();

	void volumeDown();

	void onPlayStarted();

	void onPlayPaused();

	void hide();

	void show();
}
