/*
 * A ListView whose drag gestures are dropped at dispatch, so it reacts only to taps and other
 * non-move events.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that swallows move events, so it does not scroll by itself.
 */
public class UnScrollableListView extends ListView{

	public UnScrollableListView(Context context) {
		super(context);
	}

	public UnScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public UnScrollableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public UnScrollableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e){
		// Returning true reports the move as handled without passing it to ListView, so its
		// scrolling logic never sees the drag, while DOWN and UP still reach it and item clicks
		// keep working.
		if(e.getAction() == MotionEvent.ACTION_MOVE){
			return true;
		}
		else{
			return super.dispatchTouchEvent(e);
		}
	}

}
