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
		// An empty name shows an error toast and sends nothing, so the presenter only ever gets
		// non-empty names.
		if (CommonUtils.isNotEmpty(activity.nameInput.getText().toString())) {
			activity.boxPresenter.submitBox(activity.nameInput.getText().toString(), false,
					activity.submitCallback);
		}
		else {
			MagicToast.showText(activity, R.string.tv_box_input_error);
		}
	}
}
