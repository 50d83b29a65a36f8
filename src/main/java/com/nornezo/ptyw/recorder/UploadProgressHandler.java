/*
 * Handler that draws upload progress by passing each message's arg1, a percentage, to
 * progressBar.setWidth; what 1 carries progress and what 2 the final 100.
 */
package com.nornezo.ptyw.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * 显示上传进度用
 *
 */
class UploadProgressHandler extends Handler {

    final ActivityUploadVideo activity;

    UploadProgressHandler(ActivityUploadVideo activity) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so
        // handleMessage runs on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        /** 上传进度 */
        if (msg.what == 1) {
            activity.progressBar.setWidth(msg.arg1);
        }

        /** 上传完成 */
        if (msg.what == 2) {
            activity.progressBar.setWidth(msg.arg1);
         }
    }
}
