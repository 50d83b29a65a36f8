/*
 * Prompt shown by the number pad when no set-top box is linked. On cancel, after the base dialog's
 * own handling, it opens the box list with request code 1 so the fragment receives the result.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class TvBoxPromptDialog extends TipDialog {
	
	final NumberFragment fragment;

	TvBoxPromptDialog(NumberFragment fragment, Context context, int titleId, int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		super.onCancel();
		Intent myIntent = new Intent(this.fragment.getActivity(), ActivityTvBoxList.class);
		this.fragment.startActivityForResult(myIntent, 1);
	}
}
