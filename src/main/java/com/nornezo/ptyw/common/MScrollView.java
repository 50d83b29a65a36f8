/*
 * ScrollView subclass that stores an OnScrollChangedListener set by callers, plus private offset,
 * threshold and enabled-flag fields that start at zero, 256 and true.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView
{
	/**
	 * 横向偏移量
	 */
	private int scrollOffsetX = 0;
	private int scrollOffsetY = 0;
	
	private int lastOffsetX = 0;
	private int lastOffsetY = 0;
	
	private final int scrollThreshold = 256;

	private boolean scrollEnabled = true;
	
	public MScrollView(Context context) {
		super(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private OnScrollChangedListener onScrollChangedListener = null;
	
	public void setOnScrollChangedListener(
			OnScrollChangedListener onScrollChangedListener)
	{
		this.onScrollChangedListener = onScrollChangedListener;
	}
	
	/**
	 * Takes the same four positions as View.onScrollChanged: the new left and top, then the old
	 * ones.
	 */
	public interface OnScrollChangedListener
	{

		void onScrollChanged(int l, int t, int oldl, int oldt);

	}
}
