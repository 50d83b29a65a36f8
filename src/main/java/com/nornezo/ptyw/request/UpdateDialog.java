/*
 * An update prompt whose confirm makes sure an APK path exists and then starts the owner's
 * download.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.TipDialog;

/**
 * 升级提示对话框
 * 
 */
class UpdateDialog extends TipDialog {
	final UpdateRequest owner;

	UpdateDialog(UpdateRequest owner, Context context, int title, int cancel, int confirm) {
		// The button labels go to TipDialog in the order title, confirm, cancel, which is the
		// reverse of this constructor's own cancel-then-confirm parameters.
		super(context, title, confirm, cancel);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// APK路径不可用时重新准备，仍不可用则不下载
		if (!CommonUtils.isNotEmpty(owner.apkPath)) {
			owner.prepareApkPath();
			if (!CommonUtils.isNotEmpty(owner.apkPath)) {
				return;
			}
		}
		super.onConfirm();
		owner.startDownload();
	}
}
