/*
 * Lays children side by side, one container width each, and scrolls between them. The intercept
 * step decides when a drag starts, onTouchEvent drags within bounds and on release picks a page by
 * fling speed or nearest half. snapToScreen starts a Scroller animation that computeScroll applies
 * each frame. currentScreen is shared: layout restores it and snapping updates it before notifying
 * the listener.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the guide: each child is one full page, a swipe turns the page, and the
 * new page index is reported through the view-change callback.
 */
public class MyScrollLayout extends ViewGroup {

	/**
	 * Pixels per second, since velocity is computed with units of 1000.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentScreen = 0;
	private float lastMotionX;
	private float downX;
	private boolean dragging = false;
	private int touchSlop;
	private IntCallback onViewChangeListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(IntCallback listener) {
		onViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own specs, so every page is container-sized.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Page i spans i*width to (i+1)*width; with width 480, child 2 sits at 960 to
				// 1440.
				child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
			}
		}
		// Keeps the current page in view after a size change.
		scrollTo(currentScreen * width, 0);
	}

	private void snapToScreen(int whichScreen) {
		// Clamped to valid pages, so -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Two ms per pixel: a 240 px move takes 480 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (onViewChangeListener != null) {
				onViewChangeListener.onResult(currentScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			// A touch during an animation is intercepted at once.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger moving left gives positive deltaX; the result is clamped to 0 through maxX.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxX = (getChildCount() - 1) * getWidth();
			scrollTo(Math.max(0, Math.min(getScrollX() + deltaX, maxX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means a rightward fling, so the previous page.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(currentScreen + 1);
			} else {
				// At least 1 avoids dividing by zero; width 480, scrollX 250 gives (250+240)/480 =
				// 1.
				int width = Math.max(1, getWidth());
				snapToScreen((getScrollX() + width / 2) / width);
			}
			// Released so the next gesture obtains a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
