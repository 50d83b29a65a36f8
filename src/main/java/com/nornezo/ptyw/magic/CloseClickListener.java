/*
 * Click handler that ends the ActivityWebView passed to its constructor and then applies the
 * push-right transition helper to that same activity.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.ActivityTransitions;

class CloseClickListener implements View.OnClickListener {
    final ActivityWebView activity;

    CloseClickListener(ActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the activity first, then runs its closing transition.
        activity.finish();
        ActivityTransitions.pushRight(activity);
    }
}
