package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.ActivityUtils;

class CloseClickListener implements View.OnClickListener {
    final ActivityWebView activity;

    CloseClickListener(ActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // Finishes the activity first, then lets ActivityUtils run its after-finish step.
        activity.finish();
        ActivityUtils.afterFinish(activity);
    }
}
