/*
 * Draws a row of page indicator dots. addSelector appends an 8 dp square ImageView with the rest
 * icon and 4 dp side margins, and removeSelector drops the last one. setSelectedPosition resets
 * every child to that rest look, then widens the chosen child to 24 by 8 dp with the current icon.
 * The dp values become pixels through dip2px.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

public class SelectorView extends LinearLayout {
    private Context mContext;
    private Drawable mSelectedDrawable, mUnSelectedDrawable;
    /**
     * Starts at -1; setSelectedPosition does not write it.
     */
    private int mSelectedPosition;

    public SelectorView(Context context) {
        super(context);
        init(context);
    }

    public SelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        mSelectedPosition = -1;
        mContext = context;
    }

    public void setSelectedDrawableID(int selectedDrawableID) {
        // Loads the resource through the stored context. Whichever ID or colour setter runs last
        // sets this drawable.
        mSelectedDrawable = mContext.getDrawable(selectedDrawableID);
    }

    public void setSelectedColor(int selectedColor) {
        // Replaces any drawable set by ID with an 8 dp oval of this colour.
        mSelectedDrawable = createDotDrawable(selectedColor);
    }

    public void setUnSelectedDrawableID(int unSelectedDrawableID) {
        mUnSelectedDrawable = mContext.getDrawable(unSelectedDrawableID);
    }

    public void setUnSelectedColor(int unSelectedColor) {
        mUnSelectedDrawable = createDotDrawable(unSelectedColor);
    }

    public void addSelector() {
        ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.icon_page_rest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(mContext, 8), dip2px(mContext, 8));
        params.setMargins(dip2px(mContext, 4), 0, dip2px(mContext, 4), 0);

        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Does nothing when the row is empty; otherwise removes the rightmost dot.
     */
    public void removeSelector() {
        if (getChildCount() == 0) {
            return;
        }
        removeView(getChildAt(getChildCount() - 1));
    }

    public void setSelectedPosition(int position) {
        // Ignores an out-of-range position, including every position when there are no dots.
        if (position < 0 || position >= count()) {
            return;
        }

        // Every child is reset to 8 by 8 dp, so the dot selected before goes back to normal size.
        for (int i = 0; i < this.getChildCount(); ++i) {
            View childAt = this.getChildAt(i);
            if (childAt instanceof ImageView) {
                ((ImageView) childAt).setImageResource(R.drawable.icon_page_rest);
            }

            int size = dip2px(mContext, 8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dip2px(mContext, 4), 0, dip2px(mContext, 4), 0);
            childAt.setLayoutParams(params);
        }
        View childAt = this.getChildAt(position);

        // The selected dot becomes a 24 by 8 dp pill with the same margins.
        int width = dip2px(mContext, 24);
        int height = dip2px(mContext, 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(dip2px(mContext, 4), 0, dip2px(mContext, 4), 0);
        childAt.setLayoutParams(params);

        if (childAt instanceof ImageView) {
            ((ImageView) childAt).setImageResource(R.drawable.icon_page_current);
        }
    }

    private Drawable createRoundedDrawable(int drawableColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dip2px(mContext, 4));
        gradientDrawable.setColor(drawableColor);

        return gradientDrawable;
    }

    /**
     * Builds an oval filled with the given colour, sized 8 dp on each side.
     */
    private Drawable createDotDrawable(int drawableColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL); // Shape of your View

        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});

        gradientDrawable.setSize((int) Utils.convertDpToPixel(8, mContext), (int) Utils.convertDpToPixel(8, mContext));
        gradientDrawable.setColor(drawableColor); // Color of your View

        return gradientDrawable;
    }

    public int count() {
        return getChildCount();
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
