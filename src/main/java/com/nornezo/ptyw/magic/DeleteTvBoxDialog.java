/*
 * Confirming deletion sets the pending operation to 2 and sends the selected box through the
 * activity's bindBox, whose reply TvBoxOperationHandler handles by that type.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.data.CheckableItem;

class DeleteTvBoxDialog extends TipDialog {
	final ActivityTvBoxList	activity;
	
	DeleteTvBoxDialog(ActivityTvBoxList activity, Context context, int titleId, int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// TvBoxDeleteClickListener sets selectedIndex just before it calls showDeleteDialog.
		final CheckableItem box = activity.boxes.get(activity.selectedIndex);
		activity.operationType = 2;
		activity.bindBox(box, activity.operationType);
		onCancel();
	}
}
