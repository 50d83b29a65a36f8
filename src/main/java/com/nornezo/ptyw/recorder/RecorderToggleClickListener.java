/*
 * Toggles recording: while recording it shows the done button and stops; otherwise it hides the
 * done button and starts.
 */
package com.nornezo.ptyw.recorder;

import android.view.View;

class RecorderToggleClickListener implements View.OnClickListener {

	final ActivityRecorder activity;

	RecorderToggleClickListener(ActivityRecorder activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isRecording) {
			activity.doneButton.setVisibility(View.VISIBLE);
			activity.stopRecording();
		} else {
			activity.doneButton.setVisibility(View.GONE);
			activity.startRecording();
		}
	}
}
