/*
 * Dialog click handler that ignores the click and its stored activity, so the button does nothing
 * beyond what the dialog itself does.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final ActivityUploadVideo activity;

    NoOpDialogListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 什么也不做
    }
}
