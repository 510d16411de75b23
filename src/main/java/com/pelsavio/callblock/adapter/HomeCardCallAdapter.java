/*
 * Shows call history entries as cards, each with a result icon, a display name, the number, a
 * formatted date, a result tag and a call-direction icon. The adapter keeps its own copy of the
 * list, which setArrayList replaces, and getView rebuilds every card from the item at that
 * position. It substitutes text for hidden or unnamed callers and chooses the tag text and colour
 * from the item's result code. Row clicks go to the listener set with setOnClickItemListener.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class HomeCardCallAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<CallHistoryItem> mCallList;
    private OnClickItemListener mOnClickItemListener;

    public HomeCardCallAdapter(Context cxt, ArrayList<CallHistoryItem> calls) {
        mContext = cxt;
        // A copy of the given list, so later changes to the caller's list are not seen until
        // setArrayList is called again.
        mCallList = new ArrayList<CallHistoryItem>(calls);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public void refresh() {
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CallHistoryItem item = mCallList.get(position);
        ViewHolder viewHolder = null;
        // Any non-null convertView is reused and its tag is assumed to be this ViewHolder. That
        // holds while views only come from this adapter's single view type.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_card, null);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
            viewHolder.lavLinkStatusLoading = (LottieAnimationView) convertView.findViewById(R.id.lavLinkStatusLoading);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.ivType = (ImageView)convertView.findViewById(R.id.ivType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The status icon comes from CallHelper by result code, in the LIST icon style.
        viewHolder.ivStatus.setImageResource(CallHelper.getIconByResult(item.result, Utils.IconType.LIST));
        viewHolder.tvTitle.setText(item.name);
        // The content description carries the position so each card can be told apart. It is reset
        // on every bind because the row may be recycled.
        convertView.setContentDescription("Home_CallCard_CallList_" + position);
        viewHolder.tvDesc.setText(item.number);
        // An empty or null number is shown as a hidden caller: the title becomes the hidden-name
        // string and the number is masked with asterisks.
        if (TextUtils.isEmpty(item.number)) {
            viewHolder.tvTitle.setText(R.string.main_callblock_recent_call_hidden_name);
            viewHolder.tvDesc.setText("*************");
        }
        // When the name is the same as the number, the unknown-name string is shown instead. This
        // also matches when both are empty or both are null, so a caller with empty name and
        // number ends with the unknown-name title and the masked number.
        if (TextUtils.equals(item.name, item.number)) {
            viewHolder.tvTitle.setText((R.string.main_callblock_recent_call_unknown_name));
        }
        // The time string is wrapped in i tags and parsed by Html.fromHtml, so the date shows in
        // italics.
        viewHolder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(item.date))));

        // Bold styling is applied to the title view. The checks that follow set the same title,
        // number and date values as the block above.
        Utils.setTextViewBold(viewHolder.tvTitle);
        if (TextUtils.isEmpty(item.number)) {
            viewHolder.tvTitle.setText(R.string.main_callblock_recent_call_hidden_name);
            viewHolder.tvDesc.setText("*************");
        }
        if (TextUtils.equals(item.name, item.number)) {
            viewHolder.tvTitle.setText((R.string.main_callblock_recent_call_unknown_name));
        }
        viewHolder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(item.date))));

        // The tag is made visible on every bind, and the switch below picks its text and colour,
        // or hides it for codes not listed.
        // Codes 2, 3, 2001, 2002 and 2003 use the error colour, and the other listed codes use the
        // secondary colour. Codes 9 and 10 also replace the title chosen above.
        viewHolder.tvTag.setVisibility(View.VISIBLE);
        switch (item.result) {
            case CallHelper.RESULT_BLOCK:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_block);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            // RESULT_TBC and RESULT_UNKNOWN fall through to one shared label.
            case CallHelper.RESULT_TBC:
            case CallHelper.RESULT_UNKNOWN:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_tbc);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_PRIVATE:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_private);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_one_time);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_REPORTED:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_reported);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_CONTACT:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_contact);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_NO_INCOMING:
                viewHolder.tvTitle.setText(R.string.main_callblock_recent_call_communication_name);
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                viewHolder.tvTitle.setText(R.string.main_callblock_recent_call_international_name);
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_international);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_GOV:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_government);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_medical);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_FOOD:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_food);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            case CallHelper.RESULT_OK_TRANS:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_transport);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            // RESULT_OK falls through to the business case, so both show the company label.
            case CallHelper.RESULT_OK:
            case CallHelper.RESULT_OK_BUSINESS:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_company);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
                break;
            // RESULT_WARN and RESULT_WARN_SCAM both show the scam label in the error colour.
            case CallHelper.RESULT_WARN:
            case CallHelper.RESULT_WARN_SCAM:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_scam);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            case CallHelper.RESULT_WARN_ANNOYING:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_annoying);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                viewHolder.tvTag.setText(R.string.main_callblock_recent_call_desc_advertisement);
                viewHolder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                break;
            // The tag was made VISIBLE before the switch, so this is the only path that leaves it
            // hidden, whatever a recycled card showed before.
            default:
                viewHolder.tvTag.setVisibility(View.GONE);
                break;

        }
        // The loading animation is hidden on every bind; nothing in this adapter shows it.
        viewHolder.lavLinkStatusLoading.setVisibility(View.GONE);

        // The position is captured at bind time. The check against the current list size stops a
        // click from reading past the end if setArrayList replaced the list with a shorter one
        // before the view was rebound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemListener != null && mCallList != null && mCallList.size() > position) {
                    mOnClickItemListener.onClick(getItem(position));
                }
            }
        });

        // Maps Android CallLog call types to a direction icon. Incoming, voicemail and
        // answered-externally calls share the incoming icon, and missed, rejected and blocked
        // calls share the missed icon. There is no default branch, so for any other type ivType
        // keeps the image and visibility it already had.
        switch (item.type) {
            /** Call type: incoming */
            case android.provider.CallLog.Calls.INCOMING_TYPE:
            case android.provider.CallLog.Calls.VOICEMAIL_TYPE:
            case android.provider.CallLog.Calls.ANSWERED_EXTERNALLY_TYPE:
                viewHolder.ivType.setImageResource(R.drawable.icon_call_in);
                viewHolder.ivType.setVisibility(View.VISIBLE);
                break;
            /** Call type: outgoing */
            case android.provider.CallLog.Calls.OUTGOING_TYPE:
                viewHolder.ivType.setImageResource(R.drawable.icon_call_out);
                viewHolder.ivType.setVisibility(View.VISIBLE);
                break;
            /** Call log type: missed call. */
            case android.provider.CallLog.Calls.MISSED_TYPE:
            case android.provider.CallLog.Calls.REJECTED_TYPE:
            case android.provider.CallLog.Calls.BLOCKED_TYPE:
                viewHolder.ivType.setImageResource(R.drawable.icon_missed_call);
                viewHolder.ivType.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    /**
     * Every card is enabled and clickable, matching areAllItemsEnabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return mCallList.isEmpty();
    }

    /**
     * Copies the new list so the adapter owns it, then asks the list view to rebind all rows.
     */
    public void setArrayList(ArrayList<CallHistoryItem> calls) {
        mCallList = new ArrayList<CallHistoryItem>(calls);
        notifyDataSetChanged();
    }

    /**
     * getView calls only onClick, passing the item at the clicked row's position.
     */
    public interface OnClickItemListener {
        public void onClickClose(CallHistoryItem info);

        public void onClick(CallHistoryItem info);
    }

    /**
     * Child views are found once at inflation and stored in the row's tag, so rebinding skips
     * findViewById.
     */
    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvTag;
        public LottieAnimationView lavLinkStatusLoading;
        public TextView tvDate;
        public ImageView ivType;
    }
}
