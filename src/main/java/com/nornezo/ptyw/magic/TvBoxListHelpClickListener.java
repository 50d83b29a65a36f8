/*
 * Help button for the box list screen, opening the app help through AppUtils with no extra
 * argument.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.AppUtils;

class TvBoxListHelpClickListener implements View.OnClickListener {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListHelpClickListener(ActivityTvBoxList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.openHelp(activity, null);
	}
}
