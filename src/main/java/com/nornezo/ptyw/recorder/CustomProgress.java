/*
 * Draws two round rectangles and optional centred text on each onDraw. Only setWidth clamps and
 * redraws; the other setters just store values until refreshView or another redraw. The filled
 * part is the view width times maximumPercentage times percent over 100.
 */
package com.nornezo.ptyw.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal upload progress bar with round corners: the background colour over the whole width,
 * the progress colour over the sent part (at 100%, maximumPercentage of the width), and the
 * percent as text when showingPercentage.
 */
public class CustomProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Scales the full bar: at 0.8, 100% fills 80% of the width.
	 */
	private float maximumPercentage = 1F;
	private float cornerRadius;
	private int progressColor = Color.RED;
	private int progressBackgroundColor = Color.LTGRAY;
	private boolean showingPercentage;
	private int percent;

	public CustomProgress(Context context) {
		super(context);
	}

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaximumPercentage(float maximumPercentage) {
		this.maximumPercentage = maximumPercentage;
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public void setProgressBackgroundColor(int progressBackgroundColor) {
		this.progressBackgroundColor = progressBackgroundColor;
	}

	public void setShowingPercentage(boolean showingPercentage) {
		this.showingPercentage = showingPercentage;
	}

	/**
	 * Sets the progress in percent, 0 to 100.
	 */
	public void setWidth(int percent) {
		// Clamps to 0 to 100, so -5 gives 0 and 120 gives 100.
		this.percent = Math.max(0, Math.min(percent, 100));
		invalidate();
	}

	public void refreshView() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(progressBackgroundColor);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
		paint.setColor(progressColor);
		// Computed in float, so nothing is truncated: width 400, maximumPercentage 1 and percent
		// 37 give 148 pixels.
		canvas.drawRoundRect(new RectF(0, 0, getWidth() * maximumPercentage * percent / 100, getHeight()),
				cornerRadius, cornerRadius, paint);
		if (showingPercentage) {
			String text = percent + "%";
			paint.setColor(Color.WHITE);
			// Text is half the bar's height, centred across, with its baseline at 68% of the
			// height.
			paint.setTextSize(getHeight() / 2f);
			canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() * 0.68f, paint);
		}
	}
}
