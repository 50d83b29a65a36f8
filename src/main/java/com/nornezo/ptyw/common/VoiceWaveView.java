/*
 * Animates a pulsing circle filled with a blue radial gradient, its radius swinging between 45 and
 * 100 dp. advanceWave takes one step, invalidates, and queues the next step 100 ms later through
 * VoiceWaveHandler, while onDraw also steps on each draw. Becoming visible restarts from the
 * smallest radius, hiding stops the steps, and detaching drops the handler.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音波纹动画的View
 * 
 */
public class VoiceWaveView extends View {
	
	final private int waveMessageWhat = 0x0100;
	private boolean animating = true;
	
	private Context context = null;
	
	/**半径最小值*/
	private final int minRadius = 45;
	/**半径最大值*/
	private final int maxRadius = 100;

	/**绘制波纹的画笔*/
	private final Paint paint;
	private int radius = minRadius;
	private boolean growing = true;
	
	private Shader shader = null;
	private Handler handler = new VoiceWaveHandler(this);

	public VoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		// Gradient and circle share the centre at 100 dp, 100 dp, so the gradient's edge matches
		// the largest circle.
		shader = new RadialGradient(dpToPx(100), 
			dpToPx(100), 
			dpToPx(100), 
			new int[]{0xff4bb1ff, 0x204bb1ff} , 
			null, 
			Shader.TileMode.REPEAT);
	}

	public VoiceWaveView(Context context) {
		this(context, null);
	}
	
	/**
	 * After this the handler is null. advanceWave and the visibility callback check for that
	 * before using it.
	 */
	private void releaseHandler(){
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	
	private int dpToPx(float dpi){
		return CommonUtils.dp2px(context, dpi);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setShader(shader);
		
		canvas.drawCircle(dpToPx(100), 
			dpToPx(100), 
			dpToPx(radius), 
			paint);
		
		advanceWave();
		
		super.onDraw(canvas);
	}


	final void advanceWave() {
		if (animating) {
			// At each end the radius is clamped and turned, so 100 is held for two steps: 99 goes
			// to 100, then 101 is clamped back to 100 and falling begins.
			if (growing) {
				radius += 1;
				if (radius > maxRadius) {
					radius = maxRadius;
					growing = false;
				}
			} else {
				radius -= 1;
				if (radius < minRadius) {
					radius = minRadius;
					growing = true;
				}
			}
			
			invalidate();
			
			//延时触发下一帧
			if (handler != null) {
				// Removing first keeps at most one step queued, since both onDraw and the handler
				// call this method.
				handler.removeMessages(waveMessageWhat);
				handler.sendEmptyMessageDelayed(waveMessageWhat, 100);
			}
		}
	}
	
	protected void onVisibilityChanged(android.view.View changedView, int visibility) {
		//在显示的时候启动通知，实现水波动画
		if(visibility == VISIBLE){
			radius = minRadius;
			animating = true;
			
			if(handler != null){
				handler.removeMessages(waveMessageWhat);
				// A short 20 ms delay starts the first step soon after the view shows.
				handler.sendEmptyMessageDelayed(waveMessageWhat, 20);
			}
		}else{//隐藏的时候，去掉回调
			if(handler != null){
				handler.removeMessages(waveMessageWhat);
			}
			
			animating = false;
		}
		super.onVisibilityChanged(changedView, visibility);
	};
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		//释放消息Handler
		releaseHandler();
	}
}
