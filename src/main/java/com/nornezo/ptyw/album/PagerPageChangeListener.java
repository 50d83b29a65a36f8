package com.nornezo.ptyw.album;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;

/**
 * Keeps currentPosition on the visible page and the counter at "n/total".
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    PagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ImagePagerActivity.currentPosition = position;
        ((TextView) activity.findViewById(R.id.countNum)).setText(position + 1 + "/"
                + activity.imageList.items.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
