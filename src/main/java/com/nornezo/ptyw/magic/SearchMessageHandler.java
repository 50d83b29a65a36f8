/*
 * Handles search screen messages: 256 runs the search request and 257 hands a loaded bitmap to the
 * result row given in arg1.
 */
package com.nornezo.ptyw.magic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SearchMessageHandler extends Handler {
	
	final ActivitySearch search;
	SearchMessageHandler(ActivitySearch activity) {
		search = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			search.requestSearchResults();
			break;
			
		case 257:
			Bitmap bitmap = (Bitmap) msg.obj;
	        // A bitmap the adapter does not accept is recycled at once to free its memory.
	        if (!search.resultAdapter.setBitmapForPosition(msg.arg1, bitmap)) {
	        	bitmap.recycle();
	        }
			break;
			
		}
	}
}
