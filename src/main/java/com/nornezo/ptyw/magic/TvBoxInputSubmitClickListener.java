/*
 * Submits the typed code: non-empty text goes to qrCodeRequest along with false and the activity's
 * interactUser. Empty text only shows an input error toast.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.MagicToast;

class TvBoxInputSubmitClickListener implements View.OnClickListener {
	
	final ActivityTvBoxInput	activity;
	
	TvBoxInputSubmitClickListener(ActivityTvBoxInput activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (CommonUtils.isNotEmpty(activity.inputField.getText().toString())) {
			activity.qrCodeRequest.send(activity.inputField.getText().toString(), false,
					activity.interactUser);
		}
		else {
			MagicToast.showText(activity, R.string.tv_box_input_error);
		}
	}
}
