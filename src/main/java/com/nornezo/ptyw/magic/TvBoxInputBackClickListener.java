/*
 * Back button for the box input screen; it only finishes the activity.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class TvBoxInputBackClickListener implements View.OnClickListener {
	
	final ActivityTvBoxInput	activity;
	
	TvBoxInputBackClickListener(ActivityTvBoxInput activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
