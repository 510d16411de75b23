/*
 * Backs a list of SMS conversation threads, one row per MessageThreadItem, drawn from a private
 * copy of the list given to the constructor or to setArrayList. getView inflates item_home_card
 * only for new rows, caches its child views in a ViewHolder kept as the row's tag, and rebinds
 * every field on each call. The right-hand area shows one of three things: a verdict tag for the
 * last message, a looping loading animation while SMSHelper reports the scan as pending, or a
 * no-info tag. Row taps go to the OnClickItemListener.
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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class HomeCardSMSAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnClickItemListener mOnClickItemListener;
    /**
     * Holds the adapter's own copy, so later changes to the caller's list are not shown until
     * setArrayList is called again.
     */
    private ArrayList<MessageThreadItem> mMessageThreadList;

    /**
     * The click handler reads this field at tap time, so a listener set after rows are bound still
     * receives clicks; while it is null, taps do nothing.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mOnClickItemListener = listener;
    }

    public HomeCardSMSAdapter(Context cxt, ArrayList<MessageThreadItem> arrayList) {
        mContext = cxt;
        mMessageThreadList = new ArrayList<MessageThreadItem>(arrayList);
    }

    /**
     * Only redraws from the current copy. It shows changes made inside the shared item objects,
     * but not items added to or removed from the caller's list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mMessageThreadList.isEmpty();
    }

    public int getCount() {
        return mMessageThreadList.size();
    }

    public MessageThreadItem getItem(int position) {
        return mMessageThreadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageThreadItem data = mMessageThreadList.get(position);
        ViewHolder holder = null;
        // A null convertView means no row is offered for reuse, so the layout is inflated and its
        // child lookups are done once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_card, null);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
            holder.lavLinkStatusLoading = (LottieAnimationView) convertView.findViewById(R.id.lavLinkStatusLoading);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivStatus.setImageResource(CallHelper.getIconByResult(data.result,Utils.IconType.LIST, Utils.SourceType.SMS));
        holder.tvTitle.setText(data.name);
        // Gives each row a position-indexed description; for example, position 2 becomes
        // Home_SMSCard_SMSList_2.
        convertView.setContentDescription("Home_SMSCard_SMSList_" + position);
        holder.tvDesc.setText(data.lastMessage);
        // The time string is wrapped in an italic tag and parsed as HTML so the date renders in
        // italics.
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(data.date))));

        // Every branch below sets the visibility of both the tag and the loading animation,
        // because a recycled row may still carry the other state.
        if(data.lastMessageHasResult)
        {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.lavLinkStatusLoading.setVisibility(View.GONE);
            holder.lavLinkStatusLoading.cancelAnimation();

            // Safe and unknown verdicts get the tertiary text color; scam, phishing, malicious and
            // spam get the error color; any other value leaves the tag's space reserved but blank.
            switch(data.lastMessageResult) {
                case safe:
                    holder.tvTag.setText(R.string.main_sms_filter_safe_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                case unknown:
                    holder.tvTag.setText(R.string.main_sms_filter_no_info_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                case scam:
                    holder.tvTag.setText(R.string.main_sms_filter_scam_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                case phishing:
                    holder.tvTag.setText(R.string.main_sms_filter_phishing_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                case malicious:
                    holder.tvTag.setText(R.string.main_sms_filter_malicious_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                case spam:
                    holder.tvTag.setText(R.string.main_sms_filter_spam_tag);
                    holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextError));
                    holder.tvTag.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvTag.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        else{
            // With no verdict yet, the scan status derived from the last message's result and date
            // decides between the loading animation and a no-info tag.
            if(SMSHelper.deriveScanStatus(data.lastMessageResult, data.date) == SMSHelper.ScanStatus.PENDING){
                holder.tvTag.setVisibility(View.INVISIBLE);
                holder.lavLinkStatusLoading.setVisibility(View.VISIBLE);
                // The animation is set and restarted on every bind and loops indefinitely until a
                // later bind hides or cancels it.
                holder.lavLinkStatusLoading.setAnimation(R.raw.loading_56x8);
                holder.lavLinkStatusLoading.setRepeatCount(LottieDrawable.INFINITE);
                holder.lavLinkStatusLoading.playAnimation();
            }else {
                holder.tvTag.setText(R.string.main_sms_filter_no_info_tag);
                holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.lavLinkStatusLoading.setVisibility(View.GONE);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so the size check drops taps that now point
                // past the list. For example, a row bound at position 5 is ignored if setArrayList
                // has since installed 3 items and the row has not been rebound.
                if(mOnClickItemListener!=null && mMessageThreadList!=null && mMessageThreadList.size()>position) {
                    mOnClickItemListener.onClick(getItem(position));
                }
            }
        });


        holder.ivType.setVisibility(View.GONE);

        // Typefaces are reset on every bind so each row uses the default style, whatever a reused
        // view carried before.
        holder.tvTitle.setTypeface(Typeface.DEFAULT);
        holder.tvDesc.setTypeface(Typeface.DEFAULT);
        holder.tvDate.setTypeface(Typeface.DEFAULT);
        holder.tvTag.setTypeface(Typeface.DEFAULT);

        return convertView;
    }

    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvTitle;
        public TextView tvTag;
        public LottieAnimationView lavLinkStatusLoading;
        public TextView tvDesc;
        public TextView tvDate;
        public ImageView ivType;
    }

    public void setArrayList(ArrayList<MessageThreadItem> arrayList) {
        mMessageThreadList = new ArrayList<MessageThreadItem>(arrayList);
        notifyDataSetChanged();
    }

    public interface OnClickItemListener {
        void onClick(MessageThreadItem data);
        void onClickClose(MessageThreadItem data);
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
}
