/*
 * A progress dialog for the APK download; its cancel stops the owner's download and, for a forced
 * update, also finishes the owner's Activity.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ProgressDialog;

/**
 * 下载进度对话框
 * 
 *
 */
class DownloadProgressDialog extends ProgressDialog {
	final UpdateRequest owner;

	DownloadProgressDialog(UpdateRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void cancel() {
		owner.client.cancelDownload();
		super.dismiss();
		if (owner.isForced) {
			owner.closeActivity(); // 关闭当前Activity
		}
	}
}
