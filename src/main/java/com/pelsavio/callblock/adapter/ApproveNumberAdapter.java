/*
 * Feeds a ListView with approved-number entries, binding each entry's name and number into a
 * recycled row and passing a tapped entry to an optional listener. The adapter keeps the list
 * reference it is given rather than a copy. The caller either edits that list and calls refresh(),
 * or swaps in another list with setArrayList(). Either way the list view rebinds the visible rows
 * through getView().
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

public class ApproveNumberAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    public interface OnClickItemListener {
        void onClick(BlockHistoryItem item);
    }

    private Context mContext;
    /**
     * This is the caller's own list. getCount(), getItem() and getView() all read it live.
     */
    private ArrayList<BlockHistoryItem> mApproveList;
    private OnClickItemListener mOnClickItemListener;

    public ApproveNumberAdapter(Context cxt, ArrayList approveList){
        this.mContext = cxt;
        this.mApproveList = approveList;
    }

    public void setOnClickItemListener(OnClickItemListener l) {
        mOnClickItemListener = l;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApproveList.size();
    }

    @Override
    public BlockHistoryItem getItem(int position) {
        return mApproveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed, which is why
        // hasStableIds() returns false.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when the list view offers none to recycle. Its views are looked
        // up once and kept in a ViewHolder tag, so rebinding skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_blocked_call, null);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvNumber = convertView.findViewById(R.id.tvNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BlockHistoryItem info = mApproveList.get(position);
        holder.tvName.setText(info.name);
        Utils.setTextViewBold(holder.tvName);
        // Content descriptions are labels prefixed with the position. For example, row 2 gets "2_"
        // followed by the name label string, so each row's views have distinct descriptions.
        holder.tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_approved_list_item_name));

        holder.tvNumber.setText(info.number);
        holder.tvNumber.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_approved_list_item_phone_number));

        convertView.setContentDescription(position + "_" +  mContext.getString(R.string.label_call_block_approved_list_item));

        // A new listener is set on every bind, so a recycled row reports the entry it now shows,
        // not the one it held before. With no listener set, taps do nothing.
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
    public boolean isEmpty() {
        return mApproveList.isEmpty();
    }

    public void setArrayList (ArrayList arrayList) {
        mApproveList = arrayList;
        notifyDataSetChanged();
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
    public boolean isEnabled(int position) {
        return true;
    }
}
