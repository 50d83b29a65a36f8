/*
 * Back button for the rename screen; it finishes the screen without sending any name.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class TvBoxRenameBackClickListener implements View.OnClickListener {
	
	final ActivityTvBoxRename	activity;
	
	TvBoxRenameBackClickListener(ActivityTvBoxRename activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
