/*
 * Lists blocked-website history entries with their URL and formatted date. When the selector is
 * switched on, each row also shows a checkbox that adds or removes its entry in a shared checked
 * list. That checked list lives apart from the data list, so it survives setArrayList() and
 * setShowSelector(). Callers read it with getCheckedItems() and empty it with clearCheckedItems().
 * Each check change is reported to an optional listener with the entry, whether it was checked or
 * unchecked, so the listener reads getCheckedItems() to learn the state.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class BlockedWebsiteAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    public interface OnItemSelectedListener {
        void OnItemSelected(BlockWebsiteHistoryItem item);
    }

    private Context mContext;
    private ArrayList<BlockWebsiteHistoryItem> mBlockList;
    /**
     * Holds the entries the user has ticked, matched by the item's equals through contains() and
     * remove(). The contains() check before add() keeps duplicates out.
     */
    private ArrayList<BlockWebsiteHistoryItem> mCheckedItems = new ArrayList<BlockWebsiteHistoryItem>();
    /**
     * Shows or hides every row's checkbox. It is changed through setShowSelector(), which rebinds
     * all rows.
     */
    boolean showSelector = false;
    BlockedWebsiteAdapter.OnItemSelectedListener onItemSelectedListener = null;

    public BlockedWebsiteAdapter(Context cxt, ArrayList list){
        mContext = cxt;
        mBlockList = list;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }

    @Override
    public int getCount() {
        return mBlockList.size();
    }

    @Override
    public BlockWebsiteHistoryItem getItem(int position) {
        return mBlockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_website_history, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvTitle.setContentDescription(position + "_" + mContext.getString(R.string.label_wtp_blocked_website_item_url));

            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvDate.setContentDescription(position + "_" + mContext.getString(R.string.label_wtp_blocked_website_item_date));

            holder.cbSelected = convertView.findViewById(R.id.cbSelected);
            holder.cbSelected.setContentDescription(position + "_" + mContext.getString(R.string.label_wtp_blocked_website_item_selector));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BlockWebsiteHistoryItem info = mBlockList.get(position);
        holder.tvTitle.setText(info.url);
        holder.tvDate.setText(Utils.getTimeString(info.date));
        // The checkbox is set to GONE rather than INVISIBLE, so with the selector off it takes no
        // space in the row.
        if (showSelector) {
            holder.cbSelected.setVisibility(View.VISIBLE);
        } else {
            holder.cbSelected.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked(). Otherwise, restoring a recycled row's
        // state would fire the previous entry's listener and add or remove the wrong item in
        // mCheckedItems.
        holder.cbSelected.setOnCheckedChangeListener(null);
        // Check state comes from mCheckedItems, not from the view, so ticks survive scrolling. For
        // example, an entry ticked in row 5 shows ticked again when row 5 scrolls back into view,
        // whichever recycled view it lands in.
        holder.cbSelected.setChecked(mCheckedItems.contains(info));
        holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (checked) {
                    if (!mCheckedItems.contains(info)) {
                        mCheckedItems.add(info);
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.OnItemSelected(info);
                    }
                } else {
                    // Unchecking an entry that is not in the list leaves the list unchanged, but
                    // the listener is still called.
                    if (mCheckedItems.contains(info)) {
                        mCheckedItems.remove(info);
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.OnItemSelected(info);
                    }
                }
            }
        });

        return convertView;
    }

    public final class ViewHolder {
        public TextView tvTitle;
        public TextView tvDate;
        public CheckBox cbSelected;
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

    public void setShowSelector(boolean show) {
        showSelector = show;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes to it affect which boxes show
     * checked on the next bind.
     */
    public ArrayList<BlockWebsiteHistoryItem> getCheckedItems() {
        return mCheckedItems;
    }

    public void clearCheckedItems() {
        // Rebinding after the clear unticks every visible checkbox. getView() detaches the
        // listener before setChecked(), so this produces no OnItemSelected calls.
        mCheckedItems.clear();
        notifyDataSetChanged();
    }
}
