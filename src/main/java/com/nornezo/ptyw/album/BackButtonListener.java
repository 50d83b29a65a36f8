package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.magic.R;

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
        activity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }
}
