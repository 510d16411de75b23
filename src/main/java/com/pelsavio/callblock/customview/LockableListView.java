package com.pelsavio.callblock.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose scrolling can be switched off. While locked it swallows move events like
 * UnScrollableListView, so taps and item clicks still work.
 */
public class LockableListView extends ListView {

	private boolean mScrollable = true;

	public LockableListView(Context context) {
		super(context);
	}

	public LockableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollingEnabled(boolean enabled) {
		mScrollable = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (!mScrollable && e.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(e);
	}
}
