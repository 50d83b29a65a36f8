/*
 * Routes bitmaps posted by HomeFragment's loader callbacks to the view that asked for them. Codes
 * 0x100 and 0x101 must match MSG_AD_IMAGE and MSG_HOT_IMAGE; ad bitmaps go to the pager adapter by
 * position, hot bitmaps to the adapter of the packed group.
 */
package com.nornezo.ptyw.magic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nornezo.ptyw.common.CommonUtils;

class HomeHandler extends Handler {

    final HomeFragment home;

    HomeHandler(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        // ad image loaded
        case 0x100: {
            int position = message.arg1;
            Bitmap bitmap = (Bitmap)message.obj;
            // An ad bitmap with no adapter or no page at that position is recycled.
            if (home.adAdapter == null || !home.adAdapter.deliverBitmap(position, bitmap)) {
                bitmap.recycle();
            }
            break;
        }
        // hot media image loaded
        case 0x101: {
            int imageId = message.arg1;
            Bitmap bitmap = (Bitmap)message.obj;
            // Reverses packXY from HotMediaAdapter.getView: X picks the adapter, Y the item.
            int groupIndex = CommonUtils.unpackX(imageId);
            int position = CommonUtils.unpackY(imageId);
            if (groupIndex >= 0 & groupIndex < home.hotAdapters.size()) {
                HomeFragment.HotMediaAdapter adapter = home.hotAdapters.get(groupIndex);
                adapter.setBitmap(position, bitmap);
            }
            break;
        }
        }
    }
}
