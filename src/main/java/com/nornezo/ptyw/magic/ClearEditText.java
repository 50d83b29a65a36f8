/*
 * EditText that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when a touch is released over that icon. It listens to its own focus and text
 * changes: a focus change records hasFocus and sets the icon, and a text change updates the icon
 * only while the view is focused. It also offers a short horizontal shake animation.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
* EditText with a clear icon on its right side.
*/
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	/**
	 * Taken from the right compound drawable set in the layout, or else a default selector. Its
	 * bounds are set once so setCompoundDrawables can draw it.
	 */
	private Drawable clearDrawable;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
		initView();
	}

	private void initView() {
		// Index 2 is the right drawable, in left, top, right, bottom order.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
		}
		
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),clearDrawable.getIntrinsicHeight());
		// Hidden at first, since the view has no focus yet.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	* Clears the text when a touch ends on the right-hand icon.
	*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Checks the drawable currently shown, so a touch does nothing while the icon is
			// hidden.
			if (getCompoundDrawables()[2] != null) {

				// The hit area runs from where the total right padding begins to where the plain
				// right padding begins. Example: width 300, total right padding 60 and padding 10
				// give an x strictly between 240 and 290.
				boolean touchable = event.getX() > (getWidth()- getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					this.setText("");
				}
			}
		}

		// The event is always passed on, so normal cursor and focus handling still runs after
		// clearing.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the other three drawables and swaps only the right one.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(hasFocus){
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
    public void shake() {
	startAnimation(createShakeAnimation(5));
    }

    /**
     * Horizontal shake animation repeated the given number of cycles.
     */
    public static Animation createShakeAnimation(int counts) {
	// Shifts up to 10 pixels along x. CycleInterpolator repeats the motion counts times within
	// 1000 ms, so shake() gives five oscillations in one second.
	Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
	translateAnimation.setInterpolator(new CycleInterpolator(counts));
	translateAnimation.setDuration(1000);
	return translateAnimation;
    }
}
