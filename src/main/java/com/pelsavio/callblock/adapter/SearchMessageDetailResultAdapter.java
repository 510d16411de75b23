/*
 * Feeds a list view with the message search hits for one conversation. Each row shows the same
 * display name, the message body with the keyword highlighted, an italic timestamp, and a
 * direction icon picked from the message type. If an inbox, sent or outbox row has no text and its
 * uri counts as MMS, the MIME type of the first attachment picks a placeholder label instead.
 * Tapping a row starts SendMessageActivity with the address, the data set name, the keyword and
 * the message uri, and flags whether a LoadVirtualSMSTask produced the list. setArrayList swaps in
 * a copy of the list and refreshes, while setKeyword only changes the highlight used at the next
 * bind.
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
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class SearchMessageDetailResultAdapter extends BaseAdapter {
    
    final String TAG = getClass().getSimpleName();
    
    private Context mContext;
    private String name = "";
    private String keyword = "";
    private ArrayList<MessageHistoryItem> mMessageList;
    /**
     * Its name() is sent with the click intent, so it must be non-null by the time any row is
     * tapped.
     */
    private LoadSMSTask.DataSet subSet;
    /**
     * Only tested with instanceof to choose the EXTRA_FROM value; any other source, including
     * null, selects the my-phone-number value.
     */
    LoadSMSTask dataSource;
    
    public SearchMessageDetailResultAdapter(Context cxt, String name,String keyword,ArrayList<MessageHistoryItem> list, LoadSMSTask source,LoadSMSTask.DataSet set) {
        LoadSystemSMSTask.getInstance();
        mContext = cxt;
        this.name = name;
        this.keyword = keyword;
        mMessageList = list;
        this.dataSource = source;
        this.subSet = set;
        if (source instanceof LoadVirtualSMSTask) {
            Log.d(TAG, "test check point 2 LoadVirtualSMSTask");
        } else {
            Log.d(TAG, "test check point 2 LoadSystemSMSTask");
        }
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageHistoryItem getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row indexes, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageHistoryItem info = mMessageList.get(position);
        ViewHolder holder = null;
        View v = null;
        // A null convertView means a fresh row, so the layout is inflated and its views cached in
        // a ViewHolder tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_search_message_detail_result, null);
            holder.tvName = (TextView) v.findViewById(R.id.tvName);
            holder.tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            holder.tvDate = (TextView) v.findViewById(R.id.tvDate);
            holder.ivType = (ImageView) v.findViewById(R.id.ivType);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        // Every row shows the same name, the one given to the constructor, not the item's own
        // name.
        holder.tvName.setText(name);
        holder.tvMessage.setText(info.message);
        // The time string is wrapped in an i tag, so Html.fromHtml renders it in italics.
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date)))); 
        
        // Highlighting runs after setText because it works on the text already in the view; a null
        // or empty keyword skips it.
        if (!TextUtils.isEmpty(keyword)) {
            Utils.setTextViewSubStringColor(
                    holder.tvMessage,
                    keyword,
                    R.color.bg_status_info_start,
                    true);
        }

        // Only the inbox, sent and outbox constants show an icon; any other type value falls to
        // default.
        switch (info.type) {
        case Telephony.Sms.MESSAGE_TYPE_INBOX: // incoming message
            holder.ivType.setImageResource(R.drawable.icon_call_in);
            holder.ivType.setVisibility(View.VISIBLE);
            // The placeholder is used only when the body is empty, so real text is never replaced,
            // and only for uris that SMSHelper.isMMS accepts.
            if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.uri)) {
                try {
                    // The last path segment of the uri is taken as the attachment id; a uri ending
                    // in "/42" passes "42".
                    String uri [] = info.uri.split("/");
                    MessageAttachment attachmentObj = SMSHelper.getAttachment(uri[uri.length-1]);
                    // Only the first attachment decides the label, and image/gif is tested before
                    // image/ because a gif type also starts with image/; a type matching none
                    // leaves the text empty.
                    if (attachmentObj.attachments.get(0).mimeType.startsWith("image/gif")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_receive_gif_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("image/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_receive_photo_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("audio/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_receive_audio_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("video/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_receive_video_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("text/x-vCard")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_receive_contact_tag);
                    }
                } catch (Exception e) {
                    // attachment unavailable: leave the message text as it is
                }
            }
            break;
        case Telephony.Sms.MESSAGE_TYPE_SENT: // outgoing message
    	// Sent and outbox messages share the outgoing icon and the sent labels.
    	case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
            holder.ivType.setImageResource(R.drawable.icon_call_out);
            holder.ivType.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.uri)) {
                try {
                    String uri [] = info.uri.split("/");
                    MessageAttachment attachmentObj = SMSHelper.getAttachment(uri[uri.length-1]);
                    if (attachmentObj.attachments.get(0).mimeType.startsWith("image/gif")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_sent_gif_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("image/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_sent_photo_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("audio/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_sent_audio_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("video/")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_sent_video_tag);
                    } else if (attachmentObj.attachments.get(0).mimeType.startsWith("text/x-vCard")) {
                        holder.tvMessage.setText(R.string.main_sms_filter_sent_contact_tag);
                    }
                } catch (Exception e) {
                    // attachment unavailable: leave the message text as it is
                }
            }
            break;
        default:
            // Hiding is needed because a recycled row may still be VISIBLE from an earlier item.
            holder.ivType.setVisibility(View.GONE);
            break;
        }
        
        // A new listener is set on every bind so it captures this row's item; a recycled view
        // would otherwise open the previous item.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, SendMessageActivity.class);
                if (dataSource instanceof LoadVirtualSMSTask) {
                    it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER");
                } else {
                    it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SendMessageActivity.VALUE_FROM_MY_PHONE_NUMBER");
                }
                it.putExtra("address", info.address);
                it.putExtra("display_name", info.name);
                
                // The address is passed as both arguments of the contact lookup.
                ContactItem contactItem = CallHelper.getContact(info.address, info.address);
                // With no contact, or a contact without a name, the item's own result is
                // forwarded; a named contact forces RESULT_OK_CONTACT.
                if (contactItem == null || TextUtils.isEmpty(contactItem.name)) {
                    it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", info.result);
                } else {
                    // sender is a saved contact
                    it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", CallHelper.RESULT_OK_CONTACT);
                }
                
                // EXTRA_HIDDEN is only added when the thread is hidden; otherwise the extra is
                // absent rather than false.
                if (SMSHelper.isSMSThreadHidden(info.address, LoadSMSTask.DataSet.HIDDEN)) {
                    it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_HIDDEN", true);
                }
                it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_DATASET", subSet.name());
                it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_MARK_KEYWORD", keyword);
                it.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_GOTO_ITEM_URI", info.uri);
                // mContext must be an Activity, because the cast on the next line throws
                // ClassCastException for any other Context.
                Log.d(TAG, "start activity : " + Utils.intentToString(it));
                ((Activity) mContext).startActivity(it);
            }
        });
        
        return v;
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
    public int getItemViewType(int position) {
        // There is only one row layout, so every position reports type 0 out of a count of 1.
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
    
    /**
     * Caches the four row views so getView does not call findViewById again when a row is
     * recycled.
     */
    public final class ViewHolder {
        public TextView tvName;
        public TextView tvMessage;
        public TextView tvDate;
        public ImageView ivType;
    }
    
    public void setArrayList(ArrayList<MessageHistoryItem> list)
    {
        // The incoming list is copied, so later changes to the caller's list do not reach the
        // adapter; getArrayList still returns this internal copy.
        mMessageList = new ArrayList<MessageHistoryItem>(list);
        notifyDataSetChanged();
    }
    
    public ArrayList<MessageHistoryItem> getArrayList()
    {
        return mMessageList;
    }

    public void setKeyword(String keyword) {
        // notifyDataSetChanged is not called here, so rows on screen keep their old highlight
        // until they are bound again.
        this.keyword = keyword;
    }

}
