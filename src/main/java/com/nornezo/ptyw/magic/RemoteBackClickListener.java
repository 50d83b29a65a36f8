/*
 * Holds the remote activity it is given and finishes that activity on any click of the view it is
 * set on.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

/**
 * Back button of the older remote screen: closes it.
 */
class RemoteBackClickListener implements View.OnClickListener {
	
	final ActivityRemote activity;
	
	RemoteBackClickListener(ActivityRemote activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
