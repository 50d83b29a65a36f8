/*
 * Opens the QR code screen from settings unless the tap is throttled.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.Throttle;

class SetQrCodeClickListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetQrCodeClickListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		// Uses the same "city" key as the city row, so the two rows share one throttle.
		if (!Throttle.isThrottled("city")) {
			Intent intent = new Intent(activity, ActivityQeCode.class);
			activity.startActivity(intent);
		}
	}
    
}
