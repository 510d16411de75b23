package com.pelsavio.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * The view that follows the finger while a row is dragged, by default a picture of the row.
 * Subclasses inflate their own layout and copy the row's content in onBindDragView.
 */
public class DragItem {
    private final View mDragView;

    public DragItem(Context context) {
        mDragView = new View(context);
    }

    public DragItem(Context context, int layoutId) {
        mDragView = View.inflate(context, layoutId, null);
    }

    public View getDragItemView() {
        return mDragView;
    }

    /**
     * Makes dragView show clickedView, the row being dragged.
     */
    public void onBindDragView(View clickedView, View dragView) {
        if (clickedView.getWidth() <= 0 || clickedView.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
        clickedView.draw(new Canvas(bitmap));
        dragView.setBackground(new BitmapDrawable(clickedView.getResources(), bitmap));
    }
}
