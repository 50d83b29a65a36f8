/*
 * Dialog for the live channel detail screen whose cancel action opens the TV box list through the
 * owning activity.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class LiveTvBoxDialog extends TipDialog {

	final ActivityLiveChannelDetail owner;
	
	LiveTvBoxDialog(ActivityLiveChannelDetail owner, Context context,
			int resId, int confirmResId, int cancelResId) {
		super(context, resId, confirmResId, cancelResId);
		this.owner = owner;
	}

	/**
	 * Cancel opens the TV box list, then runs the base cancel handling.
	 */
	@Override
	public void onCancel() {
		// The owner activity, not the dialog's context, builds and starts the intent.
		Intent intent = new Intent(owner, ActivityTvBoxList.class);
        owner.startActivity(intent);
        super.onCancel();
	}
	
}
