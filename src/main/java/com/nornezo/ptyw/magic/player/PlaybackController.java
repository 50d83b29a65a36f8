/*
 * Also the player's seek complete listener, so each implementation decides what follows a seek.
 */
package com.nornezo.ptyw.magic.player;

import io.vov.vitamio.MediaPlayer;

/**
 * Seeking, pausing and resuming one player's video.
 */
public interface PlaybackController extends MediaPlayer.OnSeekCompleteListener {

	void seekForward();

	void seekBackward();

	void pause();

	void resume();

	boolean selectEpisode(int position);
}
