package com.nornezo.ptyw.album;

import android.app.Dialog;
import android.view.View;

import com.nornezo.ptyw.upload.UploadQueue;

/**
 * Cancel all: every task is marked cancelled ("5") and leaves the list, and the running transfer
 * stops at its next progress report. The worker reports the drained queue at its next poll, even
 * when it had not yet seen the tasks, and that clears the flag.
 */
class DialogButtonTwoListener implements View.OnClickListener {

    final ActivityShowPicture activity;
    private final Dialog dialog;

    DialogButtonTwoListener(ActivityShowPicture activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int k = 0; k < UploadQueue.tasks.size(); k++) {
            UploadQueue.tasks.get(k).status = "5";
        }
        UploadQueue.isCancelled = true;
        UploadQueue.finished = false;
        UploadQueueThread.hasPending = true;
        ActivityShowPicture.gridAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
