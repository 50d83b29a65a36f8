/*
 * Handles row taps on the box list. Outside edit mode a tap binds or unbinds that box through
 * bindBox; in edit mode it toggles a single selection.
 */
package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.AdapterView;

import com.nornezo.ptyw.common.Throttle;
import com.nornezo.ptyw.data.CheckableItem;

class TvBoxListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListItemClickListener(ActivityTvBoxList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> view, View v, int index, long id) {
		if (!activity.editMode) {
			// Shares the "tvbox" throttle key with the delete button, so a tap made while that key
			// is throttled is dropped.
			if (Throttle.isThrottled("tvbox")) { return; }
			final CheckableItem tvBox = activity.boxes.get(index);
			
			// a checked box gets unbound (1), any other box gets bound (0)
			if (tvBox.isChecked()) {
				activity.operationType = 1;
			}
			else {
				activity.operationType = 0;
			}
			
			activity.selectedIndex = index;
			activity.bindBox(tvBox, activity.operationType);
		}
		else {
			// in edit mode only one item stays selected
			if (activity.previousSelected != index && activity.previousSelected != -1
					&& activity.previousSelected < activity.boxes.size()) {
				activity.boxes.get(activity.previousSelected).selected = false;
			}
			
			activity.previousSelected = index;
			final CheckableItem item = activity.boxes.get(index);
			item.selected = !item.selected;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
