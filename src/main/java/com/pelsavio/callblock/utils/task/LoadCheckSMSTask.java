/*
 * Loads the device's SMS and MMS history in pages on a background thread and groups each message
 * into a per-address thread. Threads go into a junk list for scam, spam, phishing and malicious
 * severities, and into an other list for everything else. One shared instance runs at a time:
 * callers start it with execute(), may pause, resume or cancel it, and hear of each page and of
 * completion through one static listener. When a run finishes without cancellation, its lists
 * become the static caches that getJunk() and getOther() prefer, so a rerun keeps serving earlier
 * results while it rebuilds. The insert, remove and mark-as-read methods edit the live and cached
 * lists together under the instance's monitor, and a finished run also stores a seven-day junk
 * percentage in shared preferences.
 */
package com.pelsavio.callblock.utils.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The task's result value is the junk list, but onPostExecute ignores it and reads the fields, so
 * listeners reach both lists through getJunk() and getOther().
 */
public class LoadCheckSMSTask extends AsyncTask<Void, Void, ArrayList<MessageThreadItem>> {

    /**
     * onProgressUpdate is called once per loaded page and onPostExecute at the end of a run; the
     * insert and remove methods also call onPostExecute on whatever thread invoked them.
     */
    public interface OnLoadProcessListener {
        void onPostExecute();
        void onProgressUpdate();
    }

    private String TAG = getClass().getSimpleName();
    /**
     * Replaced by execute() once the task has finished and cleared by cancel(), so code holding an
     * old reference should fetch the current one through getInstance().
     */
    private static LoadCheckSMSTask mInstance = null;
    /**
     * Static, so a listener set once stays attached to every instance that execute() or
     * getInstance() later creates.
     */
    private static OnLoadProcessListener mOnLoadProcessListener;
    /**
     * Static, so the last completed run's threads outlive the instance that built them;
     * onPostExecute and the insert or mark methods can make each cache the very same list object
     * as its live list.
     */
    private static ArrayList<MessageThreadItem> mCacheJunk = new ArrayList<>();
    private static ArrayList<MessageThreadItem> mCacheOther = new ArrayList<>();
    /**
     * Live lists that doInBackground fills page by page; onPreExecute gives each run fresh ones,
     * which leaves the caches pointing at the previous run's lists.
     */
    private ArrayList<MessageThreadItem> mJunk = new ArrayList<>();
    private ArrayList<MessageThreadItem> mOther = new ArrayList<>();
    /**
     * Addresses already found to have a thread in LoadSMSThreadTask, remembered across pages so
     * that lookup is made only once per address.
     */
    private ArrayList<String> mSkipAddress = new ArrayList<>();
    /**
     * doInBackground checks these flags between pages under this object's monitor; pause(),
     * resume() and cancel() call notifyAll so a waiting loop rechecks them.
     */
    private boolean mPaused = false;
    private boolean mCancel = false;
    /**
     * Set when loading starts and used only for the elapsed-time log in onPostExecute.
     */
    private long startTime = 0;

    /**
     * A failed check callback raises needShowErrorPopup, and errorPopupAlreadyShown keeps the
     * network failure runner to at most one run per instance.
     */
    private boolean errorPopupAlreadyShown = false;
    private boolean needShowErrorPopup = false;

    /**
     * Private, so instances come only from getInstance() or from execute() replacing a finished
     * one.
     */
    private LoadCheckSMSTask() {}

    /**
     * Lazily creates the shared instance; after cancel() has cleared it, this returns a new
     * pending task.
     */
    public static LoadCheckSMSTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadCheckSMSTask();
        }
        return mInstance;
    }

    public static void setOnLoadProcessListener(OnLoadProcessListener listener) {
        mOnLoadProcessListener = listener;
    }

    /**
     * The cache wins whenever it holds anything, so during a rerun callers see the previous run's
     * threads. Only while the cache is empty, as before the first run completes, do they see the
     * partly filled live list. The list object itself is returned, so a caller's changes alter it.
     */
    public ArrayList<MessageThreadItem> getJunk() {
        if (mCacheJunk != null && !mCacheJunk.isEmpty()) {
            Log.d(TAG, "getJunk cache list size : " + mCacheJunk.size());
            return mCacheJunk;
        }
        Log.d(TAG, "getJunk list size : " + mJunk.size());
        return mJunk;
    }

    /**
     * Linear scan that returns the first thread whose address matches, or null; TextUtils.equals
     * treats two nulls as equal.
     */
    public MessageThreadItem getThreadByAddressFromJunk(String address) {
        MessageThreadItem item = null;
        for (MessageThreadItem _item : getJunk()) {
            if (TextUtils.equals(_item.address, address)) {
                item = _item;
                break;
            }
        }
        return item;
    }

    /**
     * Removes messages by uri from the matching thread in whichever list getJunk() returns, and
     * consumes the caller's list: each matched entry is taken out of deleteSMSList, so afterwards
     * it holds only uris the thread did not contain. For example, thread uris A, B, C with delete
     * list A, C, X leave the thread with B and the delete list with X.
     */
    public void deleteMessagesByAddressFromJunk(ArrayList<MessageHistoryItem> deleteSMSList, String address) {
        MessageThreadItem threadItem = getThreadByAddressFromJunk(address);
        if (threadItem == null || threadItem.messages == null) {
            return;
        }
        // Matches are collected and removed after the loop, because removing from
        // threadItem.messages while iterating it would throw ConcurrentModificationException.
        ArrayList<MessageHistoryItem> removeList = new ArrayList<>();
        for (MessageHistoryItem mhi : threadItem.messages) {
            MessageHistoryItem toRemove = null;
            for (MessageHistoryItem _mhi : deleteSMSList) {
                if (TextUtils.equals(mhi.uri, _mhi.uri)) {
                    removeList.add(mhi);
                    toRemove = _mhi;
                    break;
                }
            }
            // Dropping the matched entry means one delete entry can match only one message, and
            // later messages compare against a shorter list.
            if (toRemove != null) {
                deleteSMSList.remove(toRemove);
            }
        }
        for (MessageHistoryItem mhi : removeList) {
            threadItem.messages.remove(mhi);
        }
    }

    /**
     * Same cache-first rule as getJunk(), applied to the other list.
     */
    public ArrayList<MessageThreadItem> getOther() {
        if (mCacheOther != null && !mCacheOther.isEmpty()) {
            Log.d(TAG, "getOther cache list size : " + mCacheOther.size());
            return mCacheOther;
        }
        Log.d(TAG, "getOther list size : " + mOther.size());
        return mOther;
    }

    /**
     * First thread with this address in whichever list getOther() returns, or null.
     */
    public MessageThreadItem getThreadByAddressFromOther(String address) {
        MessageThreadItem item = null;
        for (MessageThreadItem _item : getOther()) {
            if (TextUtils.equals(_item.address, address)) {
                item = _item;
                break;
            }
        }
        return item;
    }

    /**
     * Mirrors deleteMessagesByAddressFromJunk for the list getOther() returns, with the same
     * consuming effect on deleteSMSList.
     */
    public void deleteMessagesByAddressFromOther(ArrayList<MessageHistoryItem> deleteSMSList, String address) {
        MessageThreadItem threadItem = getThreadByAddressFromOther(address);
        if (threadItem != null && threadItem.messages != null) {
            ArrayList<MessageHistoryItem> removeList = new ArrayList<>();
            for (MessageHistoryItem mhi : threadItem.messages) {
                MessageHistoryItem toRemove = null;
                for (MessageHistoryItem _mhi : deleteSMSList) {
                    if (TextUtils.equals(mhi.uri, _mhi.uri)) {
                        removeList.add(mhi);
                        toRemove = _mhi;
                        break;
                    }
                }
                if (toRemove != null) {
                    deleteSMSList.remove(toRemove);
                }
            }
            for (MessageHistoryItem mhi : removeList) {
                threadItem.messages.remove(mhi);
            }
        }
    }

    /**
     * A pending task runs on the thread pool executor, so it can run in parallel with other
     * AsyncTasks. A finished AsyncTask cannot run again, so FINISHED swaps in a new singleton and
     * starts that one instead. A running task falls through both cases, so calls made during
     * loading do nothing.
     */
    public void execute() {
        switch (getStatus()) {
            case PENDING:
                super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case FINISHED:
                // Callers still holding this finished instance must call getInstance() to reach
                // the one now running.
                mInstance = new LoadCheckSMSTask();
                mInstance.execute();
                break;
        }
    }

    /**
     * Reflects AsyncTask's FINISHED status, which a paused run, or a cancelled one still leaving
     * its loop, does not have yet.
     */
    public boolean isDone() {
        return getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * Takes effect at the next page boundary; a page already being read or merged is completed
     * first.
     */
    public void pause() {
        synchronized (this) {
            mPaused = true;
            notifyAll();
        }
    }

    /**
     * Wakes a doInBackground loop that is waiting for the pause to end.
     */
    public void resume() {
        synchronized (this) {
            mPaused = false;
            notifyAll();
        }
    }

    /**
     * Only sets a flag and does not call AsyncTask.cancel. doInBackground therefore leaves its
     * loop at its next check, onPostExecute still runs, and it then skips copying the lists into
     * the caches. Clearing mInstance makes the next getInstance() build a fresh task.
     */
    public void cancel() {
        synchronized (this) {
            mCancel = true;
            notifyAll();
            mInstance = null;
        }
    }

    /**
     * Removes whole threads by equals from both the live and cached junk lists; when the two are
     * the same object, the second loop finds nothing left to remove.
     */
    public void removeFromJunk(ArrayList<MessageThreadItem> list) {
        synchronized (this) {
            for (MessageThreadItem item : list) {
                mJunk.remove(item);
            }
            for (MessageThreadItem item : list) {
                mCacheJunk.remove(item);
            }
            notifyAll();
        }

        // Called outside the synchronized block, so the listener's handler does not run while this
        // monitor is held.
        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Adds one message to its address's thread in both the live and cached junk lists. A missing
     * thread is created at the front; an existing one is updated and moved to the front. An empty
     * cache is first pointed at mJunk so both names share one list; the second pass then finds the
     * thread the first pass just changed, sees the message already present, and does nothing.
     */
    public void insertToJunk(MessageHistoryItem item) {
        synchronized (this) {
            if (mCacheJunk.isEmpty()) {
                mCacheJunk = mJunk;
            }
            // Looked up once and used only if either pass below has to create a thread.
            boolean isMuteNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(item.address);
            // mJunk deal start
            MessageThreadItem mThreadItem = null;
            for (MessageThreadItem threadItem : mJunk) {
                if (TextUtils.equals(item.address, threadItem.address)) {
                    mThreadItem = threadItem;
                    break;
                }
            }
            if (mThreadItem == null) {
                // Built like the threads in doInBackground, except that the argument
                // doInBackground derives from item.read is fixed at 1 here and the hidden flag is
                // false.
                mThreadItem = new MessageThreadItem(item.address,
                        item.name,
                        item.uri,
                        item.message,
                        item.type,
                        item.result,
                        true,
                        5,
                        Utils.containUrl(item.message),
                        item.date,
                        1,
                        isMuteNumber,
                        false,
                        item);
                mJunk.add(0, mThreadItem);
            } else {
                // Skips a message already in the thread or matching the thread's latest uri, so
                // inserting the same message twice does not raise the unread count twice.
                if (!mThreadItem.messages.contains(item) && !TextUtils.equals(mThreadItem.lastMessageUri, item.uri)) {
                    // A message already marked read leaves the count unchanged, unlike
                    // insertToOther.
                    mThreadItem.unReadCount += item.read ? 0 : 1;
                    // A new message makes a hidden thread visible again.
                    mThreadItem.isHidden = false;
                    mThreadItem.date = item.date;
                    mThreadItem.containAnyUrl = Utils.containUrl(item.message);
                    mThreadItem.lastMessageUri = item.uri;
                    mThreadItem.lastMessage = item.message;
                    mThreadItem.lastMessageHasResult = true;
                    mThreadItem.lastMessageResult = item.result;
                    mThreadItem.lastMessageType = item.type;
                    mThreadItem.messages.add(0, item);
                    // Removing by index and re-adding at 0 keeps the newest thread first without
                    // sorting the whole list.
                    int idx = mJunk.indexOf(mThreadItem);
                    mJunk.remove(idx);
                    mJunk.add(0, mThreadItem);
                }
            }
            // mJunk deal end
            // mCacheJunk deal start
            MessageThreadItem mCacheItem = null;
            // When the cache is a separate list from an earlier run, it gets its own thread object
            // built from the same item, so the two lists do not share the threads created here.
            for (MessageThreadItem threadItem : mCacheJunk) {
                if (TextUtils.equals(item.address, threadItem.address)) {
                    mCacheItem = threadItem;
                    break;
                }
            }
            if (mCacheItem == null) {
                mCacheItem = new MessageThreadItem(item.address,
                        item.name,
                        item.uri,
                        item.message,
                        item.type,
                        item.result,
                        true,
                        5,
                        Utils.containUrl(item.message),
                        item.date,
                        1,
                        isMuteNumber,
                        false,
                        item);
                mCacheJunk.add(0, mCacheItem);
            } else {
                if (!mCacheItem.messages.contains(item) && !TextUtils.equals(mCacheItem.lastMessageUri, item.uri)) {
                    mCacheItem.unReadCount += item.read ? 0 : 1;
                    mCacheItem.isHidden = false;
                    mCacheItem.date = item.date;
                    mCacheItem.containAnyUrl = Utils.containUrl(item.message);
                    mCacheItem.lastMessageUri = item.uri;
                    mCacheItem.lastMessage = item.message;
                    mCacheItem.lastMessageHasResult = true;
                    mCacheItem.lastMessageResult = item.result;
                    mCacheItem.lastMessageType = item.type;
                    mCacheItem.messages.add(0, item);
                    int idx = mCacheJunk.indexOf(mCacheItem);
                    mCacheJunk.remove(idx);
                    mCacheJunk.add(0, mCacheItem);
                }
            }
            // mCacheJunk deal end
            notifyAll();
        }

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Clears the unread count of every thread with this address in both lists; there is no break,
     * so duplicate threads for one address are all cleared. Unlike the insert and remove methods,
     * this does not call the listener.
     */
    public void markAsReadInJunk(String address) {
        synchronized (this) {
            if (mCacheJunk.isEmpty()) {
                mCacheJunk = mJunk;
            }
            for (MessageThreadItem threadItem : mJunk) {
                if (TextUtils.equals(address, threadItem.address)) {
                    threadItem.unReadCount = 0;
                }
            }
            for (MessageThreadItem threadItem : mCacheJunk) {
                if (TextUtils.equals(address, threadItem.address)) {
                    threadItem.unReadCount = 0;
                }
            }
            notifyAll();
        }
    }

    /**
     * Same as removeFromJunk, for the other list and its cache.
     */
    public void removeFromOther(ArrayList<MessageThreadItem> list) {
        synchronized (this) {
            for (MessageThreadItem item : list) {
                mOther.remove(item);
            }
            for (MessageThreadItem item : list) {
                mCacheOther.remove(item);
            }
            notifyAll();
        }

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Same flow as insertToJunk for the other list, apart from how the unread count is raised.
     */
    public void insertToOther(MessageHistoryItem item) {
        synchronized (this) {
            if (mCacheOther.isEmpty()) {
                mCacheOther = mOther;
            }
            boolean isMuteNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(item.address);
            // mOther deal start
            MessageThreadItem mThreadItem = null;
            for (MessageThreadItem threadItem : mOther) {
                if (TextUtils.equals(item.address, threadItem.address)) {
                    mThreadItem = threadItem;
                    break;
                }
            }
            if (mThreadItem == null) {
                mThreadItem = new MessageThreadItem(item.address,
                        item.name,
                        item.uri,
                        item.message,
                        item.type,
                        item.result,
                        true,
                        5,
                        Utils.containUrl(item.message),
                        item.date,
                        1,
                        isMuteNumber,
                        false,
                        item);
                mOther.add(0, mThreadItem);
            } else {
                if (!mThreadItem.messages.contains(item) && !TextUtils.equals(mThreadItem.lastMessageUri, item.uri)) {
                    // Raises the count even when item.read is true.
                    mThreadItem.unReadCount++;
                    mThreadItem.isHidden = false;
                    mThreadItem.date = item.date;
                    mThreadItem.containAnyUrl = Utils.containUrl(item.message);
                    mThreadItem.lastMessageUri = item.uri;
                    mThreadItem.lastMessage = item.message;
                    mThreadItem.lastMessageHasResult = true;
                    mThreadItem.lastMessageResult = item.result;
                    mThreadItem.lastMessageType = item.type;
                    mThreadItem.messages.add(0, item);
                    int idx = mOther.indexOf(mThreadItem);
                    mOther.remove(idx);
                    mOther.add(0, mThreadItem);
                }
            }
            // mOther deal end
            // mCacheOther deal start
            MessageThreadItem mCacheItem = null;
            for (MessageThreadItem threadItem : mCacheOther) {
                if (TextUtils.equals(item.address, threadItem.address)) {
                    mCacheItem = threadItem;
                    break;
                }
            }
            if (mCacheItem == null) {
                mCacheItem = new MessageThreadItem(item.address,
                        item.name,
                        item.uri,
                        item.message,
                        item.type,
                        item.result,
                        true,
                        5,
                        Utils.containUrl(item.message),
                        item.date,
                        1,
                        isMuteNumber,
                        false,
                        item);
                mCacheOther.add(0, mCacheItem);
            } else {
                if (!mCacheItem.messages.contains(item) && !TextUtils.equals(mCacheItem.lastMessageUri, item.uri)) {
                    mCacheItem.unReadCount++;
                    mCacheItem.isHidden = false;
                    mCacheItem.date = item.date;
                    mCacheItem.containAnyUrl = Utils.containUrl(item.message);
                    mCacheItem.lastMessageUri = item.uri;
                    mCacheItem.lastMessage = item.message;
                    mCacheItem.lastMessageHasResult = true;
                    mCacheItem.lastMessageResult = item.result;
                    mCacheItem.lastMessageType = item.type;
                    mCacheItem.messages.add(0, item);
                    int idx = mCacheOther.indexOf(mCacheItem);
                    mCacheOther.remove(idx);
                    mCacheOther.add(0, mCacheItem);
                }
            }
            // mCacheOther deal end
            notifyAll();
        }

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Same as markAsReadInJunk, for the other list and its cache.
     */
    public void markAsReadInOther(String address) {
        synchronized (this) {
            if (mCacheOther.isEmpty()) {
                mCacheOther = mOther;
            }
            for (MessageThreadItem threadItem : mOther) {
                if (TextUtils.equals(address, threadItem.address)) {
                    threadItem.unReadCount = 0;
                }
            }
            for (MessageThreadItem threadItem : mCacheOther) {
                if (TextUtils.equals(address, threadItem.address)) {
                    threadItem.unReadCount = 0;
                }
            }
            notifyAll();
        }
    }

    /**
     * Runs on the UI thread before doInBackground; the fresh lists leave the previous run's lists,
     * which the caches may still reference, untouched.
     */
    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        mJunk = new ArrayList<>();
        mOther = new ArrayList<>();
    }

    /**
     * Pages through the messages until a page comes back empty or cancel() is seen, merging each
     * page under this object's monitor and publishing progress after each one. Any exception ends
     * the loop, and the threads loaded so far are kept.
     */
    @Override
    protected ArrayList<MessageThreadItem> doInBackground(Void... params) {
        // begin is the offset used for both the SMS and the MMS query, and each page asks each
        // source for up to 1000 rows.
        int begin = 0, perQuerySMSMessageCount = 1000;
        Log.d(TAG, "start loading");
        startTime = new Date().getTime();
        boolean checkContactPermission = false;
        try {
            // Read once per run and passed to getSubList, where checked items have their names
            // parsed with it.
            checkContactPermission = Permission.checkReadContactPermission();
            while (true) {
                synchronized (this) {
                    // Waits while paused; cancel() also notifies, so a paused task can still be
                    // cancelled.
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
                ArrayList<MessageHistoryItem> subList = getSubList(perQuerySMSMessageCount, begin, checkContactPermission);
                // getSubList returns null only when both sources give no rows at this offset, so
                // loading continues while either source still has rows.
                if (subList == null) {
                    break;
                }
                // Merging under the lock keeps insert, remove and mark calls from other threads
                // from changing the lists mid-merge.
                synchronized (this) {
                for (MessageHistoryItem item : subList) {
                    // These four severities go to junk; every other severity, including unknown
                    // and safe, goes to the other list.
                    switch (item.result) {
                        case scam:
                        case spam:
                        case phishing:
                        case malicious:
                            boolean found = false;
                            for (MessageThreadItem threadItem : mJunk) {
                                if (TextUtils.equals(item.address, threadItem.address)) {
                                    threadItem.addMessage(item);
                                    found = true;
                                    break;
                                }
                            }
                            // A hidden address gets no new thread, but a thread that already
                            // exists for it still receives the message.
                            boolean hidden = SMSHelper.isSMSThreadHiddenInJunk(item.address);
                            if (!found && !hidden) {
                                boolean isMuteNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(item.address);
                                // This runs only when hidden is false, so the hidden argument is
                                // false here; the argument from item.read is 1 for an unread first
                                // message and 0 otherwise.
                                MessageThreadItem threadItem = new MessageThreadItem(item.address,
                                        item.name,
                                        item.uri,
                                        item.message,
                                        item.type,
                                        item.result,
                                        true,
                                        5,
                                        Utils.containUrl(item.message),
                                        item.date,
                                        item.read ? 0 : 1,
                                        isMuteNumber,
                                        hidden,
                                        item);
                                mJunk.add(threadItem);
                            }
                            break;
                        default:
                            // found and hidden were declared in the junk case and are reused here,
                            // because all cases of a switch share one scope.
                            found = false;
                            for (MessageThreadItem threadItem : mOther) {
                                if (TextUtils.equals(item.address, threadItem.address)) {
                                    threadItem.addMessage(item);
                                    found = true;
                                    break;
                                }
                            }
                            hidden = SMSHelper.isSMSThreadHiddenInUnknown(item.address);
                            if (!found && !hidden) {
                                boolean isMuteNumber = KeywordDBHelper.getInstance().isMutePhoneNumber(item.address);
                                MessageThreadItem threadItem = new MessageThreadItem(item.address,
                                        item.name,
                                        item.uri,
                                        item.message,
                                        item.type,
                                        item.result,
                                        true,
                                        5,
                                        Utils.containUrl(item.message),
                                        item.date,
                                        item.read ? 0 : 1,
                                        isMuteNumber,
                                        hidden,
                                        item);
                                mOther.add(threadItem);
                            }
                            break;
                    }
                }
                // Advances by a full page however many items were kept, since skipped items still
                // used rows of the query.
                begin += perQuerySMSMessageCount;
                // New threads were appended at the end, so both lists are re-sorted with
                // MessageThreadItem's own ordering after each page.
                Collections.sort(mJunk);
                Collections.sort(mOther);
                }
                // Called outside the lock, so the progress callback is queued without this thread
                // holding the monitor.
                publishProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns mJunk whether loading completed, was cancelled or failed; onPostExecute reads
        // the fields instead of this value.
        return mJunk;
    }

    /**
     * Listeners re-read getJunk() and getOther(); until a first run has filled the caches, those
     * return the lists still being built.
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        Log.d(TAG, "onProgressUpdate JUNK list size : " + mJunk.size());
        Log.d(TAG, "onProgressUpdate OTHER list size : " + mOther.size());
        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onProgressUpdate();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<MessageThreadItem> messageThreadItems) {
        Log.i(TAG, "onPostExecute");
        Log.d(TAG, "onPostExecute JUNK list size : " + mJunk.size());
        Log.d(TAG, "onPostExecute OTHER list size : " + mOther.size());
        long elapsedTime = (new Date().getTime() - startTime);
        Log.d(TAG, "end loading process time : " + elapsedTime + " ms");
        // A cancelled run keeps the previous caches. Otherwise the caches become these very list
        // objects, so later inserts or removals on the live lists also show in the caches.
        if (!mCancel) {
            mCacheJunk = mJunk;
            mCacheOther = mOther;
        }

        for (MessageThreadItem item : mJunk) {
            Log.d(TAG, "Load SMS in junk with address : " + item.address + " ,unread count : " + item.unReadCount + " ,date : " + item.date.getTime());
        }
        for (MessageThreadItem item : mOther) {
            Log.d(TAG, "Load SMS in other with address : " + item.address + " ,unread count : " + item.unReadCount + " ,date : " + item.date.getTime());
        }
        // The summary is stored before the listener is told, so a handler reading the preferences
        // sees this run's values.
        calculateSummary();

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Reads one page of SMS and one page of MMS at the same offset and merges them by uri key. On
     * a shared key, putAll lets the MMS entry replace the SMS one.
     */
    private ArrayList<MessageHistoryItem> getSubList(int perQuerySmsCount, int begin, boolean checkContact) {
        // list collects the items kept for this page, and unknownItem and checkItem feed the
        // network check below, whose responses are paired with unknownItem by position.
        ArrayList<MessageHistoryItem> list = new ArrayList<>();
        ArrayList<MessageHistoryItem> unknownItem = new ArrayList<>();
        ArrayList<Message> checkItem = new ArrayList<>();
        HashMap<String, MessageHistoryItem> places = SMSHelper.getSystemSMSSubList(begin, perQuerySmsCount);
        places.putAll(SMSHelper.getMMSSubList(begin, perQuerySmsCount));

        // An empty merged page is the end signal for doInBackground.
        if (places.isEmpty()) {
            return null;
        }

        // Items are visited newest first. The first item seen for an address
        // therefore creates its thread, and later ones are added to it.
        ArrayList<MessageHistoryItem> sortedItems = new ArrayList<>(places.values());
        Collections.sort(sortedItems);
        for (MessageHistoryItem item : sortedItems) {
            // A history record for this uri supplies a saved severity and name when present.
            MessageHistoryItem historyItem = SMSHistoryDBHelper.getInstance().getHistory(Uri.parse(item.uri));
            // Items from skipped addresses are dropped from the page; one with no history is still
            // recorded as safe with the contact filter, so later lookups find a record for it.
            if (mSkipAddress.contains(item.address)) {
                Log.d(TAG, "skip contact item " + item.address);
                if (historyItem == null) {
                    SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type, CheckSMSMessageResponse.Severity.safe.name(), Message.FilterBy.contact);
                }
            } else if (LoadSMSThreadTask.getInstance().getThreadByAddress(item.address) != null) {
                Log.d(TAG, "skip contact item " + item.address);
                Log.d(TAG, "add address " + item.address + " to skip");
                mSkipAddress.add(item.address);
                if (historyItem == null) {
                    SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type, CheckSMSMessageResponse.Severity.safe.name(), Message.FilterBy.contact);
                }
            } else if (historyItem == null) {
                item.result = CheckSMSMessageResponse.Severity.unknown;
                list.add(item);
            } else {
                item.name = historyItem.name;
                item.result = historyItem.result;
                list.add(item);
            }
        }
        // Only when checkItem has entries is it sent to TMCHelper on a low-priority thread, while
        // this thread polls for the answer.
        if (!checkItem.isEmpty()) {
            // Holds a single 0L token while the request is pending; either callback removes it,
            // which ends the polling loop below.
            ArrayList<Long> threadPool = new ArrayList<>();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A single message is sent as a freshly wrapped one-element list.
                    if (checkItem.size() == 1) {
                        ArrayList<Message> msgs = new ArrayList<>();
                        msgs.add(new Message(checkItem.get(0).text, checkItem.get(0).sender));
                        TMCHelper.getsInstance(Global.sharedContext).checkSMSMessage(Integer.toString(Utils.getCountryCode()), msgs, -1, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                // Only the first response is read, and it is paired with the first
                                // unknownItem entry.
                                CheckSMSMessageResponse checkSMSMessageResponse = ((CheckSMSMessageListResponse) response).msgs.get(0);
                                Log.i(TAG, "checkSMSMessage success");
                                Log.d(TAG, "checkSMSMessage success response = " + checkSMSMessageResponse.toString());
                                MessageHistoryItem item = unknownItem.get(0);
                                item.result = checkSMSMessageResponse.severity;
                                item.name = SMSHelper.parseName(item.address, checkContact);
                                SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type, item.result.name(), Message.FilterBy.fbn);
                                list.add(item);
                                threadPool.remove(Long.valueOf(0L));
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "checkText failed");
                                threadPool.remove(Long.valueOf(0L));
                                needShowErrorPopup = true;
                            }
                        });
                    } else {
                        TMCHelper.getsInstance(Global.sharedContext).checkSMSMessage(Integer.toString(Utils.getCountryCode()), checkItem, -1, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                CheckSMSMessageListResponse checkSMSMessageListResponse = (CheckSMSMessageListResponse) response;
                                Log.i(TAG, "checkSMSMessage success");
                                Log.d(TAG, "checkSMSMessage success response = " + checkSMSMessageListResponse.toString());
                                ArrayList<MessageHistoryItem> tmpList = new ArrayList<>();
                                for (CheckSMSMessageResponse checkSMSMessageResponse : checkSMSMessageListResponse.msgs) {
                                    // Each response is paired with the unknownItem entry at that
                                    // response's index in msgs.
                                    MessageHistoryItem item = unknownItem.get(checkSMSMessageListResponse.msgs.indexOf(checkSMSMessageResponse));
                                    item.result = checkSMSMessageResponse.severity;
                                    item.name = SMSHelper.parseName(item.address, checkContact);
                                    tmpList.add(new MessageHistoryItem(item.uri, item.name, item.address, item.message, item.type, item.result, item.date, item.read));
                                    list.add(item);
                                }
                                // The copies are saved in one batch call with the fbn filter,
                                // while the originals join this page's list.
                                SMSHistoryDBHelper.getInstance().addHistory(tmpList, Message.FilterBy.fbn);
                                threadPool.remove(Long.valueOf(0L));
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "checkSMSMessage failed");
                                threadPool.remove(Long.valueOf(0L));
                                needShowErrorPopup = true;
                            }
                        });
                    }
                }
            });
            t.setPriority(Thread.MIN_PRIORITY);
            threadPool.add((long) 0);
            t.start();
            // Polls every 200 ms; cancel() stops the wait even if the request is still pending,
            // and the page then holds only the items added so far.
            while (threadPool.size() > 0 && !mCancel) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) { }
            }

            // errorPopupAlreadyShown is never reset, so failures on several pages show the prompt
            // once per instance.
            synchronized (this) {
                if (needShowErrorPopup && !errorPopupAlreadyShown) {
                    // Show the network failure prompt only once.
                    TMCHelper.getsInstance(Global.sharedContext).getNetworkFailedRunner().run();
                    errorPopupAlreadyShown = true;
                    notifyAll();
                }
            }

            // Runs only after a network check, once its results have been written to the history
            // database.
            SMSHistoryDBHelper.getInstance().notifyDataChanged();
        }
        return list;
    }

    /**
     * Counts the SMS and MMS of the last seven days by severity, then stores the total and the
     * junk share as a percentage. For example, 3 junk messages out of 40 give 3 / 40 * 100 = 7.5.
     */
    private void calculateSummary() {
        // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in int arithmetic
        // before it is subtracted from the long time.
        HashMap<String, MessageHistoryItem> mms = SMSHelper.getSMSMMSInPeriod(new Date(new Date().getTime() - (7 * 24 * 60 * 60 * 1000)), new Date());
        long total = mms.size();
        long junkCount = 0;
        float junkPercent = 0;

        for (MessageHistoryItem item : mms.values()) {
            switch (item.result) {
                case scam:
                case spam:
                case phishing:
                case malicious:
                    junkCount++;
                    break;
            }
        }

        // With no messages the percent stays 0 instead of the NaN that 0f / 0f would give.
        if (total != 0) {
            junkPercent = ((float)junkCount / (float)total) * 100;
        }
        Log.d(TAG, "junkCount = " + junkCount);
        Log.d(TAG, "junkPercent = " + junkPercent);

        SharedPrefHelper.setTotalSmsCount(total);
        SharedPrefHelper.setJunkSmsPercent(junkPercent);
    }
}
