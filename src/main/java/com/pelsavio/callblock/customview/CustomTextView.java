package com.pelsavio.callblock.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView for message bubbles that hold links and also listen for long clicks. A press that
 * ended in a long click does not open the link under the finger when it is released.
 */
public class CustomTextView extends TextView {

	private boolean mLongClicked = false;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performLongClick() {
		mLongClicked = super.performLongClick();
		return mLongClicked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mLongClicked = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mLongClicked) {
			mLongClicked = false;
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
