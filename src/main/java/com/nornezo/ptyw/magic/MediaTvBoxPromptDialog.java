/*
 * Dialog for the media detail screen whose cancel action opens the TV box list through the owning
 * activity.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class MediaTvBoxPromptDialog extends TipDialog {

	final ActivityMediaDetail owner;
	
	MediaTvBoxPromptDialog(ActivityMediaDetail owner, Context context,
			int resId, int confirmResId, int cancelResId) {
		super(context, resId, confirmResId, cancelResId);
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		// The TV box list is launched before the base cancel handling runs.
		Intent intent = new Intent(owner, ActivityTvBoxList.class);
        owner.startActivity(intent);
        super.onCancel();
	}
	
}
