/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout of the Android support library, which
 * support-v4 r7 (the version on the class path) lacks. Only the members the album screen calls.
 * It wraps one scrolling child: a downward pull while the child is at its top calls the listener
 * once the pull passes a threshold, and while refreshing a bar in the colour scheme's four colours
 * runs along the top edge.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private int[] colors = { 0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444 };
	private final Paint paint = new Paint();
	private final int touchSlop;
	private final float barHeight;
	private final float triggerDistance;
	private float downY;
	private float pull;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		barHeight = 4 * density;
		triggerDistance = 120 * density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes colour resource ids.
	 */
	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		colors = new int[] { getResources().getColor(colorRes1), getResources().getColor(colorRes2),
				getResources().getColor(colorRes3), getResources().getColor(colorRes4) };
		invalidate();
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	private boolean canChildScrollUp() {
		return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || canChildScrollUp()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return ev.getY() - downY > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			pull = Math.max(0, ev.getY() - downY);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (pull > triggerDistance && !refreshing) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			pull = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// While pulling, the bar grows from the centre toward the trigger distance.
		float width = refreshing ? getWidth() : getWidth() * Math.min(1f, pull / triggerDistance);
		float left = (getWidth() - width) / 2;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(left + width * i / colors.length, 0, left + width * (i + 1) / colors.length,
					barHeight, paint);
		}
	}
}
