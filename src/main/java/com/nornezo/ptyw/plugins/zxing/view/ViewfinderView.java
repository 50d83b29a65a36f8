/*
 * Draws a dimmed mask around a centred square three fifths of the shorter side, a 2-pixel border
 * and a laser line that moves 5 pixels down on each draw and wraps at the bottom. Each draw
 * schedules a redraw of only the square 50 ms later, so the line keeps moving for as long as the
 * view is drawn.
 */
package com.nornezo.ptyw.plugins.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nornezo.ptyw.magic.R;

/**
 * The scanner's viewfinder over the camera preview: a dimmed mask around a centred square frame,
 * with a laser line sweeping down inside it.
 */
public class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 50L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	/**
	 * Pixels below the square's top edge; kept between draws.
	 */
	private int laserOffset = 0;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For a 1080 by 1920 view, side is 648, left 216 and top 636.
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;

		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		paint.setColor(frameColor);
		canvas.drawRect(left, top, right, top + 2, paint);
		canvas.drawRect(left, top, left + 2, bottom, paint);
		canvas.drawRect(right - 2, top, right, bottom, paint);
		canvas.drawRect(left, bottom - 2, right, bottom, paint);

		paint.setColor(laserColor);
		// A zero side, as before layout, resets the offset instead of dividing by zero. With side
		// 648 the offset runs 0, 5, up to 645, then wraps to 2.
		laserOffset = side > 0 ? (laserOffset + 5) % side : 0;
		canvas.drawRect(left + 2, top + laserOffset, right - 2, top + laserOffset + 2, paint);
		postInvalidateDelayed(ANIMATION_DELAY, left, top, right, bottom);
	}
}
