/*
 * Dialog shown from the live channel detail screen whose cancel action opens the settings screen
 * through the owning activity.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class LiveSetDialog extends TipDialog {

	final ActivityLiveChannelDetail owner;
	
	LiveSetDialog(ActivityLiveChannelDetail owner, Context context,
			int resId, int confirmResId, int cancelResId) {
		super(context, resId, confirmResId, cancelResId);
		this.owner = owner;
	}

	/**
	 * Cancel opens the settings screen, then runs the base cancel handling.
	 */
	@Override
	public void onCancel() {
		// The owner activity, not the dialog's context, builds and starts the intent.
		Intent intent = new Intent(owner, ActivitySet.class);
        owner.startActivity(intent);
        super.onCancel();
	}
	
}
