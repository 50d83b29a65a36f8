package com.nornezo.ptyw.album;

import android.support.v4.view.ViewPager;

/**
 * Keeps activity.position in step with the visible page. The delete button uses it as the index.
 */
class PictureViewPageListener implements ViewPager.OnPageChangeListener {

    final ActivityPicture activity;

    PictureViewPageListener(ActivityPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public void onPageSelected(final int arg0) {
        activity.position = arg0;
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }
}
