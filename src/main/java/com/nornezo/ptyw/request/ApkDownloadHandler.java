/*
 * Receives the outcome of the APK download that UpdateRequest.startDownload starts, moving the
 * owner's progress dialog and, on success, running the owner's install step before the dialog is
 * dismissed.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 下载APK文件请求回调
 * 
 */
class ApkDownloadHandler extends AsyncMessageHandler {
	final UpdateRequest owner;

	ApkDownloadHandler(UpdateRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		owner.installApk();
		owner.downloadProgress.dismiss();
	}

	@Override
	public void onFailure(Message msg) {
		owner.downloadProgress.dismiss();
	}

	@Override
	public void onProgress(Message msg) {
		// msg.obj is turned into text and parsed as an int, so a payload that is not a plain
		// integer string throws NumberFormatException here.
		owner.downloadProgress.setProgress(Integer.parseInt(String.valueOf(msg.obj)));
		super.onProgress(msg);
	}
}
