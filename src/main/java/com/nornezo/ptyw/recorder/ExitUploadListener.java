/*
 * Dialog button handler that abandons the recording. It clears the activity's enabled flag first,
 * so UploadResponseHandler stops posting to uploadHandler. It then deletes the video, opens the
 * configured web page and finishes the activity.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

import com.nornezo.ptyw.common.AppUtils;

class ExitUploadListener implements DialogInterface.OnClickListener {
    final ActivityUploadVideo activity;

    ExitUploadListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.enabled = false;
        activity.deleteVideoFile(activity.videoPath);
        AppUtils.openWebView(activity, RecorderConfig.webUrl, RecorderConfig.webTitle, 0, null, false);
        activity.finish();
    }
}
