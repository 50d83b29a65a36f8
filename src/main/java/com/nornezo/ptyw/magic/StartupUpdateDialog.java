/*
 * Update prompt at startup: cancel finishes the startup activity, confirm creates and sends an
 * UpdateRequest stored on the activity.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.request.UpdateRequest;
import com.nornezo.ptyw.common.TipDialog;

class StartupUpdateDialog extends TipDialog {
	
	final ActivityStartup startup;
	StartupUpdateDialog(ActivityStartup activity, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		startup = activity;
	}
	
	@Override
	public void onCancel() {
		// Declining the update ends startup rather than going on to the main screen.
		startup.finish();
		super.onCancel();
	}
	
	@Override
	public void onConfirm() {
		// The request is kept on the activity and sent through its dataLoader.
		startup.updateRequest = new UpdateRequest(
				startup, startup.dataLoader, 1, true);
		startup.updateRequest.send();
		super.onConfirm();
	}
}
