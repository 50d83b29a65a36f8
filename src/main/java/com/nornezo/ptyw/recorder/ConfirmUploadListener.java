package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

class ConfirmUploadListener implements android.content.DialogInterface.OnClickListener {
    final UploadClickListener owner;

    ConfirmUploadListener(UploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The upload thread checks the network (1) and the check URL (2) before it sends; a
        // check here would block the UI thread for up to its 30 s connect timeout.
        owner.activity.beginUpload();
    }
}
