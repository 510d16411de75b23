/*
 * Binds a list of chat bot message items to rows of a list view, one row per message, and reuses
 * inflated rows through a view holder stored in each row's tag. Each row shows the message's role
 * name and text. It also shows either the user icon or the bot icon, with the row content aligned
 * to the matching side.
 */
package com.pelsavio.callblock.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.ChatBotMessageItem;

import java.util.ArrayList;

/**
 * Chat bot's message adapter
 */

public class ChatBotMessageAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up once the
     * list view rebinds. getCount, getItem and getView all read it directly.
     */
    private ArrayList<ChatBotMessageItem> chatMessages;

    public ChatBotMessageAdapter(FragmentActivity context, ArrayList<ChatBotMessageItem> chatMessages) {
        mContext = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its child views looked up only when no recycled row is passed in;
        // otherwise the holder saved in the tag is reused, so every field below must be set again
        // on each bind.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chatbot_history, null);
            viewHolder = new ViewHolder();
            viewHolder.ivBotIcon = (ImageView) convertView.findViewById(R.id.ivBotIcon);
            viewHolder.ivUserIcon = (ImageView) convertView.findViewById(R.id.ivUserIcon);
            viewHolder.tvRole = (TextView) convertView.findViewById(R.id.tvRole);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //judge user or bot according to the role
        ChatBotMessageItem item = chatMessages.get(position);
        viewHolder.tvRole.setText(item.role.name());
        viewHolder.tvMessage.setText(item.message);
        // Only the user role goes left with the user icon. Any other role, compared by enum name,
        // takes the bot branch and is aligned right.
        if(ChatBotMessageItem.Role.user.name().equals(item.role.name())){
            viewHolder.ivBotIcon.setVisibility(View.GONE);
            viewHolder.ivUserIcon.setVisibility(View.VISIBLE);
            ((RelativeLayout)convertView.findViewById(R.id.rlContainer)).setGravity(Gravity.LEFT);
        }else{
            viewHolder.ivBotIcon.setVisibility(View.VISIBLE);
            viewHolder.ivUserIcon.setVisibility(View.GONE);
            ((RelativeLayout)convertView.findViewById(R.id.rlContainer)).setGravity(Gravity.RIGHT);
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView ivBotIcon;
        public ImageView ivUserIcon;
        public TextView tvRole;
        public TextView tvMessage;
    }
}
