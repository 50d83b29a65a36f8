/*
 * Row rename button that records the row's index as selectedIndex and opens the rename dialog.
 * Unlike delete, it makes no throttle check.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class TvBoxRenameClickListener implements View.OnClickListener {
	final ActivityTvBoxList.TvBoxViewHolder	item;
	
	TvBoxRenameClickListener(ActivityTvBoxList.TvBoxViewHolder item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		item.activity.selectedIndex = item.index;
		item.activity.showRenameDialog();
	}
}
