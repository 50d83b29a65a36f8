/*
 * ProgressBar that draws its progress as a whole-number percentage in white 30-pixel text centred
 * over the bar. setProgress updates the text before the bar itself, and onDraw paints the text
 * after the bar.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 按百分比显示文字的ProgressBar
 * 
 */
public class MagicProgressBar extends ProgressBar
{
	
	Paint textPaint;
	
	String percentText;

	public MagicProgressBar(Context context)
	{
		super(context);
		initPaint();
	}
	
	public MagicProgressBar(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs, defStyle);
		initPaint();
	}
	
	public MagicProgressBar(Context context, AttributeSet attrs){
		super(context, attrs);
		initPaint();
	}
	
	public synchronized void setProgress(int progress){
		setText(progress);
		super.setProgress(progress);
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Rect rect = new Rect();
		// Needs percentText set by setText first; the bounds are measured so the text's centre,
		// not its baseline, lands at the view centre.
		textPaint.getTextBounds(percentText, 0, percentText.length(), rect);
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2- rect.centerY();
		
		canvas.drawText(percentText, x, y, textPaint);
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(30);
	}
	
	
	private void refreshText(){
		setText(getProgress());
	}
	
	private void setText(int progress){
		// Integer division truncates and getMax() must be non-zero: progress 37 of max 200 gives
		// 3700 / 200 = 18, shown as "18%".
		int percent = progress * 100 / getMax();
		percentText = String.valueOf(percent) + "%";
	}
}
