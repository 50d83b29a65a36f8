package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.magic.R;

/**
 * Each tap on an image flips between full view (bars and guide hidden, dark background) and normal
 * view (bars shown, light background). barsShown records which view is showing.
 */
class ToggleBarsListener implements View.OnClickListener {

    final ImagePagerActivity.PagerImageAdapter adapter;

    ToggleBarsListener(ImagePagerActivity.PagerImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.barsShown) {
            adapter.activity.topBar.setVisibility(View.GONE);
            adapter.activity.deleteBar.setVisibility(View.GONE);
            adapter.activity.guideLayout.setVisibility(View.GONE);
            adapter.activity.pagerParent.setBackgroundColor(adapter.activity
                    .getResources().getColor(R.color.pic_pager_view_dark));
            adapter.activity.barsShown = false;
        } else {
            // This branch does not bring the guide layout back.
            adapter.activity.topBar.setVisibility(View.VISIBLE);
            adapter.activity.deleteBar.setVisibility(View.VISIBLE);
            adapter.activity.pagerParent.setBackgroundColor(adapter.activity
                    .getResources().getColor(R.color.pic_pager_view_white));
            adapter.activity.barsShown = true;
        }
    }
}
