package com.pelsavio.uicomponent;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list whose rows the user can drag into a new order (see DragListView). Rows have stable ids
 * from getUniqueItemId; a drag moves the item in the list through changeItemPosition.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** How a row asks the list to start dragging it. */
    interface DragStartCallback {
        boolean startDrag(ViewHolder holder);
    }

    protected List<T> mItemList = new ArrayList<>();
    private DragStartCallback mDragStartCallback;
    private boolean mDragEnabled = true;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemList(List<T> itemList) {
        mItemList = itemList == null ? new ArrayList<T>() : itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public int getPositionForItem(T item) {
        return mItemList.indexOf(item);
    }

    public T removeItem(int pos) {
        if (pos < 0 || pos >= mItemList.size()) return null;
        T item = mItemList.remove(pos);
        notifyItemRemoved(pos);
        return item;
    }

    public void addItem(int pos, T item) {
        mItemList.add(pos, item);
        notifyItemInserted(pos);
    }

    /**
     * Moves the item at fromPos to toPos; the items between shift by one. Out-of-range positions
     * are ignored.
     */
    public void changeItemPosition(int fromPos, int toPos) {
        int size = mItemList.size();
        if (fromPos == toPos || fromPos < 0 || toPos < 0 || fromPos >= size || toPos >= size) return;
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) Collections.swap(mItemList, i, i + 1);
        } else {
            for (int i = fromPos; i > toPos; i--) Collections.swap(mItemList, i, i - 1);
        }
        notifyItemMoved(fromPos, toPos);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    void setDragStartCallback(DragStartCallback callback) {
        mDragStartCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.mDragStartCallback = mDragEnabled ? mDragStartCallback : null;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * A row with a grab handle (the view of handleResId, or the whole row when it has none): a
     * touch on it starts a drag, or with dragOnLongPress a long press does.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public View mGrabView;
        DragStartCallback mDragStartCallback;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View handle = itemView.findViewById(handleResId);
            mGrabView = handle != null ? handle : itemView;
            if (dragOnLongPress) {
                mGrabView.setOnLongClickListener(v -> startDrag() || onItemLongClicked(v));
            } else {
                mGrabView.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return startDrag();
                    }
                    return false;
                });
                if (mGrabView != itemView) {
                    itemView.setOnLongClickListener(this::onItemLongClicked);
                }
            }
            itemView.setOnClickListener(this::onItemClicked);
        }

        private boolean startDrag() {
            return mDragStartCallback != null && mDragStartCallback.startDrag(this);
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
