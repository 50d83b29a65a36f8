/*
 * Ties playback control events to ActivityMediaPlayer's views: it selects episodes through the
 * playback controller, shows or hides the bars and popups as playback starts or pauses, and
 * refreshes the seek bar and time labels. updateProgress reschedules itself, so progress ticks run
 * from startProgressUpdates in onPlayerReady until stopProgressUpdates on pause or on a new
 * episode.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.player.ControlHandler;

class MediaControllerListener extends ControlHandler {
	
	final ActivityMediaPlayer player;
	MediaControllerListener(ActivityMediaPlayer activity) {
		player = activity;
	}
	
	@Override
	public void onEpisodeSelected(int position) {
		// Only a selectable episode unpauses, shows loading and stops the ticks; otherwise nothing
		// changes.
		boolean selectable = player.playbackController.selectEpisode(position);
		if (selectable) {
			player.setPaused(false);
			player.showLoading(player.loadingMsg);
            stopProgressUpdates();
		}
	}

	@Override
	public void updateProgress() {
		// Positions come in milliseconds and are cut to whole seconds; e.g. 90500 ms gives 90.
		int currentPos = (int) (player.videoView.getCurrentPosition() / 1000l);
        int totalTime = (int) (player.videoView.getDuration() / 1000l);
        if (totalTime > 0) {
            player.seekBar.setMax(100);
            // The bar uses a 0 to 100 scale: 90 s into a 3600 s video gives 90 * 100 / 3600 = 2.
            player.seekBar.setProgress(currentPos * 100 / totalTime);
            player.currentTimeView.setText(player.formatTime(currentPos));
            player.durationView.setText(" / " + player.formatTime(totalTime));
            player.currentPosition = currentPos;
        }
        else {
            player.seekBar.setMax(0);
            player.seekBar.setProgress(0);
            player.currentTimeView.setText("00:00:00");
            player.durationView.setText(" / 00:00:00");
            player.currentPosition = currentPos;
        }
        
        // Both branches reschedule, so ticks continue until stopProgressUpdates is called.
        scheduleProgressUpdate();
	}

	@Override
	public void onPlayerReady() {
		player.dismissResourcePopup();
		player.dismissRatePopup();
	    player.dismissSeriesPopup();
	    player.hideTopBar();
	    player.hideBottomBar();
	    player.volumeControl.onPlayStarted();
	    startProgressUpdates();
	}

	@Override
	public void onPlayerPaused() {
		// updateProgress schedules another tick, which is why stopProgressUpdates must come last
		// here.
		updateProgress();
		player.showTopBar();
		onPlayerReset();
		player.volumeControl.onPlayPaused();
		stopProgressUpdates();
	}

	@Override
	public void onPlayerReset() {
		player.showBottomBar();
	}

	@Override
	public void onExit() {
		player.finish();
	}
}
