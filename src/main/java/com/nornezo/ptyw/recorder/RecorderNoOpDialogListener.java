/*
 * Dialog button listener whose click does nothing, so only the dialog's own handling happens; it
 * holds the given ActivityRecorder.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

class RecorderNoOpDialogListener implements DialogInterface.OnClickListener {

	final ActivityRecorder activity;

	RecorderNoOpDialogListener(ActivityRecorder activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
