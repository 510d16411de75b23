/*
 * Binds a private copy of a list of message threads to rows built from item_search_chat_result,
 * caching child views in a ViewHolder kept in each row's tag. For each row, getView shows a mute
 * icon, the name, the last message, an italic date and an unread badge capped at 99. The name is
 * highlighted when a search keyword is set, and a direction icon comes from the last message type.
 * When the last message text is empty and its URI is MMS, the first attachment's MIME type chooses
 * a media label instead. Tapping a row clears its unread count and starts SendMessageActivity with
 * extras built from the thread, data source, subset and keyword.
 */
package com.pelsavio.callblock.adapter;

import android.app.Activity;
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

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class SearchChatResultAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ArrayList<MessageThreadItem> mMessageList;
    /**
     * Starts as the system-message source, but the constructor always replaces it with its
     * argument. Its class decides which EXTRA_FROM value a tap sends.
     */
    LoadSMSTask dataSource = LoadSystemSMSTask.getInstance();
    /**
     * Its name() is sent as EXTRA_DATASET on every tap, so it has to be non-null before any row is
     * tapped.
     */
    private LoadSMSTask.DataSet subSet;
    /**
     * An empty keyword means getView adds no highlighting. The same value is passed to the opened
     * screen as EXTRA_MARK_KEYWORD.
     */
    private String keyword = "";

    public SearchChatResultAdapter(Context cxt, ArrayList<MessageThreadItem> arrayList,
                                   LoadSMSTask dataSource, LoadSMSTask.DataSet subSet) {

        mContext = cxt;
        // Copied so the adapter owns its list. getArrayList hands out this copy, not the caller's
        // original.
        mMessageList = new ArrayList<MessageThreadItem>(arrayList);
        this.dataSource = dataSource;
        this.subSet = subSet;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageThreadItem getItem(int position) {
        return mMessageList.get(position);
    }

    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvName;
        public TextView tvMessage;
        public TextView tvDate;
        public RelativeLayout rlUnread;
        public TextView tvUnreadCount;
        public ImageView ivType;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setArrayList swaps the list, matching
        // hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        final MessageThreadItem info = getItem(position);

        ViewHolder holder;

        // Views are looked up once per inflated row. Each content description is the position, an
        // underscore and a label, for example 3_ followed by the chat-name label.
        if (convertView == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_chat_result, null);
            holder.ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_chat_name));
            holder.tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            holder.tvMessage.setContentDescription(position  + "_" + mContext.getString(R.string.label_sms_filter_search_result_chat_message));
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvDate.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_chat_date));
            holder.rlUnread = (RelativeLayout) view.findViewById(R.id.rlUnread);
            holder.tvUnreadCount = (TextView) view.findViewById(R.id.tvUnreadCount);
            holder.tvUnreadCount.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_chat_unread_count));
            holder.ivType = (ImageView) view.findViewById(R.id.ivType);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set visibility so a recycled row cannot keep the mute icon from an earlier
        // thread.
        if (info.isMuted) {
            holder.ivStatus.setImageResource(R.drawable.ic_listitem_mute);
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.INVISIBLE);
        }

        holder.tvName.setText(info.name);
        holder.tvMessage.setText(info.lastMessage);
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date))));


        // Colours the keyword's occurrences inside the name through Utils. With an empty keyword,
        // the plain name set above is left as it is.
        if (!TextUtils.isEmpty(keyword)) {
            Utils.setTextViewSubStringColor(holder.tvName, keyword, R.color.bg_status_info_start, true);
        }

        // Unread
        if (info.unReadCount > 0) {
            // The badge count is clamped to 99: 150 unread shows 99 and 7 shows 7. Zero or
            // negative hides the badge and resets its text to 0.
            holder.rlUnread.setVisibility(View.VISIBLE);
            if (info.unReadCount > 99) {
                holder.tvUnreadCount.setText("99");
            } else {
                holder.tvUnreadCount.setText(String.valueOf(info.unReadCount));
            }
        } else {
            holder.rlUnread.setVisibility(View.GONE);
            holder.tvUnreadCount.setText("0");
        }

        // 1: received; 2, 4: sent / outbox
        switch (info.lastMessageType) {
            case Telephony.Sms.MESSAGE_TYPE_INBOX:
                holder.ivType.setImageResource(R.drawable.icon_call_in);
                holder.ivType.setVisibility(View.VISIBLE);
                // The label replaces the message only when its text is empty and the URI is MMS.
                // The attachment id is the URI's last path segment, so a URI ending in /42 looks
                // up attachment 42.
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {
                    // Any exception while looking up or reading the attachment is swallowed,
                    // leaving the message text empty.
                    try {
                        MessageAttachment attachment = null;
                        String[] values = info.lastMessageUri.split("/");
                        attachment =  SMSHelper.getAttachment(values[values.length - 1]);
                        // The gif check must come before the general image/ prefix, or GIFs would
                        // get the photo label. A MIME type that matches no prefix leaves the text
                        // empty.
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
                    }
                    catch(Exception e)
                    {
                    }
                }
                break;
            // Sent and outbox messages use the same attachment lookup as received ones, but with
            // the sent-side labels.
            case Telephony.Sms.MESSAGE_TYPE_SENT:
            case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
                holder.ivType.setImageResource(R.drawable.icon_call_out);
                holder.ivType.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {
                    try {
                        MessageAttachment attachment = null;
                        String[] values = info.lastMessageUri.split("/");
                        attachment =  SMSHelper.getAttachment(values[values.length - 1]);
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
                    }
                    catch(Exception e)
                    {
                    }

                }
                break;
            // Other types, such as drafts or failed messages, hide the direction icon.
            default:
                holder.ivType.setVisibility(View.GONE);
                break;
        }

        // Rebuilt on every bind, so the captured info is the thread this row currently shows.
        // mContext must be an Activity, because it is cast to one to start SendMessageActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SendMessageActivity.class);
                // A virtual-number data source marks the chat as sent from the virtual number; any
                // other source marks it as sent from the user's own number.
                if (dataSource instanceof LoadVirtualSMSTask) {
                    intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM",
                            "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER");
                } else {
                    intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM",
                            "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
                }

                // Checked against the HIDDEN set regardless of subSet, so a hidden thread is
                // flagged even when opened from another subset.
                if (SMSHelper.isSMSThreadHidden(info.address, LoadSMSTask.DataSet.HIDDEN)) {
                    intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_HIDDEN", true);
                }

                intent.putExtra("address", info.address);
                intent.putExtra("display_name", info.name);
                intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", info.result);
                intent.putExtra("com.pelsavio.callblock.fragment.SendMessageActivity.EXTRA_ITEM", info);
                intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_DATASET", subSet.name());
                intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_MARK_KEYWORD", keyword);

                // Clears the count only on the local item and redraws, so the badge is already
                // gone when the user returns to this list.
                if (info.unReadCount > 0) {
                    info.unReadCount = 0;
                    notifyDataSetChanged();
                }

                ((Activity) mContext).startActivity(intent);
            }
        });


        return view;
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
            return mMessageList.isEmpty();
    }

    public void setArrayList(ArrayList<MessageThreadItem> arrayList) {
        // Copies the list and redraws, replacing whatever getArrayList had returned before.
        mMessageList = new ArrayList<MessageThreadItem>(arrayList);
        notifyDataSetChanged();
    }

    public ArrayList<MessageThreadItem> getArrayList() {
        // Returns the adapter's own list, not a copy. Changing it without notifyDataSetChanged
        // leaves the rows out of date.
        return mMessageList;
    }

    public void setKeyword(String k) {
        // Does not redraw; visible names pick up the new highlight only after the next
        // notifyDataSetChanged or setArrayList.
        keyword = k;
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
