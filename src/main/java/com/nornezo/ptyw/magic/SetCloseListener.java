/*
 * Close button of the settings screen; it only finishes ActivitySet.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class SetCloseListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetCloseListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
