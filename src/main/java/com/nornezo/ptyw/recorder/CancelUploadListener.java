/*
 * Dialog click handler with an empty onClick; UploadClickListener attaches it as "取消", so choosing
 * it leaves the upload unstarted.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

class CancelUploadListener implements DialogInterface.OnClickListener {
    final UploadClickListener owner;

    CancelUploadListener(UploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }
}
