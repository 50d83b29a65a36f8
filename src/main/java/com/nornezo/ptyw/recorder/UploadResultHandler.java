/*
 * Turns the upload thread's codes into screen changes on the handler's looper. Code 0 shows a
 * success toast, and codes 1 and 2 show network or server toasts and leave the overlay as is. Code
 * 3 restores the bottom bar and play icon and builds the retry dialog. Code 4 returns the upload
 * id and leaves.
 */
package com.nornezo.ptyw.recorder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.magic.R;

class UploadResultHandler extends Handler {

	final ActivityUploadVideo activity;

	UploadResultHandler(ActivityUploadVideo activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast toastSuccess = Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT);
			toastSuccess.setGravity(Gravity.CENTER, 0, 0);
			toastSuccess.show();

			// Success is split: the toast shows now, and the finishing work runs when message 4 is
			// handled.
			activity.uploadHandler.sendEmptyMessage(4);
			break;

		case 1:
			Toast toastFailure1 = Toast.makeText(activity, "无可用网络", Toast.LENGTH_LONG);
			toastFailure1.setGravity(Gravity.CENTER, 0, 0);
			toastFailure1.show();

			break;
		case 2:
			Toast toastFailure2 = Toast.makeText(activity, "找不到服务器地址", Toast.LENGTH_LONG);
			toastFailure2.setGravity(Gravity.CENTER, 0, 0);
			toastFailure2.show();
			break;
		case 3:
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.playIcon.setVisibility(View.VISIBLE);
			activity.uploadingStatus.setVisibility(View.GONE);
			new UploadFailDialog(this, activity, R.string.upload_fail, R.string.upload_dialog_confirm,
					R.string.upload_dialog_cancel);
			break;
		case 4:
			Intent it = new Intent();
			// With an empty upload id nothing happens and the activity stays open.
			if (activity.uploadId != null && activity.uploadId.length() > 0) {
				it.putExtra("upload_id", activity.uploadId);
				// The result carries the id under "upload_id", and the web view is opened with
				// flag 1 and the same id before the video file is deleted.
				activity.setResult(65539, it);
				AppUtils.openWebView(activity, RecorderConfig.webUrl, RecorderConfig.webTitle, 1,
						activity.uploadId,false);
				activity.deleteVideoFile(activity.videoPath);
				activity.finish();
			}
			break;
		}
	}
}
