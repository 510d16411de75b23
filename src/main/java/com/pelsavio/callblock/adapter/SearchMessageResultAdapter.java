/*
 * Shows message-search hits as one list row per conversation thread and opens a detail screen for
 * the tapped thread. The constructors take a LinkedHashMap from each thread to its matching
 * messages; the map's key order becomes row order, and the map stays the source for each row's hit
 * count and for the messages passed on when a row is tapped. getView binds a reused or newly
 * inflated row through a ViewHolder, highlights the keyword in the name, and attaches a click
 * listener that packs keyword, name and matches into a SearchMessageResult. The dataSource and
 * subSet fields are read only when building the extras of that detail intent.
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
import com.pelsavio.callblock.activity.SearchMessageDetailActivity;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.model.SearchMessageResult;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SearchMessageResultAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so a recycled row is rebound without repeated findViewById
     * lookups; it is stored as the row view's tag.
     */
    public final class ViewHolder {
        public ImageView ivStatus;
        public TextView tvName;
        public TextView tvMessage;
        public TextView tvDate;
        public ImageView ivType;
        public TextView tvUnreadCount;
        public RelativeLayout rlUnread;
    }

    private Context mContext;
    /**
     * Rows in display order; each element must be a key of mMessageMap, since getView and the
     * click handler look up its messages there.
     */
    private ArrayList<MessageThreadItem> mMessageList;
    private String keyword;
    private LinkedHashMap<MessageThreadItem, ArrayList<MessageHistoryItem>> mMessageMap;
    final String TAG = this.getClass().getSimpleName();
    /**
     * Defaults that both constructors overwrite with their arguments.
     */
    LoadSMSTask dataSource = LoadSystemSMSTask.getInstance();
    LoadSMSTask.DataSet subSet = LoadSMSTask.DataSet.ALL;

    /**
     * Keeps only the first maxResultSize threads in map iteration order: with 10 threads and
     * maxResultSize 3, the rows are the first three keys. maxResultSize must lie between 0 and the
     * thread count, or subList throws IndexOutOfBoundsException. The map itself is kept whole, so
     * threads left out of the rows still hold their messages there.
     */
    @SuppressWarnings("unchecked")
    public SearchMessageResultAdapter(
            Context cxt,
            String keyword,
            LinkedHashMap<MessageThreadItem, ArrayList<MessageHistoryItem>> hashMap,
            int maxResultSize,
            LoadSMSTask dataSource,
            LoadSMSTask.DataSet subSet) {
        mContext = cxt;
        this.keyword = keyword;
        mMessageMap = hashMap;
        ArrayList<MessageThreadItem> thread = new ArrayList<>(mMessageMap.keySet());
        mMessageList = new ArrayList<MessageThreadItem>(thread.subList(0, maxResultSize));
        this.dataSource = dataSource;
        this.subSet = subSet;
    }

    /**
     * Shows every thread of the map, in its key order.
     */
    @SuppressWarnings("unchecked")
    public SearchMessageResultAdapter(
            Context cxt,
            String keyword,
            LinkedHashMap<MessageThreadItem, ArrayList<MessageHistoryItem>> hashMap
            , LoadSMSTask dataSource, LoadSMSTask.DataSet subSet) {
        mContext = cxt;
        this.keyword = keyword;
        mMessageMap = hashMap;
        mMessageList = new ArrayList<>(mMessageMap.keySet());
        this.dataSource = dataSource;

        this.subSet = subSet;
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
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageThreadItem getItem(int position) {
        return mMessageList.get(position);
    }

    /**
     * The row position doubles as the id, which is why hasStableIds reports false.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // General ListView optimization code.
        ViewHolder holder;
        View view;
        final MessageThreadItem info = mMessageList.get(position);
        // A null convertView means there is no row to recycle, so one is inflated, its children
        // are looked up once and content descriptions are prefixed with the current position, e.g.
        // position 4 gives descriptions starting with 4_.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_message_result, null);
            holder.ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvName.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_messages_name));
            holder.tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            holder.tvMessage.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_messages_message));
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvDate.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_messages_date));
            holder.rlUnread = (RelativeLayout) view.findViewById(R.id.rlUnread);
            holder.tvUnreadCount = (TextView) view.findViewById(R.id.tvUnreadCount);
            holder.tvUnreadCount.setContentDescription(position + "_" + mContext.getString(R.string.label_sms_filter_search_result_messages_unread_count));
            holder.ivType = (ImageView) view.findViewById(R.id.ivType);
            view.setTag(holder);
        } else {
            // Recycled row: its holder is reused and the fields below are set again for the new
            // thread.
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        if (info.isMuted) {
            holder.ivStatus.setImageResource(R.drawable.ic_listitem_mute);
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(info.name);
        // The message line shows how many matching messages the thread has, read from the map and
        // formatted into a localized string.
        holder.tvMessage.setText(String.format(Global.sharedContext.getString(R.string.search_message_search_message_desc), mMessageMap.get(info).size()));
        // The date is wrapped in <i> tags and parsed by Html.fromHtml so it renders in italics.
        holder.tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(info.date))));

        // The highlight runs after setText so the colored span lands on the final name text; a
        // null or empty keyword skips it.
        if (!TextUtils.isEmpty(keyword)) {
            Utils.setTextViewSubStringColor(holder.tvName,
                    keyword,
                    R.color.bg_status_info_start,
                    true);
        }
        // Unread count
        if (info.unReadCount > 0) {
            holder.rlUnread.setVisibility(View.VISIBLE);
            // The badge caps at 99: a thread with 150 unread messages shows 99.
            if (info.unReadCount > 99) {
                holder.tvUnreadCount.setText("99");
            } else {
                holder.tvUnreadCount.setText(String.valueOf(info.unReadCount));
            }
        } else {
            holder.rlUnread.setVisibility(View.GONE);
            holder.tvUnreadCount.setText("0");
        }

        // Message direction indicator
        switch (info.lastMessageType) {
            // Incoming last message: show the incoming arrow, and for an MMS whose message text is
            // still empty, put in a label for the kind of its first attachment.
            case Telephony.Sms.MESSAGE_TYPE_INBOX:
                holder.ivType.setImageResource(R.drawable.icon_call_in);
                holder.ivType.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {

                    try {
                        // The last path segment of the URI is passed to SMSHelper.getAttachment; a
                        // URI ending in /17 passes "17".
                        String[] portions = info.lastMessageUri.split("/");
                        MessageAttachment attachment = SMSHelper.getAttachment(portions[portions.length - 1]);
                        // Only the first attachment's MIME type picks the label; image/gif is
                        // tested before the general image/ prefix because it also starts with
                        // image/. A type matching no branch leaves the text as it was, and an
                        // exception anywhere in this block, such as from an empty attachment list,
                        // is caught and also leaves it as it was.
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
            // Sent and outbox messages share the outgoing arrow and use the sent variants of the
            // same attachment labels.
            case Telephony.Sms.MESSAGE_TYPE_SENT:
            case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
                holder.ivType.setImageResource(R.drawable.icon_call_out);
                holder.ivType.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(holder.tvMessage.getText()) && SMSHelper.isMMS(info.lastMessageUri)) {

                    try {
                        String[] portions = info.lastMessageUri.split("/");
                        MessageAttachment attachment = SMSHelper.getAttachment(portions[portions.length - 1]);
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
            // Other message types show no direction icon.
            default:
                holder.ivType.setVisibility(View.GONE);
                break;
        }
        // A new listener is attached on every bind so it captures this position's thread.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The from extra defaults to the phone's own number and switches to the
                // virtual-number value when the data source is a LoadVirtualSMSTask.
                String from = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.VALUE_FROM_MY_PHONE_NUMBER";
                if (dataSource instanceof LoadVirtualSMSTask) {
                    from = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
                    Log.d(TAG, "test check point 00 LoadVirtualSMSTask");
                } else {
                    Log.d(TAG, "test check point 00 LoadSystemSMSTask");
                }
                // The detail screen receives the keyword, the thread name, that thread's matching
                // messages and the name of the subset enum; the cast below requires mContext to be
                // an Activity.
                Intent intent = new Intent(mContext, SearchMessageDetailActivity.class);
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_SEARCH_RESULT",
                        new SearchMessageResult(keyword,
                                info.name,
                                mMessageMap.get(info)));
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_FROM", from);
                intent.putExtra("com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_DATASET", subSet.name());
                ((Activity) mContext).startActivity(intent);
            }
        });
        return view;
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

    /**
     * Replaces the rows with a copy of the given list and redraws; mMessageMap is not changed, so
     * each new item must already be a key in it.
     */
    public void setArrayList(ArrayList<MessageThreadItem> arrayList) {
        mMessageList = new ArrayList<MessageThreadItem>(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live row list, not a copy; changes made to it show after notifyDataSetChanged.
     */
    public ArrayList<MessageThreadItem> getArrayList() {
        return mMessageList;
    }
}
