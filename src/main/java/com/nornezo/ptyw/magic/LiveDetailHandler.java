/*
 * Main-thread handler for the live channel detail screen: it places loaded channel icons into the
 * pager adapter and replays the pending channel selection.
 */
package com.nornezo.ptyw.magic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class LiveDetailHandler extends Handler {
	
	final ActivityLiveChannelDetail owner;

	LiveDetailHandler(ActivityLiveChannelDetail owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        // Message 1 currently takes no action for any arg1 value.
        case 1:
            switch (msg.arg1) {
            default:
                break;
            }
            break;
        // arg1 is the fragment index and obj the icon bitmap. If the adapter does not take the
        // bitmap, it is recycled here so its pixel memory is freed.
        case 256:
            int bitmapIndex = msg.arg1;
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
            	if (!owner.channelPagerAdapter.setFragmentIcon(bitmapIndex, bitmap)) {
                    bitmap.recycle();
                }
            }
            break;
            
        case 257:
        	// The stored selection is read and reset to -1 before selectChannel is called with it,
        	// so the owner no longer holds that index while the selection is applied again.
        	int selectedIndex = owner.selectedChannelIndex;
        	owner.selectedChannelIndex = -1;
        	owner.selectChannel(selectedIndex);
        	break;

        default:
            break;
        }
    }
	
}
