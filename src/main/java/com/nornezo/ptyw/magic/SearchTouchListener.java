/*
 * Toggles the keyboard on every move event over the view and returns false, so the view still
 * receives the touch for its own scrolling and clicks.
 */
package com.nornezo.ptyw.magic;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {

	final ActivitySearch search;
	SearchTouchListener(ActivitySearch activity) {
		search = activity;
	}
	
    @Override
	public boolean onTouch(View v, MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_MOVE:
    		search.toggleKeyboard();
    		break;
    	}
    	return false;
    }

}
