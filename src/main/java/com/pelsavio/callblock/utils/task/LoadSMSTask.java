/*
 * Loads the device's message history in background batches of 500, sorts each message into
 * per-category thread lists, and keeps a per-class snapshot of those lists so a later instance can
 * show earlier results while it reloads. doInBackground pulls batches through getSubList, which
 * queues messages that still need a scan result in mUnknownItems, and classifyMessage, which files
 * each message into a leaf list of dataMap. getData builds the composite views (ALL, ALL_SAFE,
 * TRANSACTION, PROMOTION) on demand by merging leaf lists. When loading ends without cancellation,
 * the snapshot is published and the queued messages go to FetchSMSResultTask, whose results
 * updateResult uses to move threads out of UNKNOWN. Progress and completion reach the rest of the
 * app as permission-restricted broadcasts.
 */
package com.pelsavio.callblock.utils.task;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Subclasses supply the batches through getSubListFromDataSource, and the shared cache is keyed by
 * the concrete class name, so each subclass has its own snapshot and generation counter.
 */
public abstract class LoadSMSTask extends AsyncTask<Void, Void, ArrayList<MessageThreadItem>> {
    /**
     * Both actions are sent with EXTRA_DATASOURCE set to getDataSourceName(); UPDATED follows each
     * progress step or insert, and FINISHED follows loading, removals and result fetching.
     */
    public final static String ACTION_TASK_FINISHED = "com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED";
    public final static String ACTION_TASK_UPDATED = "com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED";
    public final static String EXTRA_DATASOURCE = "com.pelsavio.callblock.utils.task.LoadSMSTask.EXTRA_DATASOURCE";
    /**
     * Guards the three static maps below; every read and write of them in this class happens
     * inside synchronized (CACHE_LOCK).
     */
    private static final Object CACHE_LOCK = new Object();
    /**
     * Last published snapshot per concrete class name, holding a copy of every DataSet list; new
     * instances seed cacheMap from it.
     */
    private static final HashMap<String, HashMap<DataSet, ArrayList<MessageThreadItem>>> CACHE_BY_SOURCE = new HashMap<>();
    /**
     * Highest generation handed out per class name; each constructor call raises it by one, so the
     * newest instance always holds the largest number.
     */
    private static final HashMap<String, Long> NEXT_GENERATION_BY_SOURCE = new HashMap<>();
    /**
     * Generation whose snapshot is currently in CACHE_BY_SOURCE, so an instance never overwrites a
     * snapshot from a newer instance.
     */
    private static final HashMap<String, Long> PUBLISHED_GENERATION_BY_SOURCE = new HashMap<>();

    /**
     * ALL, ALL_SAFE, TRANSACTION and PROMOTION act as composites in getData: ALL merges ALL_SAFE,
     * JUNK and HIDDEN; ALL_SAFE merges KNOWN, GROUP, COUPONS, UNKNOWN, TRANSACTION and PROMOTION;
     * TRANSACTION adds HEALTH, WEATHER and CARRIER; PROMOTION adds COUPONS. The other values are
     * leaves that classifyMessage fills directly.
     */
    public enum DataSet {
        ALL, ALL_SAFE, KNOWN, UNKNOWN, TRANSACTION,
        HEALTH, WEATHER, CARRIER, PROMOTION, COUPONS,
        JUNK, GROUP, HIDDEN
    }
    private final String TAG = getClass().getSimpleName();
    /**
     * Live lists being built by this instance; mutated from the background thread and from UI
     * callers, mostly under synchronized (this).
     */
    private final HashMap<DataSet, ArrayList<MessageThreadItem>> dataMap = new HashMap<>();
    /**
     * Copies shown through getCacheData before loading finishes; seeded from the shared snapshot
     * and kept in step with insert().
     */
    private final HashMap<DataSet, ArrayList<MessageThreadItem>> cacheMap = new HashMap<>();
    /**
     * Messages whose scan result is still needed; filled by getSubList and handed to
     * mFetchSMSResultTask once loading finishes.
     */
    private final ArrayList<MessageHistoryItem> mUnknownItems = new ArrayList<>();
    /**
     * Lookup results per address, null included, so an address with no contact is looked up only
     * once per load.
     */
    private final HashMap<String, ContactItem> contactCache = new HashMap<>();
    /**
     * Position of this instance in its class's creation order; publishSnapshot compares it with
     * the static counters.
     */
    private final long generation;
    /**
     * Read by the background loop at each batch boundary; while paused the loop waits on this
     * object until a notifyAll here wakes it.
     */
    protected volatile boolean mPaused = false;
    protected volatile boolean mCancel = false;
    private long startTime = 0;
    /**
     * When false, getSubList queues nothing for scanning and leaves messages without stored
     * history as unknown.
     */
    protected boolean enableCheckForUnknown = true;
    /**
     * Its progress callback feeds updateResult and its completion triggers the summary and a
     * FINISHED broadcast.
     */
    protected FetchSMSResultTask mFetchSMSResultTask = new FetchSMSResultTask();

    /**
     * Gives every DataSet an empty live list and a cache list, takes the next generation for this
     * class, and copies any published snapshot into cacheMap under the lock.
     */
    protected LoadSMSTask() {
        Log.d(TAG, "init called");
        // Every DataSet value gets a list here, so dataMap.get never returns null for any DataSet.
        dataMap.put(DataSet.ALL, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.ALL_SAFE, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.KNOWN, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.UNKNOWN, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.GROUP, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.TRANSACTION, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.HEALTH, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.WEATHER, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.CARRIER, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.PROMOTION, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.COUPONS, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.JUNK, new ArrayList<MessageThreadItem>());
        dataMap.put(DataSet.HIDDEN, new ArrayList<MessageThreadItem>());
        if (cacheMap.isEmpty()) {
            cacheMap.put(DataSet.ALL, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.ALL_SAFE, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.KNOWN, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.UNKNOWN, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.GROUP, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.TRANSACTION, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.HEALTH, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.WEATHER, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.CARRIER, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.PROMOTION, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.COUPONS, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.JUNK, new ArrayList<MessageThreadItem>());
            cacheMap.put(DataSet.HIDDEN, new ArrayList<MessageThreadItem>());
        }
        synchronized (CACHE_LOCK) {
            String dataSourceName = getClass().getName();
            Long next = NEXT_GENERATION_BY_SOURCE.get(dataSourceName);
            // Example: two earlier instances of the same class leave the counter at 2, so this one
            // gets 3 and stores 3 back; the first instance ever gets 1.
            generation = next != null ? next + 1L : 1L;
            NEXT_GENERATION_BY_SOURCE.put(dataSourceName, generation);

            // Lists are copied so that later edits through insert() on this instance never alter
            // the shared snapshot.
            HashMap<DataSet, ArrayList<MessageThreadItem>> cached = CACHE_BY_SOURCE.get(dataSourceName);
            if (cached != null) {
                for (DataSet dataSet : DataSet.values()) {
                    ArrayList<MessageThreadItem> data = cached.get(dataSet);
                    if (data != null) {
                        cacheMap.put(dataSet, new ArrayList<>(data));
                    }
                }
            }
        }
        // Results arrive in batches through onProgressUpdate; each batch is applied through
        // updateResult and announced as an update.
        mFetchSMSResultTask.setOnLoadProcessListener(new FetchSMSResultTask.OnLoadProcessListener() {
            @Override
            public void onProgressUpdate(ArrayList<MessageHistoryItem> result) {
                updateResult(result);
                broadcastUpdated();
            }

            @Override
            public void onPostExecute(ArrayList<MessageHistoryItem> result) {
                // The summary queries the message store, so it runs on AsyncTask's shared executor
                // rather than on the calling thread, and FINISHED is sent only after it completes.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        calculateSummary();

                        Log.d(TAG, "FetchSMSResultTask broadcastFinished");
                        broadcastFinished();
                    }
                });
            }
        });
    }

    public abstract LoadSMSTask getDataSource();

    /**
     * Sent as EXTRA_DATASOURCE in every broadcast so receivers can tell which source changed.
     */
    public abstract String getDataSourceName();

    public abstract void execute();

    public abstract void cancel();

    /**
     * Composite sets are rebuilt on each call by recursively fetching their parts and merging them
     * by address, so the result is a new list; leaf sets return the live list itself, which
     * callers must not change without holding this lock. Never returns null.
     */
    public ArrayList<MessageThreadItem> getData(DataSet dataSet) {
        ArrayList<MessageThreadItem> result;
        if (dataSet == DataSet.ALL) {
            synchronized (this) {
                ArrayList<ArrayList<MessageThreadItem>> items = new ArrayList<ArrayList<MessageThreadItem>>();
                items.add(getData(DataSet.ALL_SAFE));
                items.add(getData(DataSet.JUNK));
                items.add(getData(DataSet.HIDDEN));
                result = mergeResult(items);
                Collections.sort(result);
            }
        } else if (dataSet == DataSet.ALL_SAFE) {
            synchronized (this) {
                ArrayList<ArrayList<MessageThreadItem>> items = new ArrayList<ArrayList<MessageThreadItem>>();
                items.add(getData(DataSet.KNOWN));
                items.add(getData(DataSet.GROUP));
                items.add(getData(DataSet.COUPONS));
                items.add(getData(DataSet.UNKNOWN));
                items.add(getData(DataSet.TRANSACTION));
                items.add(getData(DataSet.PROMOTION));
                result = mergeResult(items);
                Collections.sort(result);
            }
        } else if (dataSet == DataSet.TRANSACTION) {
            synchronized (this) {
                ArrayList<ArrayList<MessageThreadItem>> items = new ArrayList<ArrayList<MessageThreadItem>>();
                // The raw list is read here instead of calling getData(TRANSACTION) again, which
                // would recurse without end; PROMOTION does the same below.
                items.add(dataMap.get(dataSet));
                items.add(getData(DataSet.HEALTH));
                items.add(getData(DataSet.WEATHER));
                items.add(getData(DataSet.CARRIER));
                result = mergeResult(items);
                Collections.sort(result);
            }
        } else if (dataSet == DataSet.PROMOTION) {
            synchronized (this) {
                ArrayList<ArrayList<MessageThreadItem>> items = new ArrayList<ArrayList<MessageThreadItem>>();
                items.add(dataMap.get(dataSet));
                items.add(getData(DataSet.COUPONS));
                result = mergeResult(items);
                Collections.sort(result);
            }
        } else {
            // A leaf that somehow has no entry yields a fresh empty list instead of null.
            result = dataMap.get(dataSet);
            if (result == null) {
                result = new ArrayList<MessageThreadItem>();
            }
        }
        // Nested composite calls have getData as caller, so only the outermost request is logged.
        if (!Utils.getCallerMethod().equals("getData")) {
            Log.d(TAG, "getData from " + dataSet.name() + " list size : " + result.size() + " method : " + Utils.getCallerMethod());
        }
        // Once the task is done and not canceled, each result overwrites the matching cache list,
        // so getCacheData keeps returning the latest view.
        synchronized (this) {
            ArrayList<MessageThreadItem> cached = cacheMap.get(dataSet);
            if (cached != null && isDone() && !isCanceled()) {
                cached.clear();
                cached.addAll(result);
            }
        }
        return result;
    }

    /**
     * Before loading finishes, returns a copy of the cached list when it has entries, so the
     * screen can show the previous run's threads; once done, or when the cache is empty, falls
     * back to the live data.
     */
    public ArrayList<MessageThreadItem> getCacheData(DataSet dataSet) {
        if (isDone() && !isCanceled()) {
            return getData(dataSet);
        }
        synchronized (this) {
            ArrayList<MessageThreadItem> result = cacheMap.get(dataSet);
            if (result != null && !result.isEmpty()) {
                Log.d(TAG, "getData from cache " + dataSet.name() + " list size : " + result.size());
                return new ArrayList<>(result);
            }
        }
        return getData(dataSet);
    }

    /**
     * Copies every DataSet view into a new map and stores it as the class's shared snapshot only
     * if no newer instance exists and nothing at this or a later generation was published.
     */
    private void publishSnapshot() {
        HashMap<DataSet, ArrayList<MessageThreadItem>> snapshot = new HashMap<>();
        for (DataSet dataSet : DataSet.values()) {
            snapshot.put(dataSet, new ArrayList<>(getData(dataSet)));
        }

        synchronized (CACHE_LOCK) {
            String dataSourceName = getClass().getName();
            Long next = NEXT_GENERATION_BY_SOURCE.get(dataSourceName);
            // Example: instances A (generation 1) and B (generation 2) exist; when A finishes,
            // next is 2, so A returns without publishing and B's later result wins.
            if (next != null && generation < next) {
                return;
            }
            Long published = PUBLISHED_GENERATION_BY_SOURCE.get(dataSourceName);
            if (published != null && generation <= published) {
                return;
            }
            CACHE_BY_SOURCE.put(dataSourceName, snapshot);
            PUBLISHED_GENERATION_BY_SOURCE.put(dataSourceName, generation);
        }
    }

    /**
     * Sums unReadCount across the threads of a set, composites included; the list is copied under
     * the lock so a concurrent classify step can't change it mid-loop.
     */
    public int getUnreadCount(DataSet dataSet) {
        ArrayList<MessageThreadItem> data = getData(dataSet);
        if (data == null) {
            return 0;
        }
        int unreadCount = 0;
        synchronized (this) {
            ArrayList<MessageThreadItem> items = new ArrayList<>(data);
            for (MessageThreadItem item : items) {
                unreadCount += item.unReadCount;
            }
        }
        return unreadCount;
    }

    /**
     * Finds the thread for an address in a set; if the set is still empty because loading hasn't
     * finished, it loads that address's SMS and MMS directly and classifies them so the caller
     * gets an answer early.
     */
    public MessageThreadItem getThreadByAddress(String address, DataSet dataSet) {
        ArrayList<MessageThreadItem> data = getData(dataSet);
        if (!isDone() && data.isEmpty()) {
            Log.d(TAG, "dataSet not ready, directly load message");
            HashMap<String, MessageHistoryItem> sms = SMSHelper.getSMSByAddress(address);
            HashMap<String, MessageHistoryItem> mms = SMSHelper.getMMSByAddress(address);
            Log.d(TAG, "sms size " + sms.size() + " mms size " + mms.size() + " address " + address);
            // Entries from the MMS map replace SMS entries with the same key before
            // classification.
            sms.putAll(mms);
            for (MessageHistoryItem historyItem : sms.values()) {
                classifyMessage(historyItem);
            }
            data = getData(dataSet);
        }
        for (MessageThreadItem thread : data) {
            if (TextUtils.equals(thread.address, address)) {
                return thread;
            }
        }
        return null;
    }

    /**
     * Removes the given messages, matched by uri, from the address's thread in the set and in each
     * of its parts. Matched entries are also taken out of the caller's list, so each message is
     * removed from the first set that holds it during the recursion and the caller's list ends up
     * holding only unmatched messages.
     */
    public void deleteMessagesByAddress(ArrayList<MessageHistoryItem> messages, String originalAddress, DataSet dataSet) {
        switch (dataSet) {
            // ALL deletes from JUNK and then falls through into ALL_SAFE's branch; both return
            // after recursing, so neither composite's own list is touched, while TRANSACTION and
            // PROMOTION recurse and then also process their own list below.
            case ALL:
                deleteMessagesByAddress(messages, originalAddress, DataSet.JUNK);
            case ALL_SAFE:
                deleteMessagesByAddress(messages, originalAddress, DataSet.KNOWN);
                deleteMessagesByAddress(messages, originalAddress, DataSet.UNKNOWN);
                deleteMessagesByAddress(messages, originalAddress, DataSet.GROUP);
                deleteMessagesByAddress(messages, originalAddress, DataSet.TRANSACTION);
                deleteMessagesByAddress(messages, originalAddress, DataSet.PROMOTION);
                return;
            case TRANSACTION:
                deleteMessagesByAddress(messages, originalAddress, DataSet.HEALTH);
                deleteMessagesByAddress(messages, originalAddress, DataSet.WEATHER);
                deleteMessagesByAddress(messages, originalAddress, DataSet.CARRIER);
                break;
            case PROMOTION:
                deleteMessagesByAddress(messages, originalAddress, DataSet.COUPONS);
                break;
            default:
                break;
        }
        MessageThreadItem thread = getThreadByAddress(originalAddress, dataSet);
        ArrayList<MessageHistoryItem> removeHistories = new ArrayList<>();
        if (thread != null) {
            for (MessageHistoryItem message : thread.messages) {
                MessageHistoryItem findMessage = null;
                for (MessageHistoryItem removeMessage : messages) {
                    if (TextUtils.equals(message.uri, removeMessage.uri)) {
                        findMessage = removeMessage;
                        removeHistories.add(message);
                        break;
                    }
                }
                if (findMessage != null) {
                    // Removing from the caller's list while iterating the thread's messages is
                    // fine because a different list is being iterated.
                    messages.remove(findMessage);
                }
            }
            for (MessageHistoryItem message : removeHistories) {
                thread.messages.remove(message);
            }
        }
    }

    /**
     * Relies on AsyncTask's status, so it stays false for a task that was never executed.
     */
    public boolean isDone() {
        return getStatus() == Status.FINISHED;
    }

    public boolean isCanceled() {
        return mCancel;
    }

    /**
     * Drops a thread from every live set: for each of its message uris, any thread with the same
     * address that holds that uri marks the first same-address thread in that set for removal.
     * Unread count is cleared on the passed item and a FINISHED broadcast follows.
     */
    public void remove(MessageThreadItem item) {
        item.unReadCount = 0;
        for (MessageHistoryItem historyItem : item.messages) {
            for (DataSet dataSet : dataMap.keySet()) {
                ArrayList<MessageThreadItem> threadItems = dataMap.get(dataSet);
                ArrayList<MessageThreadItem> removeList = new ArrayList<>();
                for (MessageThreadItem thread : threadItems) {
                    if (TextUtils.equals(thread.address, item.address)) {
                        for (MessageHistoryItem history : thread.messages) {
                            if (TextUtils.equals(history.uri, historyItem.uri)) {
                                // The inner scan picks the first thread in the set with that
                                // address, so the same thread may be queued several times;
                                // removeAll takes every copy out at once.
                                for (MessageThreadItem removeItem : threadItems) {
                                    if (TextUtils.equals(thread.address, removeItem.address)) {
                                        removeList.add(removeItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!removeList.isEmpty()) {
                    if (threadItems.removeAll(removeList)) {
                        Log.d(TAG, "remove " + removeList.size() + " items from " + dataSet.name());
                    }
                }
            }
        }
        broadcastFinished();
    }

    /**
     * Removes threads whose address equals any given item's from a set and, for composites, from
     * each part first. Recursive calls pass false so only the outermost call broadcasts, once.
     */
    public void remove(ArrayList<MessageThreadItem> items, DataSet dataSet, boolean broadcastResult) {
        if (dataSet == DataSet.ALL) {
            remove(items, DataSet.ALL_SAFE, false);
            remove(items, DataSet.JUNK, false);
        } else if (dataSet == DataSet.ALL_SAFE) {
            remove(items, DataSet.KNOWN, false);
            remove(items, DataSet.UNKNOWN, false);
            remove(items, DataSet.GROUP, false);
            remove(items, DataSet.TRANSACTION, false);
            remove(items, DataSet.PROMOTION, false);
        } else if (dataSet == DataSet.TRANSACTION) {
            remove(items, DataSet.HEALTH, false);
            remove(items, DataSet.WEATHER, false);
            remove(items, DataSet.CARRIER, false);
        } else if (dataSet == DataSet.PROMOTION) {
            remove(items, DataSet.COUPONS, false);
        }
        // Only the first thread with a matching address is removed per item; null entries in the
        // list are skipped.
        synchronized (this) {
            ArrayList<MessageThreadItem> data = dataMap.get(dataSet);
            if (data != null) {
                for (MessageThreadItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    MessageThreadItem removeItem = null;
                    for (MessageThreadItem thread : data) {
                        if (TextUtils.equals(item.address, thread.address)) {
                            removeItem = thread;
                            break;
                        }
                    }
                    if (removeItem != null) {
                        if (data.remove(removeItem)) {
                            Log.d(TAG, "remove " + removeItem.address + " from " + dataSet.name());
                        }
                    }
                }
            }
            // Wakes a paused doInBackground, which waits on this object, so it can recheck mPaused
            // and mCancel.
            notifyAll();
        }
        if (broadcastResult) {
            Log.d(TAG, "remove broadcastFinished");
            broadcastFinished();
        }
    }

    /**
     * Exact address match on the live list only; unlike mergeResult, no country code is stripped.
     */
    private boolean isAddressInDataSet(String address, DataSet dataSet) {
        ArrayList<MessageThreadItem> data = dataMap.get(dataSet);
        for (MessageThreadItem item : data) {
            if (TextUtils.equals(address, item.address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a message to the set's thread for its address, creating the thread if needed; callers
     * in doInBackground hold this object's lock around it.
     */
    private void addToDataSet(MessageHistoryItem historyItem, DataSet dataSet) {
        Log.d(TAG, "add historyItem " + historyItem.uri + " to " + dataSet.name());
        // The hidden check is per target set, so a hidden address still gets a thread in HIDDEN
        // but none in any other set.
        boolean isHiddenAddress = SMSHelper.isSMSThreadHidden(historyItem.address, dataSet);
        ArrayList<MessageThreadItem> data = dataMap.get(dataSet);
        if (data != null) {
            boolean addedToThread = false;
            for (MessageThreadItem item : data) {
                if (TextUtils.equals(historyItem.address, item.address)) {
                    // After adding, the thread's summary fields are refreshed from
                    // messages.get(0), which this code treats as the thread's latest message.
                    item.addMessage(historyItem);
                    MessageHistoryItem lastMessage = item.messages.get(0);
                    item.lastMessageUri = lastMessage.uri;
                    item.lastMessage = lastMessage.message;
                    item.lastMessageResult = lastMessage.result;
                    item.lastMessageHasResult = SMSHelper.hasSMSScanResult(lastMessage.result, lastMessage.date);
                    item.lastMessageType = lastMessage.type;
                    item.date = lastMessage.date;
                    addedToThread = true;
                    break;
                }
            }
            if (!addedToThread) {
                // Only new threads are blocked for hidden addresses; messages for a thread that
                // already exists are still added.
                if (isHiddenAddress && dataSet != DataSet.HIDDEN) {
                    return;
                }
                boolean isMutePhoneNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(historyItem.address);
                data.add(new MessageThreadItem(historyItem.address,
                        historyItem.name,
                        historyItem.uri,
                        historyItem.message,
                        historyItem.type,
                        historyItem.result,
                        SMSHelper.hasSMSScanResult(historyItem.result, historyItem.date),
                        5,
                        Utils.containUrl(historyItem.message), historyItem.date,
                        historyItem.read ? 0 : 1,
                        isMutePhoneNumber,
                        isHiddenAddress, historyItem));
            }
        }
    }

    /**
     * Adds a message arriving after load to both the live and the cached lists, so getCacheData
     * shows it even before loading finishes, then wakes waiters and sends an UPDATED broadcast.
     */
    public void insert(MessageHistoryItem historyItem, DataSet dataSet) {
        synchronized (this) {
            insertIntoMap(dataMap, historyItem, dataSet);
            insertIntoMap(cacheMap, historyItem, dataSet);
            notifyAll();
        }
        Log.d(TAG, "Insert broadcastUpdated: " + dataSet.name());
        broadcastUpdated();
    }

    /**
     * The map parameter shadows the field, so the same logic serves both dataMap and cacheMap. A
     * leaf insert first recurses into its parents: HEALTH goes to TRANSACTION, which goes to
     * ALL_SAFE and ALL; COUPONS goes through PROMOTION; JUNK goes only to ALL; HIDDEN, ALL and
     * ALL_SAFE add nothing further.
     */
    private void insertIntoMap(
            HashMap<DataSet, ArrayList<MessageThreadItem>> dataMap,
            MessageHistoryItem historyItem,
            DataSet dataSet
    ) {
        switch (dataSet) {
            case TRANSACTION:
            case PROMOTION:
            case KNOWN:
            case UNKNOWN:
            case GROUP:
                insertIntoMap(dataMap, historyItem, DataSet.ALL_SAFE);
                insertIntoMap(dataMap, historyItem, DataSet.ALL);
                break;
            case HEALTH:
            case WEATHER:
            case CARRIER:
                insertIntoMap(dataMap, historyItem, DataSet.TRANSACTION);
                break;
            case COUPONS:
                insertIntoMap(dataMap, historyItem, DataSet.PROMOTION);
                break;
            case JUNK:
                insertIntoMap(dataMap, historyItem, DataSet.ALL);
                break;
        }
        // An existing thread gets the message only if no message there has its uri, so the same
        // insert twice changes nothing; a new address gets a new, unhidden thread at the front.
        ArrayList<MessageThreadItem> data = dataMap.get(dataSet);
        if (data != null) {
            MessageThreadItem updateThread = null;
            boolean isMutePhoneNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(historyItem.address);
            for (MessageThreadItem thread : data) {
                if (TextUtils.equals(historyItem.address, thread.address)) {
                    updateThread = thread;
                    break;
                }
            }
            if (updateThread != null) {
                // Adding a message unhides the thread and raises its unread count by one for an
                // unread message; the messages are re-sorted with their own ordering.
                if (!updateThread.hasMessageWithUri(historyItem.uri)) {
                    updateThread.unReadCount += historyItem.read ? 0 : 1;
                    updateThread.isHidden = false;
                    updateThread.messages.add(historyItem);
                    Collections.sort(updateThread.messages);
                } else {
                    return;
                }
                // Example: thread date 10:00 and a new message at 10:05 makes the new message the
                // summary and moves the thread to index 0; a message at 09:00 is stored but leaves
                // the thread where it is. A null thread date always takes the new message.
                if (updateThread.date == null || (historyItem.date != null && historyItem.date.after(updateThread.date))) {
                    updateThread.date = historyItem.date;
                    updateThread.containAnyUrl = Utils.containUrl(historyItem.message);
                    updateThread.lastMessageUri = historyItem.uri;
                    updateThread.lastMessage = historyItem.message;
                    updateThread.lastMessageHasResult = SMSHelper.hasSMSScanResult(historyItem.result, historyItem.date);
                    updateThread.lastMessageResult = historyItem.result;
                    updateThread.lastMessageType = historyItem.type;
                    data.remove(updateThread);
                    data.add(0, updateThread);
                }
            } else {
                data.add(0, new MessageThreadItem(historyItem.address,
                        historyItem.name,
                        historyItem.uri,
                        historyItem.message,
                        historyItem.type,
                        historyItem.result,
                        SMSHelper.hasSMSScanResult(historyItem.result, historyItem.date),
                        5,
                        Utils.containUrl(historyItem.message),
                        historyItem.date,
                        historyItem.read ? 0 : 1,
                        isMutePhoneNumber,
                        false, historyItem));
            }
        }
    }

    /**
     * Removes the HIDDEN thread for an address and broadcasts FINISHED when such a thread exists;
     * with no match nothing is removed or sent.
     */
    public void removeHiddenAddress(String address) {
        synchronized (this) {
            ArrayList<MessageThreadItem> dataHidden = dataMap.get(DataSet.HIDDEN);
            if (dataHidden != null) {
                Log.d(TAG, "removeHiddenAddress " + address);
                Log.d(TAG, "removeHiddenAddress data size " + dataHidden.size());
                MessageThreadItem removeItem = null;
                for (MessageThreadItem item : dataHidden) {
                    if (TextUtils.equals(item.address, address)) {
                        removeItem = item;
                        break;
                    }
                }
                ArrayList<MessageThreadItem> removeItems = new ArrayList<>();
                removeItems.add(removeItem);
                if (removeItem != null) {
                    remove(removeItems, DataSet.HIDDEN, true);
                    Log.d(TAG, "removeHiddenAddress remove " + address);
                }
            }
        }
    }

    /**
     * Takes one message, matched by uri, out of the source set's thread for its address and files
     * it into the target set through addToDataSet. Threads left empty are removed from the source
     * without a broadcast, and both live lists are re-sorted.
     */
    public void moveToDataSet(MessageHistoryItem historyItem, DataSet fromDataSet, DataSet toDataSet) {
        Log.d(TAG, "moveToDataSet uri " + historyItem.uri + " from " + fromDataSet.name() + " to " + toDataSet.name());
        ArrayList<MessageThreadItem> removeDataList = new ArrayList<>();
        for (MessageThreadItem thread : getData(fromDataSet)) {
            if (TextUtils.equals(thread.address, historyItem.address)) {
                MessageHistoryItem removeHistory = null;
                boolean message_date_parsed = false;
                for (MessageHistoryItem message : thread.messages) {
                    if (TextUtils.equals(message.uri, historyItem.uri)) {
                        removeHistory = message;
                        // When the removed message is the thread's first, the summary fields move
                        // to the second message; if there is no second message the thread will be
                        // empty, so it is marked for removal.
                        if (thread.messages.indexOf(removeHistory) == 0) {
                            MessageHistoryItem nextMessage = null;
                            if (thread.messages.size() > 1) {
                                nextMessage = thread.messages.get(1);
                            }
                            if (nextMessage != null) {
                                thread.lastMessageUri = nextMessage.uri;
                                thread.lastMessage = nextMessage.message;
                                thread.lastMessageResult = nextMessage.result;
                                thread.lastMessageHasResult = SMSHelper.hasSMSScanResult(nextMessage.result, nextMessage.date);
                                thread.lastMessageType = nextMessage.type;
                                thread.date = nextMessage.date;
                            } else {
                                message_date_parsed = true;
                            }
                        }
                        break;
                    }
                }
                // The unread count drops only for an unread message and never below zero.
                if (removeHistory != null) {
                    thread.messages.remove(removeHistory);
                    if (!removeHistory.read && thread.unReadCount > 0) {
                        thread.unReadCount--;
                    }
                    addToDataSet(removeHistory, toDataSet);
                    if (message_date_parsed) {
                        removeDataList.add(thread);
                    }
                }
            }
        }
        // Both sorts read dataMap directly, so for a composite source or target the list sorted is
        // the raw one, not a merged view.
        remove(removeDataList, fromDataSet, false);
        Collections.sort(dataMap.get(fromDataSet));
        Collections.sort(dataMap.get(toDataSet));
    }

    /**
     * Clears the given item's unread count, then for each of its messages marks the matching uri
     * as read in every live set and lowers that thread's unread count by one, never below zero.
     * Only the first thread with the address in each set is examined.
     */
    public void markAsRead(MessageThreadItem item) {
        item.unReadCount = 0;
        for (MessageHistoryItem historyItem : item.messages) {
            for (DataSet dataSet : dataMap.keySet()) {
                ArrayList<MessageThreadItem> threadItems = dataMap.get(dataSet);
                for (MessageThreadItem thread : threadItems) {
                    if (TextUtils.equals(thread.address, item.address)) {
                        for (MessageHistoryItem history : thread.messages) {
                            if (TextUtils.equals(history.uri, historyItem.uri)) {
                                Log.d(TAG, "markAsRead address " + item.address + " from dataSet: " + dataSet + " historyItem.read = " + history.read);
                                history.read = true;
                                if (thread.unReadCount > 0) {
                                    thread.unReadCount--;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
    }

    @Override
    protected ArrayList<MessageThreadItem> doInBackground(Void... voids) {
        Log.d(TAG, "start loading");
        startTime = (new Date()).getTime();
        try {
            // Checked once per load, and passed to getSubList.
            final boolean contactActive = Permission.checkReadContactPermission();
            while (true) {
                synchronized (this) {
                    // Pause and cancel are checked only between batches, so a batch already being
                    // classified always completes; an interrupt just re-enters the wait.
                    while (mPaused && !mCancel) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    if (mCancel) {
                        break;
                    }
                }
                ArrayList<MessageHistoryItem> subList = getSubList(500, contactActive);
                if (subList != null) {
                    for (MessageHistoryItem historyItem : subList) {
                        // The lock is taken per message rather than per batch, so UI-thread
                        // readers of the lists can run between messages.
                        synchronized (this) {
                            classifyMessage(historyItem);
                        }
                    }
                    synchronized (this) {
                        Collections.sort(dataMap.get(DataSet.KNOWN));
                        Collections.sort(dataMap.get(DataSet.UNKNOWN));
                        Collections.sort(dataMap.get(DataSet.GROUP));
                        Collections.sort(dataMap.get(DataSet.TRANSACTION));
                        Collections.sort(dataMap.get(DataSet.HEALTH));
                        Collections.sort(dataMap.get(DataSet.WEATHER));
                        Collections.sort(dataMap.get(DataSet.CARRIER));
                        Collections.sort(dataMap.get(DataSet.PROMOTION));
                        Collections.sort(dataMap.get(DataSet.COUPONS));
                        Collections.sort(dataMap.get(DataSet.JUNK));
                    }
                    // Only a full batch triggers a progress step; a final short batch is shown by
                    // onPostExecute, and the next call to getSubList returns null and ends the
                    // loop.
                    if (subList.size() == 500) {
                        publishProgress();
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value feeds onPostExecute, which recomputes the views itself.
        return getData(DataSet.ALL);
    }

    /**
     * Chooses one leaf set by precedence: hidden address, group address, address already in KNOWN,
     * the welcome-message address, a device contact, and only then the stored scan result.
     * Example: no contact, result transaction and subCategory weather files the message in
     * WEATHER.
     */
    private void classifyMessage(MessageHistoryItem historyItem) {
        // Checked first, so a hidden address never reaches the other sets from here even if it is
        // a group or a contact.
        if (SMSHelper.isSMSThreadHidden(historyItem.address, DataSet.HIDDEN)) {
            addToDataSet(historyItem, DataSet.HIDDEN);
        } else if (isGroupMessage(historyItem.address)) {
            historyItem.name = fixGroupDisplayName(historyItem);
            addToDataSet(historyItem, DataSet.GROUP);
        } else if (isAddressInDataSet(historyItem.address, DataSet.KNOWN)) {
            historyItem.result = CheckSMSMessageResponse.Severity.skip;
            addToDataSet(historyItem, DataSet.KNOWN);
        } else if (TextUtils.equals(Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message_address), historyItem.address)) {
            historyItem.result = CheckSMSMessageResponse.Severity.skip;
            addToDataSet(historyItem, DataSet.KNOWN);
        } else {
            // containsKey is used instead of a null test so that a missing contact, stored as
            // null, is not looked up again.
            if (!contactCache.containsKey(historyItem.address)) {
                contactCache.put(historyItem.address, CallHelper.getContact(historyItem.address, historyItem.address, true));
            }
            ContactItem contact = contactCache.get(historyItem.address);
            if (contact != null) {
                historyItem.name = contact.name;
                historyItem.result = CheckSMSMessageResponse.Severity.skip;
                addToDataSet(historyItem, DataSet.KNOWN);
            } else {
                // scam, phishing, malicious and spam go to JUNK; transaction and promotion use
                // subCategory to pick a child set; every other result goes to UNKNOWN, where
                // updateResult may later move it.
                switch (historyItem.result) {
                    case scam:
                    case phishing:
                    case malicious:
                    case spam:
                        addToDataSet(historyItem, DataSet.JUNK);
                        break;
                    case transaction:
                        switch (historyItem.subCategory) {
                            case health:
                                addToDataSet(historyItem, DataSet.HEALTH);
                                break;
                            case weather:
                                addToDataSet(historyItem, DataSet.WEATHER);
                                break;
                            case carrier:
                                addToDataSet(historyItem, DataSet.CARRIER);
                                break;
                            default:
                                addToDataSet(historyItem, DataSet.TRANSACTION);
                        }
                        break;
                    case promotion:
                        switch (historyItem.subCategory) {
                            case coupon:
                                addToDataSet(historyItem, DataSet.COUPONS);
                                break;
                            default:
                                addToDataSet(historyItem, DataSet.PROMOTION);
                        }
                        break;
                    default:
                        addToDataSet(historyItem, DataSet.UNKNOWN);
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        getData(DataSet.KNOWN);
        getData(DataSet.UNKNOWN);
        getData(DataSet.GROUP);
        getData(DataSet.TRANSACTION);
        getData(DataSet.HEALTH);
        getData(DataSet.WEATHER);
        getData(DataSet.CARRIER);
        getData(DataSet.PROMOTION);
        getData(DataSet.COUPONS);
        getData(DataSet.JUNK);
        broadcastUpdated();
    }

    @Override
    protected void onPostExecute(ArrayList<MessageThreadItem> threadItems) {
        Log.i(TAG, "onPostExecute");
        getData(DataSet.KNOWN);
        getData(DataSet.UNKNOWN);
        getData(DataSet.GROUP);
        getData(DataSet.TRANSACTION);
        getData(DataSet.HEALTH);
        getData(DataSet.WEATHER);
        getData(DataSet.CARRIER);
        getData(DataSet.PROMOTION);
        getData(DataSet.COUPONS);
        getData(DataSet.JUNK);
        long time = (new Date()).getTime() - startTime;
        Log.d(TAG, "end loading process time : " + time + " ms");

        if (!mCancel) {
            publishSnapshot();
            if (!mUnknownItems.isEmpty()) {
                // A copy is passed so the fetch task holds its own list, while updateResult keeps
                // reading mUnknownItems.
                mFetchSMSResultTask.execute(new ArrayList<>(mUnknownItems));
            }
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                calculateSummary();
                Log.d(TAG, "LoadSystemSMS PostAction broadcastFinished");
                broadcastFinished();
            }
        });
    }

    /**
     * Any comma in the address marks a multi-recipient thread; a null address would throw here.
     */
    public boolean isGroupMessage(String address) {
        return address.contains(",");
    }

    /**
     * Builds the display name for a group thread by sorting its comma-separated addresses and
     * joining each one's contact name, or the address itself without a contact, with commas.
     * Example: "555,111" sorts to 111 then 555; if only 111 has a contact the name is that
     * contact's name, a comma, then 555.
     */
    private String fixGroupDisplayName(MessageHistoryItem historyItem) {
        String name = "";
        String address = historyItem.address;

        String[] strs = address.split(",");
        Arrays.sort(strs);

        for (String str : strs) {
            ContactItem contact = CallHelper.getContact(str, str, true);
            if (contact != null) {
                if (!TextUtils.isEmpty(name)) {
                    name += ",";
                }
                name += contact.name;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    name += ",";
                }
                name += str;
            }
        }

        return name;
    }

    /**
     * The loading loop ends only when this returns an empty map or throws, so each call must
     * return the next batch of at most the given size.
     */
    protected abstract HashMap<String, MessageHistoryItem> getSubListFromDataSource(int limit);

    /**
     * Fetches one batch, sorts it, and enriches each message from the stored history by uri,
     * queuing for a remote scan those whose result is still unknown. Returns null for an empty
     * batch, which doInBackground treats as the end of the data.
     */
    private ArrayList<MessageHistoryItem> getSubList(int limit, boolean contactActive) {
        ArrayList<MessageHistoryItem> subList = new ArrayList<>();
        Log.d(TAG, "getSubList start");
        HashMap<String, MessageHistoryItem> map = getSubListFromDataSource(limit);
        if (map.isEmpty()) {
            return null;
        }
        ArrayList<MessageHistoryItem> list = new ArrayList<>(map.values());
        Collections.sort(list);
        for (MessageHistoryItem item : list) {
            String uri = item.uri;
            // A stored record supplies the name, result and subCategory; unknown results are
            // queued only if checks are enabled, the license is valid, the scan has not expired
            // and both address and message are present.
            MessageHistoryItem history = SMSHistoryDBHelper.getInstance().getHistory(Uri.parse(uri));
            if (history != null) {
                item.name = history.name;
                item.result = history.result;
                item.subCategory = history.subCategory;
                if (history.result == CheckSMSMessageResponse.Severity.unknown &&
                        enableCheckForUnknown &&
                        LicenseState.isValidLicense() &&
                        !SMSHelper.isSMSScanExpired(item.date) &&
                        !TextUtils.isEmpty(item.address) &&
                        !TextUtils.isEmpty(item.message)
                ) {
                    mUnknownItems.add(item);
                } else {
                    // Incoming uncertain messages without a known filter source are queued for another check
                    if (history.result == CheckSMSMessageResponse.Severity.uncertain &&
                            enableCheckForUnknown &&
                            LicenseState.isValidLicense() &&
                            !SMSHelper.isSMSScanExpired(item.date) &&
                            !TextUtils.isEmpty(item.address) &&
                            !TextUtils.isEmpty(item.message) &&
                            item.type == 1 &&
                            SMSHistoryDBHelper.getInstance().getFieldResultFrom(item.uri) == Message.FilterBy.unknown) {
                        Log.d(TAG, "re-queue uncertain for retry uri " + item.uri);
                        mUnknownItems.add(item);
                    }
                }
            } else {
                // Without a stored record, a message that can be checked is marked unknown and
                // queued; one with no message text is stored as safe, one with text but no address
                // as uncertain, so neither is checked again.
                if (enableCheckForUnknown && LicenseState.isValidLicense()) {
                    item.result = CheckSMSMessageResponse.Severity.unknown;
                    if (!TextUtils.isEmpty(item.address) && !TextUtils.isEmpty(item.message)) {
                        mUnknownItems.add(item);
                    } else {
                        if (TextUtils.isEmpty(item.message)) {
                            SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message,
                                    item.date, item.type, CheckSMSMessageResponse.Severity.safe.name(), CheckSMSMessageResponse.SubCategory.none.name(),
                                    Message.FilterBy.unknown);
                            item.result = CheckSMSMessageResponse.Severity.safe;
                        } else if (TextUtils.isEmpty(item.address)) {
                            SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message,
                                    item.date, item.type, CheckSMSMessageResponse.Severity.uncertain.name(), CheckSMSMessageResponse.SubCategory.none.name(),
                                    Message.FilterBy.unknown);
                            item.result = CheckSMSMessageResponse.Severity.uncertain;
                        }
                    }
                } else {
                    // With checks disabled or no valid license, nothing is stored or queued and
                    // the message stays unknown.
                    item.result = CheckSMSMessageResponse.Severity.unknown;
                }
            }
            subList.add(item);
        }
        return subList;
    }

    /**
     * Counts messages and conversations from the last seven days, counts type-1 entries with a
     * junk severity, and stores the total and the junk percentage in shared preferences.
     */
    private void calculateSummary() {
        Date todayDate = new Date();
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
        Date sevenDaysAgoDate = new Date(todayDate.getTime() - 7 * 24 * 60 * 60 * 1000);
        HashMap<String, MessageHistoryItem> conversationsInLastSevenDays = SMSHelper.getSMSMMSInPeriod(sevenDaysAgoDate, todayDate);
        long totalSmsCount = conversationsInLastSevenDays.size();
        long junkSmsCount = 0;
        for (MessageHistoryItem messageHistoryItem : conversationsInLastSevenDays.values()) {
            if (messageHistoryItem.type == 1) {
                switch (messageHistoryItem.result) {
                    case scam:
                    case phishing:
                    case malicious:
                    case spam:
                        junkSmsCount++;
                        break;
                }
            }
        }
        // Example: 40 entries with 6 junk gives 15.0; zero entries gives 0 instead of dividing by
        // zero.
        float junkSmsPercent = totalSmsCount != 0 ? ((float) junkSmsCount / (float) totalSmsCount) * 100 : 0;

        Log.d(TAG, "junkCount = " + junkSmsCount);
        Log.d(TAG, "junkPercent = " + junkSmsPercent);

        SharedPrefHelper.setTotalSmsCount(totalSmsCount);
        SharedPrefHelper.setJunkSmsPercent(junkSmsPercent);
    }

    /**
     * Applies a batch of scan results to the queued messages by uri, copying result, subCategory
     * and name onto the queued objects, which are the same objects getSubList passed to
     * classification. Group threads and messages that stay unknown only get their thread summary
     * refreshed; others are moved out of UNKNOWN.
     */
    private void updateResult(ArrayList<MessageHistoryItem> result) {
        if (!mCancel) {
            ArrayList<MessageHistoryItem> updateItems = new ArrayList<>(result);
            // Iterates a copy of the queue so the scan is not disturbed if the queue changes while
            // it runs.
            ArrayList<MessageHistoryItem> removeItems = new ArrayList<>(mUnknownItems);
            for (MessageHistoryItem updateItem : updateItems) {
                Log.d(TAG, "updateResult 1 " + updateItem.uri);
            }
            ArrayList<Pair<MessageHistoryItem, DataSet>> moveItems = new ArrayList<>();
            outLoop:
            for (MessageHistoryItem originItem : removeItems) {
                for (MessageHistoryItem updateItem : updateItems) {
                    if (TextUtils.equals(originItem.uri, updateItem.uri)) {
                        Log.d(TAG, "updateResult uri " + updateItem.uri + " " + updateItem.result.name()
                                + " address " + updateItem.address + " message " + updateItem.message);
                        originItem.result = updateItem.result;
                        originItem.subCategory = updateItem.subCategory;
                        originItem.name = updateItem.name;
                        // Group messages stay in GROUP whatever their result; this break leaves
                        // the inner result loop, so the next queued message is examined.
                        if (originItem.address.contains(",")) {
                            for (MessageThreadItem thread : getData(DataSet.GROUP)) {
                                if (TextUtils.equals(thread.address, originItem.address)) {
                                    for (MessageHistoryItem message : thread.messages) {
                                        if (TextUtils.equals(message.uri, originItem.uri)) {
                                            Log.d(TAG, "updateResult uri2 " + updateItem.uri + " " + updateItem.result.name()
                                                    + " address " + updateItem.address + " message " + updateItem.message);
                                            if (thread.messages.indexOf(message) == 0) {
                                                thread.lastMessageUri = message.uri;
                                                thread.lastMessage = message.message;
                                                thread.lastMessageResult = message.result;
                                                thread.lastMessageHasResult = SMSHelper.hasSMSScanResult(message.result, message.date);
                                                thread.lastMessageType = message.type;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // When the first message is the one updated, the thread summary is
                            // rebuilt from it so the shown result matches.
                            break;
                        } else {
                            // Junk severities move the thread to JUNK, transaction and promotion
                            // to their subCategory's set; results outside these stay in UNKNOWN
                            // with a refreshed summary.
                            switch (updateItem.result) {
                                case scam:
                                case phishing:
                                case malicious:
                                case spam:
                                    moveItems.add(new Pair<>(originItem, DataSet.JUNK));
                                    continue outLoop;
                                case transaction:
                                    switch (originItem.subCategory) {
                                        case health:
                                            moveItems.add(new Pair<>(originItem, DataSet.HEALTH));
                                            continue outLoop;
                                        case weather:
                                            moveItems.add(new Pair<>(originItem, DataSet.WEATHER));
                                            continue outLoop;
                                        case carrier:
                                            moveItems.add(new Pair<>(originItem, DataSet.CARRIER));
                                            continue outLoop;
                                        default:
                                            moveItems.add(new Pair<>(originItem, DataSet.TRANSACTION));
                                            continue outLoop;
                                    }
                                case promotion:
                                    switch (originItem.subCategory) {
                                        case coupon:
                                            moveItems.add(new Pair<>(originItem, DataSet.COUPONS));
                                            continue outLoop;
                                        default:
                                            moveItems.add(new Pair<>(originItem, DataSet.PROMOTION));
                                            continue outLoop;
                                    }
                                default:
                                    for (MessageThreadItem thread : getData(DataSet.UNKNOWN)) {
                                        if (TextUtils.equals(thread.address, originItem.address)) {
                                            for (MessageHistoryItem message : thread.messages) {
                                                if (TextUtils.equals(message.uri, originItem.uri)) {
                                                    Log.d(TAG, "updateResult uri2 " + updateItem.uri + " " + updateItem.result.name()
                                                            + " address " + updateItem.address + " message " + updateItem.message);
                                                    if (thread.messages.indexOf(message) == 0) {
                                                        thread.lastMessageUri = message.uri;
                                                        thread.lastMessage = message.message;
                                                        thread.lastMessageResult = message.result;
                                                        thread.lastMessageHasResult = SMSHelper.hasSMSScanResult(message.result, message.date);
                                                        thread.lastMessageType = message.type;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    continue outLoop;
                            }
                        }
                    }
                }
            }
            // Moves run only after the scan so moveToDataSet's list changes never happen while the
            // lists are being iterated above; UNKNOWN is always the source.
            for (Pair<MessageHistoryItem, DataSet> item : moveItems) {
                moveToDataSet(item.first, DataSet.UNKNOWN, item.second);
            }
        }
    }

    /**
     * Sends UPDATED with the source name to receivers holding the app's broadcast permission, and
     * wakes any thread waiting on this object.
     */
    private void broadcastUpdated() {
        synchronized (this) {
            Log.d(TAG, "broadcastUpdated");
            Intent intent = new Intent(ACTION_TASK_UPDATED);
            intent.putExtra(EXTRA_DATASOURCE, getDataSourceName());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            notifyAll();
        }
    }

    /**
     * Same as broadcastUpdated but with the FINISHED action and no notifyAll.
     */
    private void broadcastFinished() {
        synchronized (this) {
            Log.d(TAG, "broadcastFinished");
            Intent intent = new Intent(ACTION_TASK_FINISHED);
            intent.putExtra(EXTRA_DATASOURCE, getDataSourceName());
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }
    }

    /**
     * Concatenates the lists, sorts them, and keeps one thread per address with the SIM country
     * code stripped, copying the first thread seen and adding to it any later thread's messages
     * whose uri it lacks. Threads flagged hidden are left out.
     */
    private ArrayList<MessageThreadItem> mergeResult(ArrayList<ArrayList<MessageThreadItem>> items) {
        ArrayList<MessageThreadItem> result = new ArrayList<>();
        HashMap<String, MessageThreadItem> threadMap = new HashMap<>();
        for (ArrayList<MessageThreadItem> item : items) {
            result.addAll(item);
        }
        Collections.sort(result);
        for (MessageThreadItem thread : result) {
            if (!thread.isHidden) {
                // Stripping makes numbers with and without the SIM's country code share one
                // thread, for example a local number and the same number with its country prefix.
                String address = SMSHelper.stripeSimCardCountryCode(thread.address);
                if (threadMap.containsKey(address)) {
                    MessageThreadItem mapThread = threadMap.get(address);
                    ArrayList<MessageHistoryItem> messages = new ArrayList<>(thread.messages);
                    for (MessageHistoryItem message : messages) {
                        if (mapThread != null && !mapThread.hasMessageWithUri(message.uri)) {
                            mapThread.addMessage(message);
                        }
                    }
                } else {
                    threadMap.put(address, new MessageThreadItem(thread));
                }
            }
        }
        // HashMap values come back in no particular order, which is why every caller sorts the
        // merged list again.
        return new ArrayList<>(threadMap.values());
    }
}
