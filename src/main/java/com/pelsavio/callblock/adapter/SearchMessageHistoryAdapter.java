/*
 * Shows the saved search keywords as list rows, each with the keyword text and a remove icon. The
 * remove icon deletes the entry by id through SearchMessageHistoryDBHelper and then asks the list
 * to rebind. Tapping the row sends a search broadcast carrying the keyword id and text, which only
 * receivers holding the given permission get. The keyword list is held by reference from the
 * constructor and is never changed by this adapter.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SearchMessageHistoryDBHelper;
import com.pelsavio.callblock.model.SearchKeyword;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.util.Global;

import java.util.ArrayList;

public class SearchMessageHistoryAdapter extends BaseAdapter {
    
    final String TAG = getClass().getSimpleName();
    
    private Context mContext;
    private String keyword;
    private ArrayList<SearchKeyword> mKeywordList;
    private LoadSMSTask.DataSet subSet;
    
    public SearchMessageHistoryAdapter(Context cxt, ArrayList<SearchKeyword> list, LoadSMSTask.DataSet set) {
        mContext = cxt;
        this.keyword = "";
        mKeywordList = list;
        this.subSet = set;
    }

    @Override
    public int getCount() {
        return mKeywordList.size();
    }

    @Override
    public SearchKeyword getItem(int position) {
        return mKeywordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchKeyword info = mKeywordList.get(position);
        ViewHolder holder = null;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_search_message_history, null);
            holder.tvKeyword = (TextView) v.findViewById(R.id.tvKeyword);
            // The position prefix is set only when the view is inflated, so a recycled row keeps
            // the prefix of the position it was first built for, e.g. a view made at 0 and reused
            // at 5 still reads "0_...".
            holder.tvKeyword.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_history_item_keyword));
            holder.ivRemove = (ImageView) v.findViewById(R.id.ivRemove);
            holder.ivRemove.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_history_item_remove_btn));
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        holder.tvKeyword.setText(info.keyword);
        // Both listeners are set again on every bind so they capture this row's SearchKeyword and
        // not the one the recycled view last showed.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion goes only through the database helper by id; mKeywordList is not
                // changed here, so the rebind uses whatever list the adapter already holds.
                SearchMessageHistoryDBHelper.getInstance().removeSearchHistory(info.id);
                notifyDataSetChanged();
            }
        });
        
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The broadcast goes out through Global.sharedContext rather than mContext, and
                // the permission argument limits delivery to receivers that hold it.
                Intent intent = new Intent("com.pelsavio.callblock.activity.SearchMessageActivity.ACTION_SEARCH");
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_SEARCH_KEYWORD_ID", info.id);
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageActivity.EXTRA_SEARCH_KEYWORD", info.keyword);
                Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            }
        });
        
        return v;
    }

    @Override
    public boolean isEmpty() {
        return mKeywordList.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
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
        // Ids are positions and can change when entries are removed, so they are declared
        // unstable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
    
    public final class ViewHolder {
        public TextView tvKeyword;
        public ImageView ivRemove;
    }
}
