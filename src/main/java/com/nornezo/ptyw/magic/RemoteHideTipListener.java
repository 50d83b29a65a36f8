/*
 * Hides the remote screen's guide overlay on tap; GONE also frees its layout space.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class RemoteHideTipListener implements View.OnClickListener {
	
	final ActivityRemoteNew activity;
	
	RemoteHideTipListener(ActivityRemoteNew activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}
}
