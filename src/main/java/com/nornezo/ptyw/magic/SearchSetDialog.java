/*
 * Tip dialog on the search screen whose cancel button opens ActivitySet, after which the base
 * cancel handling runs.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;

class SearchSetDialog extends TipDialog {
	

	final ActivitySearch search;
	SearchSetDialog(ActivitySearch activity, Context context, int titleId,
			int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		search = activity;
	}

    @Override
    public void onCancel() {
		Intent intent = new Intent(search, ActivitySet.class);
		search.startActivity(intent);
        super.onCancel();
    }
}
