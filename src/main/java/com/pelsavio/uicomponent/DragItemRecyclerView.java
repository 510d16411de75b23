package com.pelsavio.uicomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside a DragListView (layout drag_item_recycler_view).
 */
public class DragItemRecyclerView extends RecyclerView {
    public DragItemRecyclerView(Context context) {
        super(context);
    }

    public DragItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
