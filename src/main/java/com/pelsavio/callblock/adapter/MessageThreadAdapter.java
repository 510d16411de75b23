package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Row adapter for message threads. Rows render from a private copy of the list. Selection is kept
 * by thread address and survives list replacement.
 */
public class MessageThreadAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    public final static String ACTION_SELECTION_UPDATED = "com.pelsavio.callblock.adapter.MessageThreadAdapter.ACTION_SELECTION_UPDATED";
    private ArrayList<MessageThreadItem> mMessageList;
    /**
     * Keyed by address, so two threads with the same address share one selection entry, and
     * toggling either row toggles both.
     */
    private HashMap<String, MessageThreadItem> mSelected;
    private Context mContext;
    LoadSMSTask dataSource;
    boolean hideStatus = false;
    boolean editable = false;
    boolean hideUnread = false;

    public MessageThreadAdapter(Context context,
                                LoadSMSTask dataSource, ArrayList<MessageThreadItem> returnedList) {
        this.mContext = context;
        this.dataSource = dataSource;
        // Copies the list so later changes to the caller's list do not change what the adapter
        // shows until setArrayList is called.
        this.mMessageList = new ArrayList<>(returnedList);
        this.mSelected = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageThreadItem getItem(int position) {
        // Any position outside the list yields null instead of throwing, including every position
        // on an empty list.
        if (position < 0 || position >= mMessageList.size() || mMessageList.size() == 0) {
            return null;
        }
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced; this matches
        // hasStableIds returning false.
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
    public boolean isEmpty() {
        return mMessageList.isEmpty();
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
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MessageThreadItem info = mMessageList.get(position);

        // Runs only for a fresh row. Recycled rows skip this block, so anything set here
        // (descriptions, the first animation) is not redone on rebind.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_history, null);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
            holder.ivStatus.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_status_image));
            holder.ivSelector = (ImageView) convertView.findViewById(R.id.ivSelector);
            holder.ivSelector.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_selector_checkbox));
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvName.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_name));
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            holder.tvMessage.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_message));
            holder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
            holder.tvTag.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_tag));
            holder.lavLinkStatusLoading = (LottieAnimationView) convertView.findViewById(R.id.lavLinkStatusLoading);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvDate.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_date));
            holder.rlUnread = (RelativeLayout) convertView.findViewById(R.id.rlUnread);
            holder.tvUnreadCount = (TextView) convertView.findViewById(R.id.tvUnreadCount);
            holder.tvUnreadCount.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_unread_count));
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            holder.ivType.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item_type_image));
            holder.vClickableArea = convertView.findViewById(R.id.vClickableArea);

            if(hideStatus)
                holder.lavLinkStatusLoading.setVisibility(View.GONE);
            else{
                holder.lavLinkStatusLoading.setVisibility(View.VISIBLE);
                holder.lavLinkStatusLoading.setAnimation(R.raw.loading_56x8);
                holder.lavLinkStatusLoading.playAnimation();
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field below is set in both branches because a recycled row still carries the
        // previous thread's state.
        if (info.isMuted) {
            holder.ivStatus.setImageResource(R.drawable.ic_listitem_mute);
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.INVISIBLE);
        }

        if (editable) {
            holder.ivSelector.setVisibility(View.VISIBLE);
            holder.vClickableArea.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so it captures this row's item, not the item
            // a recycled row showed before.
            holder.vClickableArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelected.get(info.address) != null) {
                        mSelected.remove(info.address);
                    } else {
                        mSelected.put(info.address, info);
                    }
                    // Redraws the checkboxes, then broadcasts so other screens can refresh. Only
                    // receivers holding the given permission get it.
                    notifyDataSetChanged();

                    Intent intentSelection = new Intent(ACTION_SELECTION_UPDATED);
                    Global.sharedContext.sendBroadcast(intentSelection, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                }
            });

            if (mSelected.get(info.address) != null) {
                holder.ivSelector.setImageResource(R.drawable.btn_checkbox_checked);
            } else {
                holder.ivSelector.setImageResource(R.drawable.btn_checkbox_uncheck);
            }
        } else {
            holder.ivSelector.setVisibility(View.GONE);
            holder.vClickableArea.setVisibility(View.GONE);
        }

        holder.tvName.setText(info.name);
        holder.tvMessage.setText(info.lastMessage);
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date))));
        convertView.setContentDescription(position+"_"+ mContext.getString(R.string.label_sms_filter_message_list_item));

        Log.i(TAG,"info.lastMessageHasResult"+ info.lastMessage +info.lastMessageHasResult+SMSHelper.deriveScanStatus(info.lastMessageResult, info.date));
        // Precedence: hideStatus wins over a result, and a result wins over a pending scan.
        if (hideStatus) {
            holder.tvTag.setVisibility(View.INVISIBLE);
            holder.lavLinkStatusLoading.setVisibility(View.GONE);
        } else if(info.lastMessageHasResult){
                holder.lavLinkStatusLoading.setVisibility(View.GONE);
                // A visible tag takes a line, so the message is limited to one line. The rows
                // without a tag give it two.
                holder.tvMessage.setLines(1);
                switch (info.lastMessageResult) {
                    case safe:
                        holder.tvTag.setText(R.string.main_sms_filter_safe_tag);
                        holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSafe));
                        holder.tvTag.setVisibility(View.VISIBLE);
                        break;
                    case transaction:
                        holder.tvTag.setText(R.string.main_sms_filter_transaction_tag);
                        holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSafe));
                        holder.tvTag.setVisibility(View.VISIBLE);
                        break;
                    case promotion:
                        holder.tvTag.setText(R.string.main_sms_filter_promotion_tag);
                        holder.tvTag.setTextColor(mContext.getColor(R.color.sysColorTextSafe));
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
                    // An unrecognised result shows no tag and lets the message use two lines.
                    default:
                        holder.tvMessage.setLines(2);
                        holder.tvTag.setVisibility(View.GONE);
                        break;
                }
            } else if(SMSHelper.deriveScanStatus(info.lastMessageResult, info.date) == SMSHelper.ScanStatus.PENDING){
                holder.tvMessage.setLines(2);
                holder.tvTag.setVisibility(View.INVISIBLE);
                holder.lavLinkStatusLoading.setVisibility(View.VISIBLE);
                if(holder.lavLinkStatusLoading.getAnimation() == null) {
                    holder.lavLinkStatusLoading.setAnimation(R.raw.loading_56x8);
                    holder.lavLinkStatusLoading.playAnimation();
                }
            } else {
                // Neither a result nor pending: nothing is shown beside a one-line message.
                holder.tvMessage.setLines(1);
                holder.tvTag.setVisibility(View.GONE);
                holder.lavLinkStatusLoading.setVisibility(View.GONE);
            }
        // hideUnread is recomputed in notifyDataSetChanged. Until the first notify it is false.
        if(info.unReadCount > 0 && !hideUnread) {
            holder.rlUnread.setVisibility(View.VISIBLE);
            // Counts are capped for display, e.g. 150 unread shows "99".
            if(info.unReadCount >99)
                holder.tvUnreadCount.setText(String.valueOf(99));
            else
                holder.tvUnreadCount.setText(String.valueOf(info.unReadCount));
        } else {
            holder.rlUnread.setVisibility(View.GONE);
            holder.tvUnreadCount.setText(String.valueOf(0));
        }

        switch (info.lastMessageType){
            case Telephony.Sms.MESSAGE_TYPE_INBOX:
                holder.ivType.setImageResource(R.drawable.icon_call_in);
                holder.ivType.setVisibility(View.VISIBLE);
                // Only an empty text on an MMS thread is replaced with an attachment label. The
                // last path segment of the URI is the id passed on, e.g. a URI ending in "/42"
                // passes "42".
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {
                    try {
                        String [] list = info.lastMessageUri.split("/");
                        MessageAttachment attachment = SMSHelper.getAttachment(list[list.length-1]);
                        // Only the first attachment is checked. "image/gif" must be tested before
                        // "image/" because a gif also matches the wider prefix.
                        if (attachment.attachments.get(0).mimeType.startsWith("image/gif")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_receive_gif_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("image/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_receive_photo_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("audio/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_receive_audio_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("video/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_receive_video_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("text/x-vCard")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_receive_contact_tag);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
            // Outbox and sent messages both show the outgoing icon.
            case Telephony.Sms.MESSAGE_TYPE_SENT:
                holder.ivType.setImageResource(R.drawable.icon_call_out);
                holder.ivType.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {
                    try {
                        String [] list = info.lastMessageUri.split("/");
                        MessageAttachment attachment = SMSHelper.getAttachment(list[list.length-1]);
                        if (attachment.attachments.get(0).mimeType.startsWith("image/gif")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_sent_gif_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("image/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_sent_photo_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("audio/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_sent_audio_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("video/")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_sent_video_tag);
                        } else if (attachment.attachments.get(0).mimeType.startsWith("text/x-vCard")) {
                            holder.tvMessage.setText(R.string.main_sms_filter_sent_contact_tag);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                // Other message types show no direction icon.
                holder.ivType.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    public final class ViewHolder {
        public ImageView ivStatus;
        public ImageView ivSelector;
        public TextView tvName;
        public TextView tvMessage;
        public TextView tvTag;
        public LottieAnimationView lavLinkStatusLoading;
        public TextView tvDate;
        public RelativeLayout rlUnread;
        public TextView tvUnreadCount;
        public ImageView ivType;
        public View vClickableArea;
    }

    /**
     * Selection is not cleared. Entries for threads no longer in the list still appear in
     * getSelected.
     */
    public void setArrayList(ArrayList<MessageThreadItem> returnedList) {
        this.mMessageList = new ArrayList<>(returnedList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list. Changes made through it are not shown until the next notify.
     */
    public ArrayList<MessageThreadItem> getArrayList() {
        return mMessageList;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setHideStatus(boolean hideStatus){
        this.hideStatus = hideStatus;
        notifyDataSetChanged();
    }

    /**
     * A new list each call, in HashMap order, not display order.
     */
    public ArrayList<MessageThreadItem> getSelected() {
        Collection<MessageThreadItem> col = mSelected.values();
        return new ArrayList<MessageThreadItem>(col);
    }

    /**
     * Does not notify. Callers must refresh the list for the checkboxes to update.
     */
    public void clearSelected() {
        mSelected.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh path runs through here, so the unread badge follows the current
        // permission. Badges are hidden when the SMSFilter check fails, except when the source is
        // a LoadVirtualSMSTask.
        hideUnread = !Permission.checkPermission(Permission.Feature.SMSFilter) && !(dataSource instanceof LoadVirtualSMSTask);
        super.notifyDataSetChanged();
    }
}
