/*
 * Help button for the box input screen, opening the app help through AppUtils with no extra
 * argument.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.AppUtils;

class TvBoxInputHelpClickListener implements View.OnClickListener {
	
	final ActivityTvBoxInput	activity;
	
	TvBoxInputHelpClickListener(ActivityTvBoxInput activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.openHelp(activity, null);
	}
}
