/*
 * Items sit in the activity's content view only while the menu is open, above the rest of the
 * screen, and are detached when it closes. open computes each item's place on the arc from the
 * action button's current position. It then either puts each item there or starts it at the
 * button's centre and hands it to the animation. open and close do nothing while an animation
 * runs, so a quick double tap cannot start a second one.
 */
package com.nornezo.ptyw.magic.centerbutton;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nornezo.ptyw.magic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The centre menu: a click on the action button lays its items out on an arc above the button
 * and shows the backdrop view; a second click, or a click on the backdrop, takes them back.
 */
public class FloatingMenu {

	private Activity activity;
	private View actionView;
	private View backgroundView;
	/**
	 * Built once in the constructor. getItems returns this same list.
	 */
	private List<MenuItem> items = new ArrayList<MenuItem>();
	private int radius;
	/**
	 * Angles are in degrees; see placeItems.
	 */
	private int startAngle;
	private int endAngle;
	private AnimationBase animation;
	/**
	 * Set at the end of open and cleared at the start of close, before any animation ends, so
	 * toggle acts on the latest intended state.
	 */
	private boolean open = false;

	public FloatingMenu(Activity activity, View actionView, View backgroundView, List<View> views,
			int radius, int startAngle, int endAngle, AnimationBase animation) {
		this.activity = activity;
		this.actionView = actionView;
		this.backgroundView = backgroundView;
		this.radius = radius;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.animation = animation;
		for (View view : views) {
			items.add(new MenuItem(view));
		}
		if (animation != null) {
			// The animation needs this reference before any open, or animateOpening throws.
			animation.setMenu(this);
		}
		View.OnClickListener toggle = new ToggleListener();
		actionView.setOnClickListener(toggle);
		if (backgroundView != null) {
			// The backdrop starts hidden and shares the toggle listener, so tapping outside the
			// items closes the menu.
			backgroundView.setVisibility(View.GONE);
			backgroundView.setOnClickListener(toggle);
		}
	}

	public List<MenuItem> getItems() {
		return items;
	}

	public void open(boolean animated) {
		if (open || (animation != null && animation.isAnimating())) {
			return;
		}
		Point center = getActionViewCenter();
		placeItems(center);
		boolean animate = animated && animation != null;
		ViewGroup content = getContentView();
		for (MenuItem item : items) {
			// A view that still has a parent is detached first, since addView throws for a child
			// that already has one.
			if (item.view.getParent() != null) {
				((ViewGroup) item.view.getParent()).removeView(item.view);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height,
					Gravity.TOP | Gravity.LEFT);
			if (animate) {
				// Animated items start centred on the button. A 48-pixel item with centre (540,
				// 1700) gets margins (516, 1676).
				params.setMargins(center.x - item.width / 2, center.y - item.height / 2, 0, 0);
			} else {
				params.setMargins(item.left, item.top, 0, 0);
			}
			content.addView(item.view, params);
		}
		if (backgroundView != null) {
			backgroundView.setVisibility(View.VISIBLE);
		}
		open = true;
		if (animate) {
			animation.animateOpening(center);
		}
	}

	public void close(boolean animated) {
		if (!open || (animation != null && animation.isAnimating())) {
			return;
		}
		open = false;
		if (backgroundView != null) {
			backgroundView.setVisibility(View.GONE);
		}
		if (animated && animation != null) {
			// Items stay attached here. The closing animation is left to remove them through
			// finishItemAnimation.
			animation.animateClosing(getActionViewCenter());
		} else {
			for (MenuItem item : items) {
				if (item.view.getParent() != null) {
					((ViewGroup) item.view.getParent()).removeView(item.view);
				}
			}
		}
	}

	public void toggle(boolean animated) {
		if (open) {
			close(animated);
		} else {
			open(animated);
		}
	}

	/**
	 * Spreads the items evenly from startAngle to endAngle (degrees, clockwise from the right,
	 * screen y pointing down) at radius from the centre. An arc of a full turn leaves one gap more,
	 * so the first and last items do not meet.
	 */
	private void placeItems(Point center) {
		int count = items.size();
		int sweep = endAngle - startAngle;
		// An open arc has count minus one gaps, so both ends get an item, and a full circle has
		// count gaps. From 180 to 360 with 3 items, divisions is 2 and the angles are 180, 270 and
		// 360: left of, above and right of the centre.
		int divisions = (Math.abs(sweep) >= 360 || count <= 1) ? count : count - 1;
		for (int i = 0; i < count; i++) {
			MenuItem item = items.get(i);
			// A single item gets divisions 1 and sits at startAngle. With no items the loop never
			// runs.
			double angle = Math.toRadians(startAngle + (divisions == 0 ? 0 : (double) sweep * i / divisions));
			// With radius 100 at 180 degrees, cos gives -100 and sin rounds to 0, so the item's
			// centre is 100 pixels left of the button's.
			int x = center.x + (int) Math.round(radius * Math.cos(angle));
			int y = center.y + (int) Math.round(radius * Math.sin(angle));
			item.left = x - item.width / 2;
			item.top = y - item.height / 2;
		}
	}

	/**
	 * The action button's centre in the coordinates of the content view that holds the items.
	 */
	private Point getActionViewCenter() {
		int[] button = new int[2];
		int[] content = new int[2];
		actionView.getLocationOnScreen(button);
		getContentView().getLocationOnScreen(content);
		// Both locations are on screen, so their difference removes the status bar and any offset
		// of the content view.
		return new Point(button[0] - content[0] + actionView.getWidth() / 2,
				button[1] - content[1] + actionView.getHeight() / 2);
	}

	private ViewGroup getContentView() {
		return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/**
	 * One menu entry: its view, and its place and size on the arc.
	 */
	public static class MenuItem {
		public View view;
		public int left;
		public int top;
		public int width;
		public int height;

		MenuItem(View view) {
			this.view = view;
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Only fixed pixel sizes are read from the params. MATCH_PARENT and WRAP_CONTENT are
			// negative, so in those cases the view is measured without limits.
			if (params != null && params.width > 0 && params.height > 0) {
				width = params.width;
				height = params.height;
			} else {
				view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				width = view.getMeasuredWidth();
				height = view.getMeasuredHeight();
			}
		}
	}

	private class ToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			toggle(true);
		}
	}

	public static class FloatingMenuBuilder {

		private Activity activity;
		private View actionView;
		private View backgroundView;
		private List<View> items = new ArrayList<View>();

		public FloatingMenuBuilder(Activity activity) {
			this.activity = activity;
		}

		public FloatingMenuBuilder setItems(List<View> items) {
			this.items = items;
			return this;
		}

		public FloatingMenuBuilder attachTo(View actionView) {
			this.actionView = actionView;
			return this;
		}

		public FloatingMenuBuilder setBackgroundView(View backgroundView) {
			this.backgroundView = backgroundView;
			return this;
		}

		/**
		 * attachTo must come before build, because the constructor sets a click listener on the
		 * action view. The arc runs from 180 to 360 degrees, the upper half circle over the
		 * button.
		 */
		public FloatingMenu build() {
			return new FloatingMenu(activity, actionView, backgroundView, items,
					activity.getResources().getDimensionPixelSize(R.dimen.action_menu_radius),
					180, 360, new ExpandAnimation());
		}
	}
}
