/*
 * Tip dialog built around a failed response. Confirm starts the zxing capture screen and cancel
 * shows the response's message as a toast. Both then finish through the base dialog's handlers.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.plugins.zxing.activity.CaptureActivity;

/**
 * Shown for code 1303: confirm opens the scanner, and cancel shows the server's message instead.
 */
class TvBoxUnboundDialog extends TipDialog {
	final TvBoxOperationHandler	callback;
	private final Response	result;
	
	TvBoxUnboundDialog(TvBoxOperationHandler callback, Context context, int titleId, int confirmId, int cancelId,
			Response result) {
		super(context, titleId, confirmId, cancelId);
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void onCancel() {
		// The toast uses the handler's activity as its context and the message text of the
		// response passed in.
		MagicToast.showText(callback.activity, result.message);
		super.onCancel();
	}
	
	@Override
	public void onConfirm() {
		final Intent intent = new Intent(callback.activity, CaptureActivity.class);
		// Always false here, unlike the list's scan button, which passes its own fromWebview
		// value.
		intent.putExtra("from_webview", false);
		// codeShowFlag is copied from the handler's activity as it stands when confirm is pressed.
		intent.putExtra("codeShowFlag", callback.activity.codeShowFlag);
		callback.activity.startActivity(intent);
		// The base confirm runs only after the capture screen has been started.
		super.onConfirm();
	}
}
