package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

import com.nornezo.ptyw.common.ApiUrls;

class ConfirmUploadListener implements android.content.DialogInterface.OnClickListener {
    final UploadClickListener owner;

    ConfirmUploadListener(UploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Both checks run synchronously inside this click callback. The URL probe can wait up to
        // its 30 s connect timeout.
        NetworkChecker checker = new NetworkChecker(owner.activity);
        // No network sends 1, an unreachable check URL sends 2, and otherwise the upload begins.
        if (checker.isNetworkAvailable()) {
            if (checker.isUrlReachable(ApiUrls.checkFileUrl()))
                owner.activity.beginUpload();
            else
                owner.activity.uploadHandler.sendEmptyMessage(2);
        } else {
            owner.activity.uploadHandler.sendEmptyMessage(1);
        }
    }
}
