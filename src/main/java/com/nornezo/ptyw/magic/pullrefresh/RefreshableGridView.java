/*
 * All behaviour is in the base class, whose readiness check covers any AbsListView child, grids
 * included.
 */
package com.nornezo.ptyw.magic.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container whose child is a grid view.
 */
public class RefreshableGridView extends RefreshableListViewBase {

	public RefreshableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
