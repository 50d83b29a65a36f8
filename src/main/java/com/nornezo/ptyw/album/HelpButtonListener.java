/*
 * Opens ActivityHelp on a click, passing the help page address from ApiUrls under the "url" extra
 * so that screen knows what to load.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.magic.ActivityHelp;

class HelpButtonListener implements View.OnClickListener {

    final ActivityAlbum activity;

    HelpButtonListener(ActivityAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, ActivityHelp.class);
        intent.putExtra("url", ApiUrls.helpUrl());
        activity.startActivity(intent);
    }
}
