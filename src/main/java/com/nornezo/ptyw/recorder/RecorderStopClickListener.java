/*
 * Forwards a view click to ActivityRecorder.onStopClick and keeps no state beyond the activity
 * reference.
 */
package com.nornezo.ptyw.recorder;

import android.view.View;

class RecorderStopClickListener implements View.OnClickListener {

	final ActivityRecorder activity;

	RecorderStopClickListener(ActivityRecorder activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onStopClick();
	}
}
