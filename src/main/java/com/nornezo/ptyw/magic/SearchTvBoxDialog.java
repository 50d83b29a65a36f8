/*
 * Dialog shown when no TV box is set: confirm opens ActivityTvBoxList with request code 1, while
 * cancel only does the base cancel.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class SearchTvBoxDialog extends TipDialog {
	
	final SearchTvBoxClickListener parent;

	SearchTvBoxDialog(SearchTvBoxClickListener parent, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		super.onConfirm();
		// The search activity is reached through the listener's adapter, so the result returns to
		// ActivitySearch.
		Intent intent = new Intent(parent.channelAdapter.search, ActivityTvBoxList.class);
		parent.channelAdapter.search.startActivityForResult(intent, 1);
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
	}
	
	
}
