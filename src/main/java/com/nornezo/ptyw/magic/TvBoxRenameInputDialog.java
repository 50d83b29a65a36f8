/*
 * Custom-name dialog for the rename screen. A non-empty name is sent as operation 3 for the
 * activity's boxId, the same path preset names take in TvBoxNameClickListener.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.InputDialog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;

class TvBoxRenameInputDialog extends InputDialog {
	
	final ActivityTvBoxRename	activity;
	
	TvBoxRenameInputDialog(ActivityTvBoxRename activity, Context context, int titleId, int confirmId, int cancelId) {
		super(context, titleId, confirmId, cancelId);
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(String name) {
		if (CommonUtils.isNotEmpty(name)) {
			final CheckableItem tvBox = new CheckableItem(activity.boxId, name);
			activity.actionRequest.send(tvBox, 3);
			// onCancel is reached only after a non-empty name has been sent; an empty name just
			// shows a toast.
			onCancel();
		}
		else {
			MagicToast.showText(activity,
					activity.getResources().getString(R.string.op_tv_box_name_is_null));
		}
	}
}
