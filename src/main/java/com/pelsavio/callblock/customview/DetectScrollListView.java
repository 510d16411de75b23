/*
 * A ListView that reports a coarse up or down scroll direction to an OnDetectScrollListener, and
 * still forwards every raw scroll callback to any listener set through setOnScrollListener. At
 * construction it installs its own scroll listener through the superclass. The overridden
 * setOnScrollListener only stores the caller's listener, so the internal one is never replaced.
 * Direction comes from comparing the first visible position and the first child's top offset with
 * the previous scroll event. Direction callbacks are throttled so that two of them are always more
 * than 200 ms apart.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class DetectScrollListView extends ListView {

    private String TAG = getClass().getSimpleName();

    public DetectScrollListView(Context context) {
        super(context);
        onCreate(context, null, null);
    }

    public DetectScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, null);
    }

    public DetectScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr);
    }

    private void onCreate(Context context, AttributeSet attrs, Integer style) {
        setListeners();
    }

    private void setListeners() {
        // Goes through super because this class's own setOnScrollListener only stores a listener
        // and would never attach this one to the list.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            private final long timeThreshold = 200;

            // Both values start at 0 and hold the previous event's position. They change only
            // while a direction listener is set, because only then is onDetectedListScroll called.
            private int oldFirstVisibleItem;
            private int oldTop;
            private long lastCallTime = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if (onDetectScrollListener != null) onDetectedListScroll(view, firstVisibleItem);
            }

            private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {
                View view = absListView.getChildAt(0);
                // With no children, for example an empty list, the offset counts as 0.
                int top = (view == null) ? 0 : view.getTop();
                // Throttle window: if a callback fired at t=1000 ms, the next one can fire only
                // once the clock passes 1200 ms.
                if (System.currentTimeMillis() > (lastCallTime + timeThreshold)) {
                    // Same first item: a top that grows means content moved down, which counts as
                    // scrolling up. An unchanged top fires nothing.
                    if (firstVisibleItem == oldFirstVisibleItem) {
                        if (top > oldTop) {
                            lastCallTime = System.currentTimeMillis();
                            onDetectScrollListener.onUpScrolling();
                        } else if (top < oldTop) {
                            lastCallTime = System.currentTimeMillis();
                            onDetectScrollListener.onDownScrolling();
                        }
                    } else {
                        // A different first item decides by index alone: a lower index means up, a
                        // higher one means down.
                        if (firstVisibleItem < oldFirstVisibleItem) {
                            lastCallTime = System.currentTimeMillis();
                            onDetectScrollListener.onUpScrolling();
                        } else {
                            lastCallTime = System.currentTimeMillis();
                            onDetectScrollListener.onDownScrolling();
                        }
                    }
                }
                // Updated on every event, including those inside the throttle window, so each
                // comparison is always against the previous event.
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;

            }
        });
    }

    private AbsListView.OnScrollListener onScrollListener;

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Does not call super; the stored listener gets its callbacks forwarded from the internal
        // listener.
        this.onScrollListener = onScrollListener;
    }

    private OnDetectScrollListener onDetectScrollListener;

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

    public interface OnDetectScrollListener {
        void onUpScrolling();

        void onDownScrolling();
    }
}
