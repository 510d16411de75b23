/*
 * Binds call-history entries to rows showing a status icon chosen from the lookup result, a name,
 * a number, an italic date, a coloured tag for the result and an icon for the call direction. The
 * adapter copies the list it is given, both in the constructor and in setArrayList(), so later
 * edits to the caller's list don't reach the rows. refresh() only redraws the copy. A tap passes
 * the entry at the row's position to onClick() of an optional listener. hideType(true) hides the
 * direction icon.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class CallAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    /**
     * When true, getView() makes the direction icon INVISIBLE, which keeps its space in the
     * layout. hideType() does not rebind, so call refresh() to update rows already shown.
     */
    private boolean hideType = false;

    public interface OnClickItemListener {
        void onClick(CallHistoryItem item);
        void onClickClose(CallHistoryItem item);
    }

    private Context mContext;
    private ArrayList<CallHistoryItem> mCallList;
    private OnClickItemListener mOnClickItemListener;

    public CallAdapter(Context cxt, ArrayList<CallHistoryItem> callList){
        this.mContext = cxt;
        // The list is copied, so the caller may change or clear its own list without affecting
        // what is shown until setArrayList() is called.
        this.mCallList = new ArrayList<CallHistoryItem>(callList);
    }

    public void setOnClickItemListener(OnClickItemListener l) {
        mOnClickItemListener = l;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void hideType(boolean hide) {
        hideType = hide;
    }

    @Override

    public int getCount() {
        return mCallList.size();
    }

    @Override
    public CallHistoryItem getItem(int position) {
        return mCallList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they are not stable, as hasStableIds() says.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when there is none to recycle. All six views are found once and
        // cached in the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_history, null);
            holder.ivStatus = convertView.findViewById(R.id.ivStatus);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvDesc = convertView.findViewById(R.id.tvDesc);
            holder.tvTag = convertView.findViewById(R.id.tvTag);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.ivType = convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The entry is fetched once here. All the text, tag and icon choices below come from its
        // result, name, number, date and type fields.
        final CallHistoryItem info = mCallList.get(position);

        holder.ivStatus.setImageResource(CallHelper.getIconByResult(info.result, Utils.IconType.LIST));
        // The status icon's description is built from the resource entry name of that same icon.
        // For example, position 4 gives "4_status_" followed by the entry name.
        String name = mContext.getResources().getResourceEntryName(CallHelper.getIconByResult(info.result, Utils.IconType.LIST));
        holder.ivStatus.setContentDescription(position + "_" +  "status_" + name);
        holder.tvTitle.setText(info.name);
        holder.tvTitle.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_title));
        holder.tvDesc.setText(info.number);
        holder.tvDesc.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_phone_number));
        // An empty or null number is shown as a hidden caller: the title text is replaced and the
        // number is masked with asterisks.
        if (TextUtils.isEmpty(info.number)) {
            holder.tvTitle.setText(R.string.main_callblock_recent_call_hidden_name);
            holder.tvDesc.setText("*************");
        }
        // This check runs after the hidden check and can override it. TextUtils.equals() is true
        // when both values are null or the same text, so a name equal to its number, for example
        // both "0123", shows the unknown-name title instead.
        if (TextUtils.equals(info.name, info.number)) {
            holder.tvTitle.setText(R.string.main_callblock_recent_call_unknown_name);
        }
        // The date is wrapped in an italic tag and parsed with Html.fromHtml(), so it displays in
        // italics.
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date))));
        holder.tvDate.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_date));
        Utils.setTextViewBold(holder.tvTitle);

        // The tag is made visible on every bind. Result codes with no case below hide it.
        holder.tvTag.setVisibility(View.VISIBLE);
        // The tag description is set before the switch, so it is present even for codes that hide
        // the tag.
        holder.tvTag.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_tag));
        // Tag text and colour by lookup result code
        switch(info.result) {
            case CallHelper.RESULT_OK_CONTACT:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_contact);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_WARN:
            case CallHelper.RESULT_WARN_ANNOYING:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_annoying);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_BLOCK:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_block);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            case CallHelper.RESULT_TBC:
            case CallHelper.RESULT_UNKNOWN:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_tbc);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_PRIVATE:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_private);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_one_time);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_REPORTED:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_reported);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            // This case and RESULT_NO_INCOMING below also replace the title. Because the switch
            // runs after the hidden and unknown-name checks, these titles take precedence over
            // both.
            case CallHelper.RESULT_INTERNATIONAL:
                holder.tvTitle.setText(R.string.main_callblock_recent_call_international_name);
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_international);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_NO_INCOMING:
                holder.tvTitle.setText(R.string.main_callblock_recent_call_communication_name);
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_GOV:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_government);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_medical);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_FOOD:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_food);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_TRANS:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_transport);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            // Business results reuse the company label that RESULT_OK shows.
            case CallHelper.RESULT_OK_BUSINESS:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_WARN_SCAM:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_scam);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_advertisement);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            default:
                holder.tvTag.setVisibility(View.GONE);
                break;
        }

        // The click reads getItem(position) at tap time, so it reports whatever entry sits at that
        // position in the adapter's current copy.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(getItem(position));
                }
            }
        });

        // The direction icon follows the CallLog.Calls type. Incoming, voicemail and
        // answered-externally calls share the incoming icon, and missed, rejected and blocked
        // calls share the missed icon.
        if (hideType) {
            holder.ivType.setVisibility(View.INVISIBLE);
        }else {
            switch (info.type) {
                case CallLog.Calls.INCOMING_TYPE:
                case CallLog.Calls.VOICEMAIL_TYPE:
                case CallLog.Calls.ANSWERED_EXTERNALLY_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_call_in);
                    holder.ivType.setVisibility(View.VISIBLE);
                    holder.ivType.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_type_call_in_image));
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_call_out);
                    holder.ivType.setVisibility(View.VISIBLE);
                    holder.ivType.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_type_call_out_image));
                    break;
                case CallLog.Calls.MISSED_TYPE:
                case CallLog.Calls.REJECTED_TYPE:
                case CallLog.Calls.BLOCKED_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_missed_call);
                    holder.ivType.setVisibility(View.VISIBLE);
                    holder.ivType.setContentDescription(position + "_" + mContext.getString(R.string.label_call_block_recent_call_history_item_type_call_missed_image));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the six row views so rebinding avoids findViewById. There is one instance per
     * inflated row, stored as its tag.
     */
    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvTag;
        public TextView tvDate;
        public ImageView ivType;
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
        return mCallList.isEmpty();
    }

    public void setArrayList(ArrayList<CallHistoryItem> list) {
        // The list is copied again, so the adapter never shares its list with the caller. The view
        // then rebinds all rows from the new copy.
        mCallList = new ArrayList<CallHistoryItem>(list);
        notifyDataSetChanged();
    }
}
