/*
 * Page turns are driven by a Handler message. startAutoScroll posts one delayed message, each
 * handled message turns one page and posts the next, and stopAutoScroll removes it, so at most one
 * is queued. The slower turn comes from swapping the ViewPager's private scroller, through
 * reflection, for one that scales durations. If that swap fails, pages still turn, at normal
 * speed.
 */
package com.nornezo.ptyw.magic.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval while auto scroll runs. A touch stops it
 * until the finger lifts. Automatic page turns take autoScrollDurationFactor times as long as a
 * swipe; after the last page it starts again from the first.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int SCROLL_WHAT = 0;

	/**
	 * Milliseconds between automatic turns. A new value takes effect with the next message posted.
	 */
	private long interval = 1500;
	private int slideBorderMode = 0;
	private double autoScrollDurationFactor = 1.0;
	private boolean autoScroll = false;
	/**
	 * Set only when a touch stopped a running auto scroll, so lifting the finger restarts it only
	 * in that case.
	 */
	private boolean stoppedByTouch = false;
	private DurationScroller scroller = null;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the pager.
	 */
	private Handler handler = new ScrollHandler();

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// mScroller and sInterpolator are private ViewPager fields. The new scroller reuses
			// the pager's own interpolator, so only the duration changes.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
			field.set(this, scroller);
		} catch (Exception e) {
			// On failure scroller stays null, and scrollOnce then leaves the factor alone.
			e.printStackTrace();
		}
	}

	public void startAutoScroll() {
		autoScroll = true;
		sendScrollMessage(interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Mode 0, the only one used, leaves a swipe past the first or last page to the pager itself.
	 */
	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
		this.autoScrollDurationFactor = autoScrollDurationFactor;
	}

	private void sendScrollMessage(long delay) {
		// Removing first keeps a single pending message, even when startAutoScroll is called
		// twice.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
	}

	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With no adapter or a single page nothing turns, but the handler still posts the next
		// message.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			// Wrap to the first page without animation. With count 3 at item 2, next is 3, so item
			// 0 appears at once.
			setCurrentItem(0, false);
		} else {
			if (scroller != null) {
				// The smooth scroll starts inside setCurrentItem, so this factor applies to that
				// one scroll. It goes back to 1 straight after, so user swipes keep their normal
				// speed.
				scroller.factor = autoScrollDurationFactor;
			}
			setCurrentItem(next, true);
			if (scroller != null) {
				scroller.factor = 1;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// The autoScroll check keeps a pager that was never started from starting when a finger
		// lifts.
		if (action == MotionEvent.ACTION_DOWN && autoScroll) {
			stoppedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
			stoppedByTouch = false;
			startAutoScroll();
		}
		// The event is always passed on, so swipes still work while auto scroll is paused.
		return super.dispatchTouchEvent(ev);
	}

	private class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// A message still queued after stopAutoScroll is ignored because of the autoScroll
			// check.
			if (msg.what == SCROLL_WHAT && autoScroll) {
				scrollOnce();
				sendScrollMessage(interval);
			}
		}
	}

	/**
	 * The pager's scroller, with every scroll's duration multiplied by factor.
	 */
	private static class DurationScroller extends Scroller {
		double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// For example, a duration of 250 ms with factor 4.0 becomes 1000 ms. The int cast
			// drops any fraction.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
