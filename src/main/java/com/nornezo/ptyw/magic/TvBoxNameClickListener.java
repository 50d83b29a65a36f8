/*
 * Handles preset-name taps on the rename screen: the view's Integer tag picks the name, which is
 * sent as operation 3 for the activity's boxId.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.data.CheckableItem;

class TvBoxNameClickListener implements View.OnClickListener {
	
	final ActivityTvBoxRename	activity;
	
	TvBoxNameClickListener(ActivityTvBoxRename activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectedIndex = (Integer) v.getTag();
		
		// tag 99 asks for a custom name
		if (activity.selectedIndex == 99) {
			activity.showNameDialog();
		}
		else {
			// Any tag other than 99 is turned into a name by getBoxName.
			final CheckableItem tvBox = new CheckableItem(activity.boxId,
					activity.getBoxName(activity.selectedIndex));
			activity.actionRequest.send(tvBox, 3);
		}
	}
	
}
