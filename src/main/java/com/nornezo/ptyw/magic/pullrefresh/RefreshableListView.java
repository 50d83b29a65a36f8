/*
 * All behaviour comes from the base class, whose readiness check treats any AbsListView child by
 * its first visible item.
 */
package com.nornezo.ptyw.magic.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container whose child is a list view (here a PinnedSectionListView).
 */
public class RefreshableListView extends RefreshableListViewBase {

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
