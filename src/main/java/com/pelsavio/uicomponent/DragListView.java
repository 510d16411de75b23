package com.pelsavio.uicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.databinding.DragItemRecyclerViewBinding;

/**
 * A list whose rows are reordered by dragging their grab handle. The row's place stays empty
 * while the drag item (setCustomDragItem, by default a picture of the row) follows the finger;
 * passing another row moves the item in the adapter (DragItemAdapter.changeItemPosition).
 */
public class DragListView extends FrameLayout {

    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragging(int itemPosition, float x, float y);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    public static class DragListListenerAdapter implements DragListListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragging(int itemPosition, float x, float y) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    private DragItemRecyclerView mRecyclerView;
    private DragItemAdapter<?, ?> mAdapter;
    private DragListListener mDragListListener;
    private DragItem mDragItem;
    private boolean mCanDragHorizontally = true;
    private boolean mCanDragVertically = true;
    private boolean mDragEnabled = true;
    private int mDragStartPosition = RecyclerView.NO_POSITION;
    private int mDragCurrentPosition = RecyclerView.NO_POSITION;
    private final ItemTouchHelper mTouchHelper = new ItemTouchHelper(new DragCallback());

    public DragListView(Context context) {
        super(context);
        init();
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = DragItemRecyclerViewBinding.inflate(LayoutInflater.from(getContext()), this, true).getRoot();
        mTouchHelper.attachToRecyclerView(mRecyclerView);
        setCustomDragItem(null);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public DragItemAdapter<?, ?> getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        mAdapter = adapter;
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        adapter.setDragStartCallback(holder -> {
            if (!mDragEnabled) return false;
            mTouchHelper.startDrag(holder);
            return true;
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void setDragListListener(DragListListener listener) {
        mDragListListener = listener;
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    public void setCanDragVertically(boolean canDragVertically) {
        mCanDragVertically = canDragVertically;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public boolean isDragging() {
        return mDragStartPosition != RecyclerView.NO_POSITION;
    }

    /**
     * The view shown while dragging; null uses a picture of the dragged row.
     */
    public void setCustomDragItem(DragItem dragItem) {
        if (mDragItem != null) removeView(mDragItem.getDragItemView());
        mDragItem = dragItem != null ? dragItem : new DragItem(getContext());
        View view = mDragItem.getDragItemView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The adapter moves the item; the listener hears where it started and where it ended.
     */
    void onDragMoved(int from, int to) {
        mAdapter.changeItemPosition(from, to);
        mDragCurrentPosition = to;
    }

    private void showDragItem(RecyclerView.ViewHolder holder) {
        View row = holder.itemView;
        View dragView = mDragItem.getDragItemView();
        mDragItem.onBindDragView(row, dragView);
        ViewGroup.LayoutParams lp = dragView.getLayoutParams();
        lp.width = row.getWidth();
        lp.height = row.getHeight();
        dragView.setLayoutParams(lp);
        dragView.setVisibility(VISIBLE);
        row.setAlpha(0f);
    }

    private void hideDragItem(RecyclerView.ViewHolder holder) {
        mDragItem.getDragItemView().setVisibility(GONE);
        holder.itemView.setAlpha(1f);
    }

    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int flags = 0;
            if (mCanDragVertically) flags |= ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (mCanDragHorizontally) flags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(flags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
            onDragMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                mDragStartPosition = viewHolder.getBindingAdapterPosition();
                mDragCurrentPosition = mDragStartPosition;
                showDragItem(viewHolder);
                if (mDragListListener != null) mDragListListener.onItemDragStarted(mDragStartPosition);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                View dragView = mDragItem.getDragItemView();
                float x = recyclerView.getLeft() + viewHolder.itemView.getLeft() + dX;
                float y = recyclerView.getTop() + viewHolder.itemView.getTop() + dY;
                dragView.setX(x);
                dragView.setY(y);
                if (mDragListListener != null) mDragListListener.onItemDragging(mDragCurrentPosition, x, y);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            hideDragItem(viewHolder);
            if (mDragStartPosition != RecyclerView.NO_POSITION) {
                int from = mDragStartPosition;
                mDragStartPosition = RecyclerView.NO_POSITION;
                if (mDragListListener != null) mDragListListener.onItemDragEnded(from, mDragCurrentPosition);
            }
        }
    }
}
