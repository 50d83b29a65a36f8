package com.nornezo.ptyw.album;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.UploadQueue;

/**
 * Pauses the upload queue or resumes it, and relabels the title and this button to match. The
 * worker finishes the picture it is sending before it pauses.
 */
class PauseToggleListener implements View.OnClickListener {

    final ActivityShowPicture activity;
    private final TextView title;
    private final Button button;
    private final Dialog dialog;

    PauseToggleListener(ActivityShowPicture activity, TextView title, Button button, Dialog dialog) {
        this.activity = activity;
        this.title = title;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UploadQueue.paused = !UploadQueue.paused;
        if (UploadQueue.paused) {
            title.setText(R.string.upload_title_pause);
            button.setText(R.string.upload_recover);
        } else {
            title.setText(R.string.album_uploadList);
            button.setText(R.string.upload_stop);
        }
        ActivityShowPicture.gridAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
