/*
 * Click handler for the history screen that opens the set-top box list activity, using the history
 * activity as the context.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

class HistoryLinkListener implements View.OnClickListener {
	
	final ActivityHistory activity;

	HistoryLinkListener(ActivityHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(this.activity, ActivityTvBoxList.class);
		this.activity.startActivity(myIntent);
	}
}
