package com.pelsavio.uicomponent;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of one row layout: subclasses fill each row in convert through the holder's setters.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {
    protected final Context mContext;
    protected final int mLayoutId;
    protected List<T> mDataList = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Keeps a copy of the list (null clears it) and redraws every row.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : new ArrayList<T>(dataList);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public abstract void convert(RecycleViewHolder holder, T item, List<Object> payloads);

    @NonNull
    @Override
    public RecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        return RecycleViewHolder.get(context, null, parent, mLayoutId, -1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.updatePosition(position);
        convert(holder, mDataList.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
