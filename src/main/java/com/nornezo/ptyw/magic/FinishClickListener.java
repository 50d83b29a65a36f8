/*
 * View click handler that finishes the history activity it was built with, closing that screen.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final ActivityHistory owner;

	FinishClickListener(ActivityHistory owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
