/*
 * Shrinks a Button's text one pixel at a time, from the size set in the layout, until it fits
 * between the paddings, and stops at MIN_TEXT_SIZE. A new size and new text both run the fit. Text
 * set before the first layout is fitted again once onSizeChanged supplies a width.
 */
package com.selvonor.controls;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A Button that fits its text to its width: the text size set in the layout is the largest it
 * takes, and it shrinks until the text fits between the paddings.
 */
public class AjustableButton extends Button {

	/**
	 * In pixels, like getTextSize. Text that still overflows at this size is left overflowing.
	 */
	private static final float MIN_TEXT_SIZE = 8;

	/**
	 * Captured once in the constructor, so each fit starts again from the layout size even after
	 * earlier fits have shrunk the text.
	 */
	private final float maxTextSize;

	public AjustableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth());
	}

	private void fitText(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// Before the first layout there is no width to fit.
		if (available <= 0)
			return;
		// A copy, so the trial sizes never change the button's own paint while measuring.
		Paint paint = new Paint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		while (size > MIN_TEXT_SIZE && paint.measureText(getText().toString()) > available) {
			size--;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
