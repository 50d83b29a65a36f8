/*
 * Subclass of RefreshableListViewBase that only passes the context and attributes to the
 * superclass constructor and adds nothing else.
 */
package com.nornezo.ptyw.magic.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container whose child is a scroll view.
 */
public class RefreshableScrollView extends RefreshableListViewBase {

	public RefreshableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
