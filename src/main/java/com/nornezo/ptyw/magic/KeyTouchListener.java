/*
 * Turns a touch on the square direction pad into one remote key. On press it compares the touch
 * point with the pad centre, then sends OK, left, right, up or down through the fragment's
 * activity, vibrates and shows the matching image. On release it restores the normal image. The
 * centre and threshold come from PressKeyFragment's layout code, in the pad's own pixel
 * coordinates.
 */
package com.nornezo.ptyw.magic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nornezo.ptyw.common.VibratorUtil;

class KeyTouchListener implements View.OnTouchListener {
	
	final PressKeyFragment fragment;
	private final int startX;
	private final int startY;
	private final int threshold;
	private final ImageView keyImage;

	KeyTouchListener(
			PressKeyFragment fragment,
			int startX,
			int startY,
			int threshold,
			ImageView keyImage) {
		this.fragment = fragment;
		this.startX = startX;
		this.startY = startY;
		this.threshold = threshold;
		this.keyImage = keyImage;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX();
			float y = event.getY();
			float diffX = x - this.startX;
			float diffY = y - this.startY;

			// A press inside the square of half-width threshold around the centre counts as OK.
			// For example, with centre 240 and threshold 48, a press at (260, 220) gives diffs 20
			// and -20, both under 48, so OK is sent.
			if (Math.abs(diffX) < this.threshold && Math.abs(diffY) < this.threshold) {
				this.fragment.activity.sendKey(this.fragment.getResources().getString(R.string.remote_ok));
				VibratorUtil.vibrate(this.fragment.getActivity(), 100);
				this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_ok));
				break;
			} else if (Math.abs(diffX) > Math.abs(diffY)) {
				if (diffX > 0) {
					this.fragment.activity.sendKey(this.fragment.getResources().getString(R.string.remote_right));
					VibratorUtil.vibrate(this.fragment.getActivity(), 100);
					this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_right));
					break;
				} else {
					this.fragment.activity.sendKey(this.fragment.getResources().getString(R.string.remote_left));
					VibratorUtil.vibrate(this.fragment.getActivity(), 100);
					this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_left));
					break;
				}
			} else {
				if (diffY > 0) {
					this.fragment.activity.sendKey(this.fragment.getResources().getString(R.string.remote_down));
					VibratorUtil.vibrate(this.fragment.getActivity(), 100);
					this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_down));
					break;
				} else {
					this.fragment.activity.sendKey(this.fragment.getResources().getString(R.string.remote_up));
					VibratorUtil.vibrate(this.fragment.getActivity(), 100);
					this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_up));
					break;
				}
			}
		}
		// Every branch of the press case ends in break, so control never falls into this case, and
		// moves change nothing.
		case MotionEvent.ACTION_MOVE: {

			break;
		}
		case MotionEvent.ACTION_UP: {
			this.keyImage.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.remote_cirle_normal));
			break;
		}
		}
		// Returning true consumes every event, and that keeps the later move and up events coming
		// to this listener.
		return true;
	}
}
