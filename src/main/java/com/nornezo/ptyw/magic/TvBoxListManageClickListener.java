/*
 * Toggles edit mode on the box list and swaps the manage button label; the selection is cleared
 * both on entering and on leaving.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class TvBoxListManageClickListener implements View.OnClickListener {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListManageClickListener(ActivityTvBoxList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Without an adapter there is no list yet, so the tap is ignored and editMode stays
		// unchanged.
		if (activity.adapter == null) { return; }
		activity.editMode = !activity.editMode;
		
		if (activity.editMode) {
			activity.manageButton.setText(R.string.mine_complete);
			activity.adapter.clearSelection();
		}
		else {
			activity.manageButton.setText(R.string.mine_manager);
			activity.adapter.clearSelection();
		}
	}
}
