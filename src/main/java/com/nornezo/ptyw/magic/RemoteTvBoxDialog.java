package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

/**
 * Tip dialog on the remote screens whose cancel button opens the TV box list.
 */
class RemoteTvBoxDialog extends TipDialog {
	
	final Activity activity;
	
	RemoteTvBoxDialog(Activity activity, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		// The base cancel behaviour runs before the box list is opened.
		super.onCancel();
		Intent intent = new Intent(activity, ActivityTvBoxList.class);
		// The result comes back to the remote activity with request code 1.
		activity.startActivityForResult(intent, 1);
	}
	
}
