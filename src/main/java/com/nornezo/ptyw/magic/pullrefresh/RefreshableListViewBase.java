/*
 * The state goes from DONE to PULL while the header is still partly hidden, and to RELEASE once it
 * is fully shown. Lifting the finger in RELEASE gives REFRESHING, which calls the listener and
 * holds the header at top 0 until onRefreshComplete. The header moves by its negative top margin
 * and is hidden after the first layout that gives it a height. A gesture is taken from the child
 * only on a downward move past the touch slop, with the child at its top and a listener set.
 */
package com.nornezo.ptyw.magic.pullrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-to-refresh container: a header (layout pull_to_refresh) above the one child given in the
 * layout. When the child is scrolled to its top, pulling down shows the header; released far
 * enough, it reports a refresh and stays until onRefreshComplete. The time of the last completed
 * refresh is kept per id and shown in the header.
 */
public class RefreshableListViewBase extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	/**
	 * Preference key prefix. The refresh id is appended, so id 7 gives updated_at7.
	 */
	private static final String UPDATED_AT = "updated_at";

	private View header;
	private ImageView arrow;
	private ProgressBar progressBar;
	private TextView description;
	private TextView updateAt;
	/**
	 * Measured once in onLayout. Until then it is 0, so setting the margin does not hide the
	 * header.
	 */
	private int headerHeight = 0;
	/**
	 * Guards the one-time hide, so later layouts do not undo a pull in progress.
	 */
	private boolean headerHidden = false;
	private int state = STATE_DONE;
	private float downY;
	private int touchSlop;
	private OnRefreshListener listener;
	/**
	 * Stays -1 until a listener is set, so the time shown before then is read under updated_at-1.
	 */
	private int refreshId = -1;
	private SharedPreferences preferences;

	public RefreshableListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		// Added as child 0, so the content given in the layout becomes child 1, which
		// isReadyForPull inspects.
		addView(header, 0);
	}

	/**
	 * The id keys the stored time of the last refresh.
	 */
	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		this.listener = listener;
		this.refreshId = id;
		// Redraws the text so the stored time for the new id shows at once.
		showState();
	}

	/**
	 * Ends a refresh: stores its time and hides the header. Does nothing when no refresh runs.
	 */
	public void onRefreshComplete() {
		if (state == STATE_REFRESHING) {
			// commit writes synchronously on the calling thread.
			preferences.edit().putLong(UPDATED_AT + refreshId, System.currentTimeMillis()).commit();
			// The header hides at once, with no animation.
			setHeaderTop(-headerHeight);
			state = STATE_DONE;
			showState();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!headerHidden && header.getHeight() > 0) {
			headerHidden = true;
			headerHeight = header.getHeight();
			setHeaderTop(-headerHeight);
		}
	}

	/**
	 * True when the child shows its first line at its top: a list or grid at its first item, any
	 * other view scrolled to 0.
	 */
	protected boolean isReadyForPull() {
		View child = getChildAt(1);
		if (child == null) {
			return false;
		}
		if (child instanceof AbsListView) {
			AbsListView list = (AbsListView) child;
			View first = list.getChildAt(0);
			// An empty list counts as being at its top. Otherwise the first item must not be
			// scrolled above the list's top padding.
			return first == null
					|| (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		return child.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here because the child may consume the down event, and then onTouchEvent
			// never sees it.
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != STATE_REFRESHING && listener != null
					&& ev.getRawY() - downY > touchSlop && isReadyForPull()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			// While a refresh runs, touches are refused. False on ACTION_DOWN also means this view
			// gets no more events of that gesture.
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (ev.getRawY() - downY);
			// Moving back above the starting point hides the header again.
			if (distance <= 0) {
				setHeaderTop(-headerHeight);
				state = STATE_DONE;
			} else {
				// The header follows at half the finger's speed.
				int top = distance / 2 - headerHeight;
				setHeaderTop(top);
				// RELEASE starts once the top margin passes 0, which takes a pull of more than
				// twice the header height: a header of 120 needs a distance above 240.
				state = top > 0 ? STATE_RELEASE : STATE_PULL;
			}
			showState();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				// The header stays fully shown at top 0 while the refresh runs.
				setHeaderTop(0);
				showState();
				if (listener != null) {
					// onRefresh runs synchronously inside the touch event. The header stays until
					// onRefreshComplete.
					listener.onRefresh();
				}
			} else {
				state = STATE_DONE;
				setHeaderTop(-headerHeight);
				showState();
			}
			return true;
		}
		return false;
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = top;
		header.setLayoutParams(params);
	}

	private void showState() {
		if (state == STATE_REFRESHING) {
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			description.setText(R.string.refreshing);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// The arrow turns 180 degrees when lifting the finger would start a refresh.
			arrow.setRotation(state == STATE_RELEASE ? 180 : 0);
			description.setText(state == STATE_RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
		}
		// -1 means no refresh has completed under this id.
		long last = preferences.getLong(UPDATED_AT + refreshId, -1);
		long passed = System.currentTimeMillis() - last;
		if (last == -1) {
			updateAt.setText(R.string.not_updated_yet);
		} else if (passed < 0) {
			// A stored time later than now, as after the clock is set back, shows the time error
			// text.
			updateAt.setText(R.string.time_error);
		} else if (passed < 60 * 1000) {
			updateAt.setText(R.string.updated_just_now);
		} else {
			// Older than a minute: month-day hour:minute, in the default locale and time zone.
			String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(last));
			updateAt.setText(getResources().getString(R.string.updated_at, time));
		}
	}
}
