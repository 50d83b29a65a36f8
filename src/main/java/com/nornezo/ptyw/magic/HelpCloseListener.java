/*
 * Click listener that finishes the help activity and then applies the push-right transition
 * through ActivityTransitions.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.ActivityTransitions;

class HelpCloseListener implements View.OnClickListener {
	
	final ActivityHelp helpActivity;

	HelpCloseListener(ActivityHelp activity) {
		this.helpActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.helpActivity.finish();
		ActivityTransitions.pushRight(this.helpActivity);
	}
}
