/*
 * Click listener that dismisses the dialog it was built with; the activity reference is stored but
 * not used by the click.
 */
package com.nornezo.ptyw.album;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final ActivityShowPicture activity;
    private final Dialog dialog;

    DialogDismissListener(ActivityShowPicture activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
