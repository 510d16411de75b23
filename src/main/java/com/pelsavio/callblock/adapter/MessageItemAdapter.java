/*
 * Backs a list of individual SMS history entries, one row per MessageHistoryItem, drawn from a
 * private copy of the list given to the constructor or to setArrayList. getView inflates
 * item_message_history only when no row is offered for reuse, caches the child views in a
 * ViewHolder held in the row's tag, and then rebinds the row. The message's filter result is
 * collapsed into a call-result code so the status icon can come from CallHelper.getIconByResult.
 * The tag and the unread badge are hidden on every bind.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class MessageItemAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Adapter-owned copy; refresh redraws it but does not pick up items added to or removed from
     * the caller's list.
     */
    private ArrayList<MessageHistoryItem> mMessageList;

    public MessageItemAdapter(Context cxt, ArrayList<MessageHistoryItem> arrayList) {
        mContext = cxt;
        mMessageList = new ArrayList<MessageHistoryItem>(arrayList);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mMessageList.isEmpty();
    }

    public int getCount() {
        return mMessageList.size();
    }

    public MessageHistoryItem getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageHistoryItem data = mMessageList.get(position);
        MessageItemAdapter.ViewHolder holder = null;
        // Inflation and view lookups happen only for new rows; reused rows take the cached holder
        // from their tag.
        if (convertView == null) {
            holder = new MessageItemAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_history, null);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.rlUnread = (RelativeLayout) convertView.findViewById(R.id.rlUnread);
            holder.tvUnreadCount = (TextView) convertView.findViewById(R.id.tvUnreadCount);
            convertView.setTag(holder);
        } else {
            holder = (MessageItemAdapter.ViewHolder) convertView.getTag();
        }

        // Convert to Call Result Type
        int iResult;
        // Several message verdicts share one icon. Safe, transaction, promotion and skip show the
        // OK icon; spam, scam, malicious and phishing all show the warning icon; any other value
        // shows the unknown icon. For example, a promotion message gets RESULT_OK.
        switch(data.result){
            case safe:
            case transaction:
            case promotion:
            case skip:
                iResult = CallHelper.RESULT_OK;
                break;
            case spam:
                iResult = CallHelper.RESULT_WARN;
                break;
            case scam:
            case malicious:
            case phishing:
                iResult = CallHelper.RESULT_WARN;
                break;
            default:
                iResult = CallHelper.RESULT_UNKNOWN;
                break;
        }

        holder.ivStatus.setImageResource(CallHelper.getIconByResult(iResult, Utils.IconType.LIST, Utils.SourceType.SMS));
        holder.tvName.setText(data.name);
        holder.tvMessage.setText(data.message);
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(data.date))));
        // Position-indexed description; for example, the first row gets SMSFilter_Junk_SMSList_0.
        convertView.setContentDescription("SMSFilter_Junk_SMSList_" + position);
        // The tag, the typefaces and the unread badge are reset on every bind, so a recycled row
        // shows no state left over from its earlier item.
        holder.tvTag.setVisibility(View.GONE);

        holder.tvName.setTypeface(Typeface.DEFAULT);
        holder.tvMessage.setTypeface(Typeface.DEFAULT);
        holder.tvDate.setTypeface(Typeface.DEFAULT);
        holder.tvTag.setTypeface(Typeface.DEFAULT);

        holder.rlUnread.setVisibility(View.GONE);

        return convertView;
    }

    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvName;
        public TextView tvMessage;
        public TextView tvTag;
        public TextView tvDate;
        public RelativeLayout rlUnread;
        public TextView tvUnreadCount;
    }

    /**
     * Replaces the copy and redraws the list.
     */
    public void setArrayList(ArrayList<MessageHistoryItem> arrayList) {
        mMessageList = new ArrayList<MessageHistoryItem>(arrayList);
        notifyDataSetChanged();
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

    /**
     * Ids are plain positions from getItemId, so they are not stable when the list is replaced.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
}
