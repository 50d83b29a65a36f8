/*
 * Starts the player's VideoView as soon as its media is prepared, so playback begins without
 * further input.
 */
package com.nornezo.ptyw.recorder;

import android.media.MediaPlayer;

class LocalPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final ActivityLocalPlayer player;

	LocalPlayerPreparedListener(ActivityLocalPlayer player) {

		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		this.player.videoView.start();
	}
}
