/*
 * The base animateOpening and animateClosing only check that a menu is set. The moving of items
 * belongs to subclasses, which also keep the animating flag that FloatingMenu reads to ignore open
 * and close while an animation runs.
 */
package com.nornezo.ptyw.magic.centerbutton;

import android.animation.Animator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the menu's opening and closing animations. The menu sets itself through setMenu before
 * it asks for an animation; each item is settled by finishItemAnimation when its animator ends.
 */
public abstract class AnimationBase {

	/**
	 * Set by FloatingMenu's constructor. Until then both animate methods throw.
	 */
	protected FloatingMenu menu;

	public void setMenu(FloatingMenu menu) {
		this.menu = menu;
	}

	/**
	 * The items are already in the content view, centred on spawnPoint.
	 */
	public void animateOpening(Point spawnPoint) {
		if (menu == null) {
			throw new IllegalStateException("menu not set");
		}
	}

	/**
	 * The items are still in the content view, at their places on the arc.
	 */
	public void animateClosing(Point spawnPoint) {
		if (menu == null) {
			throw new IllegalStateException("menu not set");
		}
	}

	/**
	 * Clears what the animator changed. An opened item is fixed at its place on the arc, a closed
	 * one leaves the content view.
	 */
	protected void finishItemAnimation(FloatingMenu.MenuItem item, AnimationState state) {
		View view = item.view;
		// Animators move items by translation, rotation, scale and alpha. These are reset so the
		// item's final place comes only from its layout margins.
		view.setTranslationX(0);
		view.setTranslationY(0);
		view.setRotation(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setAlpha(1);
		// Every state other than OPENING is treated as closing. The view then leaves its parent,
		// so it is no longer drawn or clickable.
		if (state == AnimationState.OPENING) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			// Margins come from the place that placeItems computed before opening.
			params.setMargins(item.left, item.top, 0, 0);
			view.setLayoutParams(params);
		} else if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public abstract boolean isAnimating();

	protected abstract void setAnimating(boolean animating);

	/**
	 * Clears the animating flag when the last item's animator ends.
	 */
	public class AnimationEndListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			setAnimating(false);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			// A cancelled animation also clears the flag, so the menu does not go on refusing open
			// and close.
			setAnimating(false);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
}
