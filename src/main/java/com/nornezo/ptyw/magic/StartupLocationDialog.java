/*
 * Location prompt at startup: cancel marks the prompt shown and starts the version check; confirm
 * opens location settings and marks it shown.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nornezo.ptyw.common.TipDialog;

class StartupLocationDialog extends TipDialog {
	
	final ActivityStartup startup;
	StartupLocationDialog(ActivityStartup activity, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		startup = activity;
	}
	
	@Override
	public void onCancel() {
		// dialogShown is set on both answers, so either one leaves the same flag for the activity.
		startup.dialogShown = true;
		startup.startVersionCheck();
		super.onCancel();
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Opens location settings with request code 1; startup continues in onResume on the return.
		startup.startActivityForResult(intent, 1);
		startup.dialogShown = true;
		super.onConfirm();
	}
}
