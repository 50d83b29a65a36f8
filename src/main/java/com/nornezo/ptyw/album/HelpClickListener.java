/*
 * Opens the help page from ApiUrls in a web view through AppUtils.openWebView, with a fixed page
 * title, when clicked.
 */
package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.AppUtils;

class HelpClickListener implements View.OnClickListener {

    final ActivityAlbum activity;

    HelpClickListener(ActivityAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openWebView(activity, ApiUrls.helpUrl(), "帮助页面", 0, null, true);
    }
}
