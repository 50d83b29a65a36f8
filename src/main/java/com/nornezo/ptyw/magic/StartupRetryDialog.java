/*
 * Retry prompt at startup: cancel starts the main screen after a delay, confirm builds a new
 * UpdateRequest on the activity's data loader and sends it.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.request.UpdateRequest;
import com.nornezo.ptyw.common.TipDialog;

class StartupRetryDialog extends TipDialog {
	
	final ActivityStartup startup;
	StartupRetryDialog(ActivityStartup activity, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		startup = activity;
	}
	
	@Override
	public void onCancel() {
		startup.startMainDelayed();
		super.onCancel();
	}
	
	@Override
	public void onConfirm() {
		// A fresh request replaces the stored one on each retry instead of re-sending the old one.
		startup.updateRequest = new UpdateRequest(
				startup, startup.dataLoader, 1, true);
		startup.updateRequest.send();
		super.onConfirm();
	}
}
