/*
 * Dialog button that aborts the upload and leaves: it closes the shared HTTP client's connections,
 * deletes the video, opens the configured web page and finishes the activity.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

import com.nornezo.ptyw.common.AppUtils;

class UploadCancelExitListener implements DialogInterface.OnClickListener {
    final ActivityUploadVideo activity;

    UploadCancelExitListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Cleared before the shutdown, so any later onFailure in UploadResponseHandler finds
        // enabled false and posts nothing.
        activity.enabled = false;
        ActivityUploadVideo.httpClient.getHttpClient().getConnectionManager().shutdown();
        activity.deleteVideoFile(activity.videoPath);
        AppUtils.openWebView(activity, RecorderConfig.webUrl, RecorderConfig.webTitle, 0, null, false);
        activity.finish();
    }
}
