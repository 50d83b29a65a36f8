/*
 * Turns the Wi-Fi-only play setting off: shows the off button, hides the on button and saves
 * false.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.MagicSettings;

class SetSwitchOffListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetSwitchOffListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		// The on and off buttons act as one toggle, with one visible at a time.
		activity.wifiOffButton.setVisibility(View.VISIBLE);
		activity.wifiOnButton.setVisibility(View.GONE);
		MagicSettings.setOnlyWifiPlayVideo(activity, false);
	}
}
