/*
 * Opens the QR scanner, forwarding from_webview and codeShowFlag from the list activity.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.SessionTimer;
import com.nornezo.ptyw.plugins.zxing.activity.CaptureActivity;

class TvBoxListScanClickListener implements View.OnClickListener {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListScanClickListener(ActivityTvBoxList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("from_webview", activity.fromWebview);
		intent.putExtra("codeShowFlag", activity.codeShowFlag);
		activity.startActivity(intent);
		// The list stays open behind the scanner only when SessionTimer.timeoutEnabled is true;
		// otherwise it is finished right after the scanner starts.
		if (!SessionTimer.timeoutEnabled) { activity.finish(); }
	}
}
