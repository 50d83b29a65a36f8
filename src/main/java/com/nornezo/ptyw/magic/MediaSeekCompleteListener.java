/*
 * Extends the shared player listener so that, when a seek finishes, ActivityMediaPlayer is
 * unpaused and its progress display refreshed.
 */
package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.SeekBar;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.magic.player.ControlHandler;
import com.nornezo.ptyw.magic.player.MediaPlayerListenerBase;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

class MediaSeekCompleteListener extends MediaPlayerListenerBase {
	
	final ActivityMediaPlayer player;
	MediaSeekCompleteListener(ActivityMediaPlayer activity, ControlHandler handler, SeekBar seekBar, VideoView videoView) {
		super(handler, seekBar, videoView);
		player = activity;
	}
	
	@Override
    public void onSeekComplete(MediaPlayer mp) {
    	DebugLog.logTestError("-->onSeekComplete");
    	// The base class's seek handling runs before the activity's state changes.
    	super.onSeekComplete(mp);
    	player.setPaused(false);
        // Progress is refreshed only while the bottom bar is visible; when it is hidden, no new
        // progress tick is scheduled from here.
        if (player.bottomLayout.getVisibility() == View.VISIBLE) {
        	player.controlHandler.updateProgress();
        }
    }

}
