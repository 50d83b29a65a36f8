/*
 * Row delete button that records the row's index as selectedIndex and opens the delete dialog.
 * Taps are ignored while the "tvbox" throttle, shared with row taps, is active.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.Throttle;

class TvBoxDeleteClickListener implements View.OnClickListener {
	final ActivityTvBoxList.TvBoxViewHolder	item;
	
	TvBoxDeleteClickListener(ActivityTvBoxList.TvBoxViewHolder item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (Throttle.isThrottled("tvbox")) { return; }
		item.activity.selectedIndex = item.index;
		item.activity.showDeleteDialog();
	}
}
