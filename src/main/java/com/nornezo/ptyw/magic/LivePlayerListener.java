/*
 * Bridges player control events to the live player screen. Exit finishes it, and showing or hiding
 * the control panel shows or hides the top bar, volume control and overlay together; play, pause
 * and seek do nothing.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.player.ControlHandler;

class LivePlayerListener extends ControlHandler {

	final ActivityLivePlayer owner;
	
	LivePlayerListener(ActivityLivePlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPlay() {}
	
	@Override
	public void onExit() {
		owner.finish();
	}
	
	@Override
	public void onSeek(int time) {}
    
    @Override
	public void onPause() {}
	
	@Override
	public void onPanelHidden() {
		// The channel popup is closed as well, so it does not stay open once the rest of the panel
		// is hidden.
		owner.dismissChannelPopup();
		owner.hideTopBar();
		owner.volumeControl.hide();
		hideOverlay();
	}
	
	@Override
	public void onPanelShown() {
		owner.showTopBar();
		owner.volumeControl.show();
		showOverlay();
	}
	
}
