package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action beyond the dialog's own dismissal.
 */
class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final ActivityUploadVideo activity;

    NoOpDialogListener2(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 什么也不做
    }
}
