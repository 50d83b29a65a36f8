/*
 * Closes the QR code screen, then applies the push-right transition to the finishing activity.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.ActivityTransitions;

class QeCodeCloseListener implements View.OnClickListener {
	
	final ActivityQeCode activity;
	QeCodeCloseListener(ActivityQeCode activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        activity.finish();
        ActivityTransitions.pushRight(activity);
    }
}
