/*
 * Turns the Wi-Fi-only play setting on: shows the on button, hides the off button and saves true.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.MagicSettings;

class SetSwitchOnListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetSwitchOnListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		// Mirror of the off listener, so each state change swaps which button is visible.
		activity.wifiOnButton.setVisibility(View.VISIBLE);
		activity.wifiOffButton.setVisibility(View.GONE);
		MagicSettings.setOnlyWifiPlayVideo(activity, true);
	}
}
