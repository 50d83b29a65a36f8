package com.nornezo.ptyw.album;

import android.app.Dialog;
import android.view.View;

import com.nornezo.ptyw.upload.UploadQueue;

/**
 * Retry: duplicate and failed pictures wait again, and the worker starts over from the first task.
 */
class DialogButtonOneListener implements View.OnClickListener {

    final ActivityShowPicture activity;
    private final Dialog dialog;

    DialogButtonOneListener(ActivityShowPicture activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityShowPicture.resetFailedItems();
        UploadQueue.restartRequested = true;
        dialog.dismiss();
    }
}
