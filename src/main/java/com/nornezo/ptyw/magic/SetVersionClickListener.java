/*
 * Version row in settings: under the "cv" throttle, it toasts that the app is current when the
 * cached check says so, or sends the update request.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.request.model.VersionInfo;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.Throttle;

class SetVersionClickListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetVersionClickListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		if (!Throttle.isThrottled("cv")) {
			VersionInfo versionInfo = VersionInfo.getInstance();
			// Only an up-to-date, unexpired check counts as current; anything else triggers a
			// request.
			if (versionInfo.upToDate && !versionInfo.isExpired()) {
				MagicToast.showText(activity, activity.getResources().getString(R.string.ver_latest_tip));
			} else {
				activity.updateRequest.send();
			}
		}
	}
}
