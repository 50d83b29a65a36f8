/*
 * Back button for the box list; it finishes the activity with no other cleanup.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class TvBoxListBackClickListener implements View.OnClickListener {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListBackClickListener(ActivityTvBoxList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
