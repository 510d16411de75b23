/*
 * A two-state toggle drawn as a knob image sliding over a background image. The constructor reads
 * drawables from styled attributes and takes initial widths from their bitmaps. setChecked swaps
 * the background and moves the knob via setCurrentPos, which sets a left margin and requests
 * layout; onLayout then places the knob at currentPos. Touch release toggles the state and
 * notifies the registered listener, and setting canChange to false stops touch handling entirely.
 */
package com.pelsavio.tmmssuite.consumer.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsavio.callblock.R;

public class Switcher extends LinearLayout {
	private int normalControllerResId = -1;
	private int holdControllerResId = -1;
	private int offBackgroundId = -1;
	private int onBgId = -1;
	private int offBgId = -1;
	private onSwitcherChangeListener changeListener = null;
	private ImageView controller = null;
	/**
	 * Left offset of the knob in pixels: 0 when off, parentW - childW when on.
	 */
	private int currentPos = 0;
	private int childW;
	private int parentW;
	private boolean isEnable = true;
	private boolean canChange = true;
	private boolean mTouchMoved = false;
	/**
	 * When true, setChecked itself notifies the listener with isChangedByTouch false, so a touch
	 * toggle notifies twice: once false from setChecked and once true from onTouchEvent.
	 */
	private boolean isListeningSetEnable = false;
	
	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Switcher);
		// Attribute indices: 0 is the initial checked state, default false; 3 is the normal knob;
		// 2 is the held knob; 1 is the background.
		isEnable = a.getBoolean(0, false);
		normalControllerResId = a.getResourceId(3,
				R.drawable.btn_switch_normal);
		holdControllerResId = a.getResourceId(2, R.drawable.btn_switch_hold);
		onBgId = a.getResourceId(1,
				R.drawable.btn_switch_bg_on);
		offBgId = a.getResourceId(1,
				R.drawable.btn_switch_bg_off);
		a.recycle();
		this.controller = new ImageView(context);
		LinearLayout.LayoutParams layout_pram = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_pram.gravity = Gravity.LEFT;

		// Widths come from the raw bitmaps so positions can be computed before the first layout;
		// onLayout later replaces them with measured widths.
		this.childW = BitmapFactory.decodeResource(this.getResources(),
				normalControllerResId).getWidth();
		this.parentW = BitmapFactory.decodeResource(this.getResources(), onBgId)
				.getWidth();

		setBackgroundResource(isEnable ? onBgId : offBgId);
		this.controller.setBackgroundResource(normalControllerResId);

		this.addView(this.controller, layout_pram);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setClickable(true);
	}

	private void setControllerBackground() {
		if (isEnable) {
			controller.setBackgroundResource(normalControllerResId);
		} else {
			controller.setBackgroundResource(offBackgroundId);
		}
	}

	public int getControllerWidth() {
		if (this.controller != null)
			return this.controller.getWidth();
		else
			return 0;
	}

	public void registerListener(onSwitcherChangeListener listener) {
		this.changeListener = listener;
	}
	
	public void setCanChange(boolean canchange){
		this.canChange = canchange;
		if (canchange == false) {
			setBackgroundResource(offBgId);
		}
		this.invalidate();
	}
	
	/**
	 * Unlike setCanChange, this also sets both images when locking: the held knob on the on
	 * background if checked, the normal knob on the off background otherwise.
	 */
	public void setChangeStatus(boolean canchange) {
		this.canChange = canchange;
		if (canchange == false) {
			if (isEnable) {
				this.controller.setBackgroundResource(this.holdControllerResId);
				setBackgroundResource(onBgId);			
			}else{
				this.controller.setBackgroundResource(this.normalControllerResId);
				setBackgroundResource(offBgId);				
			}
		
		}
		this.invalidate();
	}

	public boolean isChecked() {
		return isEnable;
	}
	
	
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setChecked(isEnable);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setCheckable(true);
		info.setChecked(isEnable);
	}

	/**
	 * Example: with a measured parent of 100 px and a knob of 40 px, checking puts the knob at 60
	 * and unchecking puts it at 0.
	 */
	public void setChecked(boolean isEnable) {
		this.isEnable = isEnable;
		setBackgroundResource(isEnable ? onBgId : offBgId);
		this.controller.setBackgroundResource(this.normalControllerResId);
		if (!isEnable) {
			currentPos = 0;
		} else {
			currentPos = parentW - childW;
		}
		setCurrentPos(currentPos);
		if (this.isListeningSetEnable) {
			this.changeListener.onStatusChanged(this, isEnable, false);
		}
		this.invalidate();
	}

	private void setHold(boolean bHold) {
		this.controller
				.setBackgroundResource(bHold ? holdControllerResId
						: normalControllerResId);
		this.invalidate();
	}

    public void setListeningSetEnable(boolean b) {
        isListeningSetEnable = b;
    }

	/**
	 * Every child is laid out at currentPos with the knob's measured width and height, overriding
	 * the normal LinearLayout placement.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		parentW = getMeasuredWidth();
		childW = this.controller.getMeasuredWidth();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = this.getChildAt(i);
			view.layout(this.currentPos, 0,
					this.currentPos + childW,
					this.controller.getMeasuredHeight());
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false when locked leaves the event unconsumed, so no press feedback or toggle
		// happens.
		if (!canChange)
			return false;
			// DOWN shows the held knob, CANCEL restores the normal one, and UP toggles and reports
			// a touch change; moves are ignored, so a drag still toggles on release.
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				setHold(false);
				break;
			case MotionEvent.ACTION_UP:
				setChecked(!isEnable);
				if (this.changeListener != null)
					this.changeListener.onStatusChanged(this, isEnable, true);
				break;
			case MotionEvent.ACTION_DOWN:
				mTouchMoved = false;
				setHold(true);
				break;
			default:
				break;
			}
		return true;
	}

	/**
	 * Clamps to 0..parentW - childW, so 75 with widths 100 and 40 becomes 60, then applies it as
	 * the knob's left margin.
	 */
	private void setCurrentPos(float current) {
		if (current <= 0)
			currentPos = 0;
		else if (current >= parentW - childW)
			currentPos = parentW - childW;
		else
			currentPos = (int) current;
		LinearLayout.LayoutParams layout_pram = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout_pram.gravity = Gravity.LEFT;
		layout_pram.setMargins(currentPos, 0, 0, 0);
		this.controller.setLayoutParams(layout_pram);

		this.requestLayout();
	}

	public interface onSwitcherChangeListener {
		public void onStatusChanged(View v, boolean isChecked,
				boolean isChangedByTouch);
	}

}
