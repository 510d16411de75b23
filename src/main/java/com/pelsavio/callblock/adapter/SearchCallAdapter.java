/*
 * Binds a private copy of a list of call-history entries to rows built from the item_home_card
 * layout, with a ViewHolder kept in each row's tag so recycled rows skip the view lookups. For
 * each row, getView takes the status icon and tag label from the entry's result code and replaces
 * the title when the number is empty or equals the name. Unless hideType is set, it also picks a
 * direction icon from the call-log type. Tapping a row hands the entry at that position to the
 * registered OnClickItemListener. setArrayList copies in new data and redraws, while a changed
 * hideType flag shows only after a redraw such as refresh.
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

public class SearchCallAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Copied in the constructor and in setArrayList, so later edits to the caller's list do not
     * reach the rows until setArrayList is called again.
     */
    private ArrayList<CallHistoryItem> mCallList;
    private OnClickItemListener mOnClickItemListener;

    /**
     * When true, getView makes the direction icon invisible but keeps its space, instead of
     * choosing an icon from the call type.
     */
    private boolean hideType = false;

    /**
     * Rows built in getView report taps through onClick with the entry looked up at the tapped
     * position.
     */
    public interface OnClickItemListener {
        public void onClick(CallHistoryItem info);
        public void onClickClose(CallHistoryItem info);
    }

    public SearchCallAdapter(Context cxt, ArrayList<CallHistoryItem> arrayList) {
        mContext = cxt;
        mCallList = new ArrayList<CallHistoryItem>(arrayList);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    /**
     * Only redraws and does not reload mCallList, so it is how a changed hideType flag reaches
     * rows already on screen.
     */
    public void refresh() {
       notifyDataSetChanged();
    }

    /**
     * Affects only rows bound afterwards; call refresh to redraw the visible ones.
     */
    public void hideType(boolean hideType) {
        this.hideType = hideType;
    }

    @Override
    public int getCount() {
        return mCallList.size();
    }

    @Override
    public CallHistoryItem getItem(int position) {
        return mCallList.get(position);
    }

    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvTag;
        public TextView tvDate;
        public ImageView ivType;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever setArrayList changes the list,
        // which matches hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        final CallHistoryItem info = getItem(position);

        ViewHolder holder;

        // Child views are looked up only for a newly inflated row; a recycled convertView already
        // carries the ViewHolder stored in its tag below.
        if (convertView == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_card, null);
            holder.ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            holder.tvTag = (TextView) view.findViewById(R.id.tvTag);
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.ivType = (ImageView) view.findViewById(R.id.ivType);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.ivStatus.setImageResource(CallHelper.getIconByResult(info.result, Utils.IconType.LIST));
        holder.tvTitle.setText(info.name);
        Utils.setTextViewBold(holder.tvTitle);
        holder.tvDesc.setText(info.number);
        // Later steps can overwrite the title, because the last setText wins. A missing number
        // sets the hidden-name title and masks the description first. The name/number check and
        // the RESULT_NO_INCOMING and RESULT_INTERNATIONAL cases may then replace the title again.
        if (TextUtils.isEmpty(info.number)) {
            holder.tvTitle.setText(R.string.main_callblock_recent_call_hidden_name);
            holder.tvDesc.setText("*************");
        }
        // Example: when both name and number are null, the hidden-name title set just above is
        // replaced by the unknown-name title, because TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(info.name, info.number)) {
            holder.tvTitle.setText(R.string.main_callblock_recent_call_unknown_name);
        }

        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date))));
        // Reset to visible on every bind, because a recycled row may have had its tag hidden by
        // the default case below.
        holder.tvTag.setVisibility(View.VISIBLE);

        // Several codes share a label. RESULT_OK and RESULT_OK_BUSINESS both show the company
        // text, RESULT_WARN and RESULT_WARN_ANNOYING show the annoying text, and RESULT_TBC and
        // RESULT_UNKNOWN show the tbc text. Any unlisted code hides the tag.
        switch (info.result) {
            case CallHelper.RESULT_OK:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                break;
            case CallHelper.RESULT_WARN:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_annoying);
                break;
            case CallHelper.RESULT_BLOCK:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_block);
                break;
            case CallHelper.RESULT_TBC:
            case CallHelper.RESULT_UNKNOWN:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_tbc);
                break;
            case CallHelper.RESULT_PRIVATE:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_private);
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_one_time);
                break;
            case CallHelper.RESULT_REPORTED:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_reported);
                break;
            case CallHelper.RESULT_NO_INCOMING:
                holder.tvTitle.setText(R.string.main_callblock_recent_call_communication_name);
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                holder.tvTitle.setText(R.string.main_callblock_recent_call_international_name);
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_international);
                break;
            case CallHelper.RESULT_OK_CONTACT:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_contact);
                break;
            case CallHelper.RESULT_OK_GOV:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_government);
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_medical);
                break;
            case CallHelper.RESULT_OK_FOOD:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_food);
                break;
            case CallHelper.RESULT_OK_TRANS:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_transport);
                break;
            case CallHelper.RESULT_OK_BUSINESS:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                break;
            case CallHelper.RESULT_WARN_SCAM:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_scam);
                break;
            case CallHelper.RESULT_WARN_ANNOYING:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_annoying);
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                holder.tvTag.setText(R.string.main_callblock_recent_call_desc_advertisement);
                break;
            default:
                holder.tvTag.setVisibility(View.GONE);
                break;
        }

        // A new listener is attached on every bind, so a recycled row reports its current
        // position. The entry is fetched again from mCallList at click time, and nothing happens
        // while no listener is registered.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(getItem(position));
                }
            }
        });

        if (hideType) {
            holder.ivType.setVisibility(View.INVISIBLE);
        } else {
            // Incoming, voicemail and answered-externally calls share the incoming icon, and
            // missed, rejected and blocked calls share the missed icon.
            switch (info.type) {
                case CallLog.Calls.INCOMING_TYPE:
                case CallLog.Calls.VOICEMAIL_TYPE:
                case CallLog.Calls.ANSWERED_EXTERNALLY_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_call_in);
                    holder.ivType.setVisibility(View.VISIBLE);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_call_out);
                    holder.ivType.setVisibility(View.VISIBLE);
                    break;
                case CallLog.Calls.MISSED_TYPE:
                case CallLog.Calls.REJECTED_TYPE:
                case CallLog.Calls.BLOCKED_TYPE:
                    holder.ivType.setImageResource(R.drawable.icon_missed_call);
                    holder.ivType.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so any recycled row can be rebound to any position.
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

    public void setArrayList(ArrayList<CallHistoryItem> arrayList) {
        // Copies the list so the adapter owns its data, then redraws all rows.
        mCallList = new ArrayList<CallHistoryItem>(arrayList);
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
}
