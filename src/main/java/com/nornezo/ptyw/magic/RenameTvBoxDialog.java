/*
 * Takes a new name for the selected box and, if it is non-empty, sends it as operation 3 through
 * bindBox; an empty name only shows a toast.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.InputDialog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;

class RenameTvBoxDialog extends InputDialog {
	
	final ActivityTvBoxList	activity;
	
	RenameTvBoxDialog(ActivityTvBoxList activity, Context context, int titleId, int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(String name) {
		if (CommonUtils.isNotEmpty(name)) {
			CheckableItem oldTvBox, newTvBox;
			
			// The request carries a fresh item holding only the old key and the new name, so the
			// entry in boxes keeps its old value while the request runs.
			oldTvBox = activity.boxes.get(activity.selectedIndex);
			newTvBox = new CheckableItem();
			newTvBox.key = oldTvBox.key;
			
			activity.pendingName = name;
			newTvBox.value = name;
			
			activity.operationType = 3;
			activity.bindBox(newTvBox, activity.operationType);
		}
		else {
			MagicToast.showText(activity,
					activity.getResources().getString(R.string.op_tv_box_name_is_null));
		}
	}
}
