/*
 * Tracks the preview page on screen: each page selection stores its index in the activity's
 * position, which PictureDeleteListener uses to choose the picture to delete. Scroll callbacks are
 * ignored.
 */
package com.nornezo.ptyw.album;

import android.support.v4.view.ViewPager;

class PictureViewPageListener implements ViewPager.OnPageChangeListener {

    final ActivityPicture activity;

    PictureViewPageListener(ActivityPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
