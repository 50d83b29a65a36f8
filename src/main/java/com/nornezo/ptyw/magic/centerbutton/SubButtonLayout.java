/*
 * Builds one item for FloatingMenu: a square of fixed size whose params MenuItem reads as its
 * width and height, so it is not measured.
 */
package com.nornezo.ptyw.magic.centerbutton;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.nornezo.ptyw.magic.R;

/**
 * A small round button of the centre menu: a frame with the sub-action background around one
 * icon.
 */
public class SubButtonLayout extends FrameLayout {

	public SubButtonLayout(Activity activity, View contentView, int size, int margin) {
		super(activity);
		// The size comes from sub_action_button_size when built through the builder.
		setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
		setBackgroundResource(R.drawable.button_sub_action_selector);
		// A null content view gives an empty button with only its background.
		if (contentView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
			// The content fills the button inset by margin on each side. Size 48 with margin 10
			// leaves 28 by 28 pixels.
			params.setMargins(margin, margin, margin, margin);
			addView(contentView, params);
		}
	}

	public static class SubButtonBuilder {

		private Activity activity;
		private View contentView;

		public SubButtonBuilder(Activity activity) {
			this.activity = activity;
		}

		public SubButtonBuilder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public SubButtonLayout build() {
			return new SubButtonLayout(activity, contentView,
					activity.getResources().getDimensionPixelSize(R.dimen.sub_action_button_size),
					activity.getResources().getDimensionPixelSize(R.dimen.sub_action_button_content_margin));
		}
	}
}
