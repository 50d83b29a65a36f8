package com.nornezo.ptyw.album;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the upload list's bottom dialog (retry, cancel all, pause or resume, close).
 */
class UploadManageListener implements View.OnClickListener {

    final ActivityShowPicture activity;
    private final Dialog dialog;

    UploadManageListener(ActivityShowPicture activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
