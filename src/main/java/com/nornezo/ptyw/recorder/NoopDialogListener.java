package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

	final ActivityRecorder activity;

	NoopDialogListener(ActivityRecorder activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
