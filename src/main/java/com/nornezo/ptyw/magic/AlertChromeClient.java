/*
 * Replaces the WebView's JavaScript alert with a native dialog on the given activity that shows
 * the page's message with one button. Page load progress is ignored.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AlertChromeClient extends WebChromeClient {
	
	private Activity activity;
	
	public AlertChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {

	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定",
						new AlertClickListener(this))
				.create().show();
		// The result is confirmed at once, before the user taps the button, so the page script
		// resumes without waiting for the dialog. Returning true tells the WebView the alert was
		// handled here.
		result.confirm();
		return true;
	}

}
