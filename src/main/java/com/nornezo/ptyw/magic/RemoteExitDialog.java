/*
 * Confirm dialog owned by the media detail screen. Its confirm sends the exit key through that
 * screen's key request.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.TipDialog;

class RemoteExitDialog extends TipDialog {

	final ActivityMediaDetail owner;
	
	RemoteExitDialog(ActivityMediaDetail owner, Context context, int resId,
			int confirmResId, int cancelResId) {
		super(context, resId, confirmResId, cancelResId);
		this.owner = owner;
	}
	
	/**
	 * Sends the exit key for the detail page. The base onConfirm is not called.
	 */
	@Override
	public void onConfirm() {
		// The key sent is the text of the remote_exit string resource, with the DETAIL page type's
		// value.
		owner.keyRequest.submit(owner.getResources().getString(R.string.remote_exit), MagicTypes.PageType.DETAIL.value);
	}

}
