/*
 * SeekBar drawn and touched vertically: measure and size callbacks swap width and height, the
 * canvas is turned a quarter turn, and the top end stands for the maximum value.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 垂直的seekBar
 * 
 */
public class VerticalSeekBar extends SeekBar
{

	public VerticalSeekBar(Context context)
	{
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// 旋转后宽高互换
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		DebugLog.logTestError("onSizeChanged:" + "w=" + w + ",h=" + h);
		super.onSizeChanged(h, w, oldh, oldw);
	}

	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec)
	{//这里进行宽高转换
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth()); // y是宽x是高
		
	}

	protected void onDraw(Canvas c)
	{// 旋转画布，使seekBar竖直绘制
		c.rotate(-90);
		// After the -90 degree rotation, this shift moves the drawing back inside the view's
		// bounds.
		c.translate(-getHeight(), 0);
		Log.i("onDraw:", "Height:" + getHeight());
		super.onDraw(c);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
			return false;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// 按触点的纵向位置设置进度
				int prog = getMax()
						- (int) (getMax() * event.getY() / getHeight());

				setProgress(prog);
				Log.i("Progress", getProgress() + "");
				// Pushes the current size through the swapping onSizeChanged again after the
				// progress change.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				Log.i("getWidth()", getWidth() + "");
				Log.i("getHeight()", getHeight() + "");
				break;

			case MotionEvent.ACTION_CANCEL:
				break;
		}
		return true;
	}

	public void invalidate()
	{
		DebugLog.logTestError("invalidate=" + getWidth() + ",h=" + getHeight());
		super.invalidate();
	}

}
