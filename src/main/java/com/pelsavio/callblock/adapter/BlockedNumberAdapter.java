/*
 * Supplies a ListView with blocked-number entries, showing each entry's name in bold and its
 * number in a recycled row, and forwarding taps to an optional OnClickItemListener. It holds
 * whatever list it is handed. After changing that list the caller calls refresh(), or replaces it
 * through setArrayList(). The list view then calls getView() again for the visible rows.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class BlockedNumberAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    public interface OnClickItemListener {
        void onClick(BlockHistoryItem item);
    }

    private Context mContext;
    /**
     * This list is held by reference, so edits the caller makes to it appear once
     * notifyDataSetChanged() runs.
     */
    private ArrayList<BlockHistoryItem> mBlockList;
    private OnClickItemListener mOnClickItemListener;

    public BlockedNumberAdapter(Context cxt, ArrayList blockList){
        this.mContext = cxt;
        this.mBlockList = blockList;
    }

    public void setOnClickItemListener(OnClickItemListener l) {
        mOnClickItemListener = l;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBlockList.size();
    }

    @Override
    public BlockHistoryItem getItem(int position) {
        return mBlockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is why hasStableIds() reports false.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are inflated only when no recycled view is offered. The two TextViews are cached in
        // a ViewHolder stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_blocked_call, null);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvNumber = convertView.findViewById(R.id.tvNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind re-reads the entry and overwrites the text, bold style and descriptions,
        // since a recycled row still carries the last entry's values.
        final BlockHistoryItem info = mBlockList.get(position);
        holder.tvName.setText(info.name);
        Utils.setTextViewBold(holder.tvName);
        holder.tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_block_list_item_name));

        holder.tvNumber.setText(info.number);
        holder.tvNumber.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_block_list_item_phone_number));

        // The whole row's description uses the same scheme. For example, position 0 gives "0_"
        // plus the block-list item label.
        convertView.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_block_list_item));

        // The listener captures this bind's entry, so a tap reports the entry currently shown even
        // when the row view has been reused.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(info);
                }
            }
        });

        return convertView;
    }

    public final class ViewHolder {
        public TextView tvName;
        public TextView tvNumber;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return mBlockList.isEmpty();
    }

    public void setArrayList(ArrayList list) {
        mBlockList = list;
        notifyDataSetChanged();
    }

}
