package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.common.ActivityTransitions;

/**
 * Closes the upload list with the same slide as the back key.
 */
class BackButtonListener implements View.OnClickListener {

    final ActivityShowPicture activity;

    BackButtonListener(ActivityShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityTransitions.pushRight(activity);
    }
}
