package com.pelsavio.callblock.model;

import android.text.TextUtils;

import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * A conversation thread. messages is kept sorted newest first, and entries with the same uri count
 * as one message.
 */
public class MessageThreadItem implements Serializable,Comparable<MessageThreadItem> {
    static final String TAG = "MessageThreadItem";

    public String name;
    public String address;
    public String lastMessageUri;
    public String lastMessage;
    public int lastMessageType;
    public boolean lastMessageHasResult = true;
    public CheckSMSMessageResponse.Severity lastMessageResult;
    public Date date;

    public int result;
    public boolean containAnyUrl;
    public int unReadCount;
    public boolean isMuted;
    public boolean isHidden;
    public ArrayList<MessageHistoryItem> messages = new ArrayList<MessageHistoryItem>();

    /**
     * Copies the list itself, so adding to one thread's list does not change the other's. The
     * message objects are shared.
     */
    public MessageThreadItem(MessageThreadItem msgThread) {
        this.name = msgThread.name;
        this.address = msgThread.address;
        this.lastMessageUri = msgThread.lastMessageUri;
        this.lastMessage = msgThread.lastMessage;
        this.lastMessageType = msgThread.lastMessageType;
        this.lastMessageHasResult = msgThread.lastMessageHasResult;
        this.lastMessageResult = msgThread.lastMessageResult;
        this.date = msgThread.date;
        this.result = msgThread.result;
        this.containAnyUrl = msgThread.containAnyUrl;
        this.unReadCount = msgThread.unReadCount;
        this.isMuted = msgThread.isMuted;
        this.isHidden = msgThread.isHidden;
        this.messages = new ArrayList<MessageHistoryItem>(msgThread.messages);
    }

    public MessageThreadItem(String address, String name, String lastMessageUri, String lastMessage, int lastMessageType,
                             CheckSMSMessageResponse.Severity lastMessageResult, boolean lastMessageHasResult, int result,
                             boolean containAnyUrl, Date date, int unReadCount, boolean isMuted, boolean isHidden,
                             MessageHistoryItem newMsg) {
        this.name = name;
        this.address = address;
        this.lastMessageUri = lastMessageUri;
        this.lastMessage = lastMessage;
        this.lastMessageType = lastMessageType;
        this.lastMessageResult = lastMessageResult;
        this.lastMessageHasResult = lastMessageHasResult;
        this.date = date;
        this.result = result;
        this.containAnyUrl = containAnyUrl;
        this.unReadCount = unReadCount;
        this.isMuted = isMuted;
        this.isHidden = isHidden;

        // Starts the thread with exactly one message. newMsg is not null-checked here.
        this.messages = new ArrayList<MessageHistoryItem>();
        this.messages.add(newMsg);
    }

    public MessageThreadItem(String address, String name, String lastMessageUri, String lastMessage, int lastMessageType,
                             CheckSMSMessageResponse.Severity lastMessageResult, boolean lastMessageHasResult, int result,
                             boolean containAnyUrl, Date date, int unReadCount, boolean isMuted, boolean isHidden,
                             ArrayList<MessageHistoryItem> messages) {
        this.name = name;
        this.address = address;
        this.lastMessageUri = lastMessageUri;
        this.lastMessage = lastMessage;
        this.lastMessageType = lastMessageType;
        this.lastMessageResult = lastMessageResult;
        this.lastMessageHasResult = lastMessageHasResult;
        this.date = date;
        this.result = result;
        this.containAnyUrl = containAnyUrl;
        this.unReadCount = unReadCount;
        this.isMuted = isMuted;
        this.isHidden = isHidden;

        // Keeps the caller's list itself, so later changes through either reference are seen by
        // both.
        this.messages = messages;
    }

    /**
     * Locks on the thread so that the scan does not overlap addMessage. Null entries are skipped.
     */
    public boolean hasMessageWithUri(String uri) {
        synchronized (this) {
            for (MessageHistoryItem item : this.messages) {
                if (item == null) continue;
                if (TextUtils.equals(item.uri, uri)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Null input and a uri already present are both ignored. In those cases unReadCount is left
     * unchanged.
     */
    public void addMessage(MessageHistoryItem newMsg) {
        if (newMsg == null) {
            return;
        }
        synchronized (this) {
            boolean exist = false;
            try {
                for (MessageHistoryItem item : this.messages) {
                    if (item == null) continue;
                    if (TextUtils.equals(item.uri, newMsg.uri)) {
                        exist = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (!exist) {
                // Only a newly added unread message raises unReadCount. Duplicates never count
                // twice.
                if (!newMsg.read) {
                    this.unReadCount++;
                }
                this.containAnyUrl = false;
                this.messages.add(newMsg);
                // Re-sorts the whole list so that index 0 stays the newest message.
                Collections.sort(this.messages);
            }
        }
    }

    /**
     * Newest thread first. Both dates must be non-null.
     */
    @Override
    public int compareTo(MessageThreadItem msgThread) {
        if (date.getTime() > msgThread.date.getTime()){
            return -1;
        }
        else if (date.getTime() < msgThread.date.getTime()) {
            return 1;
        }
        else {
            return 0;
        }
    }
}
