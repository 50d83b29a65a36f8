/*
 * Draws a copy of the nearest title row at or above the first visible position over the top of the
 * list, after the normal children are drawn. The copy is built from the adapter once per title
 * position and cached in pinnedView with pinnedPosition. A data change clears that position, so
 * the next draw rebuilds the copy. Each draw also finds the next visible title row and shifts the
 * copy up by the overlap, so the incoming title pushes it off.
 */
package com.nornezo.ptyw.magic.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the title row of the section at the top in view: once that row scrolls
 * off, a copy of it is drawn at the top of the list, and the next title row pushes it up. The
 * adapter tells which view types are title rows.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapters implement this to mark which view types count as title rows; with a plain adapter
	 * nothing is pinned.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView = null;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// Positions may now point at other rows, so the cached copy is rebuilt on the next draw.
		pinnedPosition = -1;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		// A header-wrapped adapter is unwrapped to test for the interface, but the view type is
		// still asked of the wrapper, whose positions include the headers.
		ListAdapter inner = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		return inner instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) inner).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		View first = getChildAt(0);
		if (adapter == null || first == null) {
			return;
		}
		int firstPosition = getFirstVisiblePosition();
		int section = firstPosition;
		// Walks back from the first visible row to the closest title row; for example, first
		// visible 7 with titles at 0 and 5 gives 5.
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		// No title above yet, or the title row is still fully in view.
		if (section < 0 || (section == firstPosition && first.getTop() >= getPaddingTop())) {
			return;
		}
		if (section != pinnedPosition) {
			// The old copy is handed back as convertView only when it has the same view type as
			// the new title row.
			boolean sameType = pinnedView != null && pinnedPosition >= 0
					&& adapter.getItemViewType(section) == adapter.getItemViewType(pinnedPosition);
			pinnedView = adapter.getView(section, sameType ? pinnedView : null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Measured at the list's inner width with free height, then laid out at 0,0 so it can
			// be drawn without a parent.
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		int offset = 0;
		// Only the first later title row matters: with a copy 40 high and the next title 25 below
		// the padding, the offset is -15.
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(adapter, firstPosition + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedView.getHeight()) {
					offset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
