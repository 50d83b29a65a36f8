/*
 * Retry dialog built by UploadResultHandler after a failed upload (code 3). Cancel deletes the
 * video, opens the web view with flag 0 and finishes the activity. Confirm repeats beginUpload's
 * screen changes, also hiding the video view, and starts a new UploadThread on the current
 * videoPath. If there is no path, it shows a toast instead.
 */
package com.nornezo.ptyw.recorder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.magic.R;

class UploadFailDialog extends TipDialog {

	final UploadResultHandler owner;

	UploadFailDialog(UploadResultHandler owner, Context context, int tipId, int confirmId, int cancelId) {

		super(context, tipId, confirmId, cancelId);
		this.owner = owner;
	}

	@Override
	public void onCancel() {

		// The delete runs on a background thread, so finishing does not wait for it.
		owner.activity.deleteVideoFile(owner.activity.videoPath);
		AppUtils.openWebView(owner.activity, RecorderConfig.webUrl, RecorderConfig.webTitle, 0, null, false);
		owner.activity.finish();
		super.onCancel();
	}

	@Override
	public void onConfirm() {

		// The path is read at click time, so a retry uploads whatever videoPath holds then.
		if (owner.activity.videoPath != null && !owner.activity.videoPath.equals("")) {
			DebugLog.logError("file", owner.activity.videoPath);

			owner.activity.videoView.pause();
			owner.activity.videoView.setVisibility(View.GONE);
			owner.activity.progressBar.setMaximumPercentage(1F);
			owner.activity.progressBar.setCornerRadius(30.0f);
			owner.activity.progressBar.setProgressColor(owner.activity.getResources().getColor(
					R.color.red_500));
			owner.activity.progressBar.setProgressBackgroundColor(owner.activity.getResources().getColor(
					R.color.red_200));
			owner.activity.progressBar.setShowingPercentage(true);
			owner.activity.progressBar.refreshView();
			owner.activity.bottomBar.setVisibility(View.GONE);
			owner.activity.playIcon.setVisibility(View.GONE);
			owner.activity.uploadingStatus.setVisibility(View.VISIBLE);
			// UploadThread is a non-static inner class, so it must be created through an activity
			// instance.
			owner.activity.new UploadThread(owner.activity.videoPath).start();
		} else {
			Toast toast = Toast.makeText(owner.activity, "没有可用的视频", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		super.onConfirm();
	}

}
