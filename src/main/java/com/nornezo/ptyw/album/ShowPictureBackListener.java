package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.common.ActivityTransitions;

/**
 * Closes the upload list with the same slide as the back key.
 */
class ShowPictureBackListener implements View.OnClickListener {

    final ActivityShowPicture activity;

    ShowPictureBackListener(ActivityShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityTransitions.pushRight(activity);
    }
}
