/*
 * Scans a list of SMS history items on a background thread, classifies each one through the cloud
 * message check and writes each outcome to the SMS history database. doInBackground walks the list
 * in batches of ten and takes one rate-limiter ticket per batch. It hands each batch to
 * takeBatchResult, which calls fetchItems and, after a 429 answer, takes one more ticket and
 * retries once. fetchItems settles what it can locally, sends the remaining messages in a single
 * cloud call on a separate thread, and blocks until the callback signals callbackLock, the task is
 * cancelled or the timeout passes. Each batch's items are added to mResult and published as
 * progress, pause, resume and cancel reach the loop through the task's monitor, and the network
 * error popup runs at most once, after the loop.
 */
package com.pelsavio.callblock.utils.task;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The input list, each progress chunk and the final result are all lists of MessageHistoryItem; a
 * progress chunk holds one finished batch's items, while the result is the accumulated mResult.
 */
public class FetchSMSResultTask extends AsyncTask<ArrayList<MessageHistoryItem>, ArrayList<MessageHistoryItem>, ArrayList<MessageHistoryItem>> {
    private String TAG = getClass().getSimpleName();

    /**
     * At most this many messages go into one cloud request, since only the batch's unresolved
     * items are sent; for 25 items the loop runs batches [0,10), [10,20) and [20,25).
     */
    private static final int BATCH_SIZE = 10;
    // Wallclock timeout for waiting on a rate-limit ticket and on the cloud callback.
    private static final long RESULT_TIMEOUT_MS = 30 * 1000L;

    /**
     * Optional; while null, progress and completion are only logged. Both of its methods are
     * called on the UI thread.
     */
    private OnLoadProcessListener mOnLoadProcessListener = null;
    /**
     * Replaced by onPreExecute, appended under its own lock by doInBackground, and returned as the
     * task result, so onPostExecute reads the same object.
     */
    private ArrayList<MessageHistoryItem> mResult = new ArrayList<>();

    /**
     * Read and written only while holding the task's monitor; the scan loop blocks between batches
     * while it is true.
     */
    private boolean mPaused = false;
    /**
     * Volatile because takeBatchResult, the end-of-batch check and the fetchItems wait loop read
     * it without the task's monitor; fetchItems also sets it after an interrupt.
     */
    private volatile boolean mCancel = false;

    /**
     * Set when doInBackground starts and used only to log the elapsed time in onPostExecute.
     */
    private long startTime = 0;

    // True once the network error popup has been shown for this scan.
    private boolean errorPopupAlreadyShown = false;

    // Set by a callback when a batch fails for a reason other than rate limiting;
    // the popup itself is shown by doInBackground() after the scan loop.
    private boolean needShowErrorPopup = false;

    /**
     * onProgressUpdate receives one batch's new items and onPostExecute receives the full
     * accumulated list, both on the UI thread.
     */
    public interface OnLoadProcessListener {
        void onProgressUpdate(ArrayList<MessageHistoryItem> list);

        void onPostExecute(ArrayList<MessageHistoryItem> list);
    }

    public void setOnLoadProcessListener(OnLoadProcessListener onLoadProcessListener) {
        this.mOnLoadProcessListener = onLoadProcessListener;
    }

    /**
     * Starts the task only from PENDING, on the shared thread pool, so it runs alongside other
     * AsyncTasks instead of on the serial executor. Calls on a running or finished task are
     * silently ignored rather than throwing as executeOnExecutor would. The list must be non-null
     * because its size is logged first.
     */
    public void execute(ArrayList<MessageHistoryItem> list) {
        Log.d(TAG, "unknown list size " + list.size());
        switch (getStatus()) {
            case PENDING:
                super.executeOnExecutor(THREAD_POOL_EXECUTOR, list);
                break;
            case RUNNING:
            case FINISHED:
            default:
                break;
        }

    }

    /**
     * Takes effect only between batches: the loop checks the flag before taking the next ticket,
     * so a batch already in flight completes first.
     */
    public void pause() {
        synchronized (this) {
            mPaused = true;
            notifyAll();
        }
    }

    /**
     * Clears the flag and wakes the scan loop if it is blocked in wait().
     */
    public void resume() {
        synchronized (this) {
            mPaused = false;
            notifyAll();
        }
    }

    /**
     * Cooperative stop, separate from AsyncTask.cancel(boolean). It sets mCancel and wakes a
     * paused loop so it can exit. The fetchItems wait loop waits on callbackLock rather than this
     * monitor and notices the flag within about 200 ms. Because the AsyncTask itself is not
     * cancelled, onPostExecute still runs and delivers the partial results.
     */
    public void cancel() {
        synchronized (this) {
            mCancel = true;
            notifyAll();
        }
    }

    /**
     * Runs on the UI thread before doInBackground and gives each run a fresh result list.
     */
    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");

        mResult = new ArrayList<>();
    }

    /**
     * params[0] is the list passed to execute(). Runs on a pool thread and returns mResult,
     * whatever the loop reached before it stopped.
     */
    @Override
    protected ArrayList<MessageHistoryItem> doInBackground(ArrayList<MessageHistoryItem>... params) {
        Log.d(TAG, "start loading");

        startTime = new Date().getTime();

        try {
            ArrayList<MessageHistoryItem> list = params[0];
            // Checked once per scan and passed down, so every batch uses the same answer.
            boolean hasContactPermission = Permission.checkReadContactPermission();

            // Process the scan in batches of BATCH_SIZE, taking one rate-limiter
            // ticket per batch.
            int total = list.size();
            // idx is the start of the next batch, and the loop exits only through a break. With an
            // empty list, the first pass still takes a ticket, end is min(10, 0) = 0, the empty
            // batch makes no cloud call, and end >= total ends the loop.
            for (int idx = 0; ; ) {
                // The pause wait uses the task's monitor, the same one pause, resume and cancel
                // notify; an InterruptedException is swallowed and the flags are checked again.
                synchronized (this) {
                    while (mPaused && !mCancel) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // This break leaves the for loop, not only the synchronized block.
                    if (mCancel) break;
                }
                if (!SmsScanRateLimiter.acquire(RESULT_TIMEOUT_MS)) {
                    // No ticket within the deadline: stop the scan and leave the
                    // remaining messages unprocessed.
                    Log.w(TAG, "rate limit slot not acquired, scan paused at "
                            + idx + "/" + total);
                    break;
                }
                // The last batch can be short: with total 25 and idx 20, end is 25.
                int end = Math.min(idx + BATCH_SIZE, total);
                // A copy rather than a subList view, so positions stored in checkItemIndex start
                // at zero for this batch.
                List<MessageHistoryItem> batch = new ArrayList<>(list.subList(idx, end));
                // Blocks until the batch is resolved, timed out or cancelled, possibly across one
                // retry.
                List<MessageHistoryItem> result = takeBatchResult(batch, hasContactPermission);
                // null means cancel was seen before the batch started; an empty list means nothing
                // was resolved.
                if (result != null && !result.isEmpty()) {
                    // mResult is locked on itself here, while the task's monitor guards the pause
                    // flags; this method never holds both at once.
                    synchronized (mResult) {
                        mResult.addAll(result);
                    }
                    // Publishes a copy of just this batch's items, so the listener receives
                    // increments while mResult keeps the whole set.
                    publishProgress(new ArrayList<>(result));
                }
                if (end >= total || mCancel) break;
                idx = end;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Show the network error popup once, after the scan loop, if any batch
        // failed for a reason other than rate limiting.
        synchronized (this) {
            // needShowErrorPopup is set by a callback thread; errorPopupAlreadyShown stops the
            // runner from firing twice within this task instance.
            if (needShowErrorPopup && !errorPopupAlreadyShown) {
                com.pelsavio.tmcmodule.TMCHelper
                        .getsInstance(com.pelsavio.util.Global.sharedContext)
                        .getNetworkFailedRunner()
                        .run();
                errorPopupAlreadyShown = true;
            }
        }

        // The same object as mResult, which onPostExecute reads directly.
        return mResult;
    }

    /**
     * Returns null only when cancel was seen before the first attempt. Otherwise it returns the
     * first attempt's list, or the retry's list when the cloud answered 429 and a second ticket
     * arrived in time. Without a second ticket, the returned list holds only the items settled
     * locally.
     */
    private List<MessageHistoryItem> takeBatchResult(List<MessageHistoryItem> batchList, boolean hasContactPermission) {
        if (mCancel) return null;
        // First attempt: uses the ticket acquired by the scan loop.
        boolean[] rateLimited = {false};
        // The one-element array lets the callback thread report a 429; it is read only after
        // fetchItems returns.
        ArrayList<MessageHistoryItem> result = fetchItems(batchList, hasContactPermission, rateLimited);
        if (mCancel || !rateLimited[0]) return result;
        // The cloud answered 429: take another ticket and retry the same batch once.
        if (!SmsScanRateLimiter.acquire(RESULT_TIMEOUT_MS)) return result;
        // There is no further retry: whatever this second attempt returns is used, even another
        // 429. It reruns the whole batch, so locally settled items are settled again and included.
        return fetchItems(batchList, hasContactPermission, rateLimited);
    }

    /**
     * Runs on the UI thread; list[0] is one batch's copy, while the log shows the running total.
     */
    @Override
    protected void onProgressUpdate(ArrayList<MessageHistoryItem>... list) {
        Log.d(TAG, "onProgressUpdate list size : " + mResult.size());
        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onProgressUpdate(list[0]);
        }
    }

    /**
     * Runs on the UI thread once the background work ends without AsyncTask cancellation. It
     * notifies history observers once more, then passes mResult, the same list as the parameter.
     */
    @Override
    protected void onPostExecute(ArrayList<MessageHistoryItem> list) {
        Log.i(TAG, "onPostExecute");
        Log.d(TAG, "onPostExecute list size : " + mResult.size());
        Log.d(TAG, "end loading process time : " + (new Date().getTime() - startTime) + " ms");
        SMSHistoryDBHelper.getInstance().notifyDataChanged();

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute(mResult);
        }
    }

    /**
     * The empty body means that if the AsyncTask itself is cancelled, neither the listener nor the
     * history database hears about the end of the scan.
     */
    @Override
    protected void onCancelled(ArrayList<MessageHistoryItem> list) {
    }

    // Checks that the message URI still resolves, so a message the user deleted
    // during the scan is not written back to the history.
    private static boolean messageStillExists(MessageHistoryItem item) {
        // Queries only the _id column of the message's own URI.
        try {
            Uri uri = Uri.parse(item.uri);
            Cursor cursor = Global.sharedContext
                    .getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
            // A null cursor counts as deleted, while a thrown exception below counts as present.
            if (cursor == null) return false;
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            return exists;
        } catch (Exception e) {
            // If the lookup itself fails, assume the message still exists.
            Log.e("FetchSMSResultTask", "messageStillExists failed : " + e.getMessage());
            return true;
        }
    }

    /**
     * Returns the batch items that received a final result, with locally settled ones first and
     * cloud results after them. The items are updated in place (name, result, subCategory), and
     * rateLimited[0] is set on a 429 answer. It blocks the calling thread while the cloud call
     * runs.
     */
    private ArrayList<MessageHistoryItem> fetchItems(List<MessageHistoryItem> batchList, final boolean hasContactPermission, final boolean[] rateLimited) {
        ArrayList<MessageHistoryItem> resultList = new ArrayList<>();
        // A null batch gives an empty list and no cloud call.
        if (batchList == null) return resultList;
        Log.d(TAG, "fetchItems size : " + batchList.size());
        // Parallel lists: checkItem entry k is the batch item at position checkItemIndex.get(k).
        // For a batch of three whose first item is a contact, the positions are [1, 2].
        final ArrayList<Message> checkItem = new ArrayList<>();
        final ArrayList<Integer> checkItemIndex = new ArrayList<>();
        for (MessageHistoryItem item : batchList) {
            // Skip any item whose source message is gone.
            if (!messageStillExists(item)) {
                Log.d(TAG, "item deleted from provider, skip " + item.uri);
                continue;
            }
            // Known contacts never reach the cloud: they are marked skip and recorded with
            // FilterBy.contact.
            if (hasContactPermission) {
                final String address = item.address;
                ContactItem c = CallHelper.getContact(address, address);
                if (c != null) {
                    Log.d(TAG, "item in contact, skip check and fill result with skip");
                    item.name = c.name;
                    item.result = CheckSMSMessageResponse.Severity.skip;
                    item.subCategory = CheckSMSMessageResponse.SubCategory.none;
                    SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type, item.result.name(), item.subCategory.name(), Message.FilterBy.contact);
                    resultList.add(item);
                    continue;
                }
            }
            // Messages too old to scan are recorded as uncertain with FilterBy.unknown, without a
            // cloud call.
            if (SMSHelper.isSMSScanExpired(item.date)) {
                SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type
                        , CheckSMSMessageResponse.Severity.uncertain.name(), CheckSMSMessageResponse.SubCategory.none.name(), Message.FilterBy.unknown);
                item.result = CheckSMSMessageResponse.Severity.uncertain;
                resultList.add(item);
                continue;
            }
            checkItem.add(new Message(item.message, item.address));
            checkItemIndex.add(batchList.indexOf(item));
        }
        // Only messages not settled locally are sent, in one call per batch.
        if (!checkItem.isEmpty()) {
            // The cloud callback signals completion through callbackLock so this
            // method returns only after the callback ran or the timeout expired.
            final Object callbackLock = new Object();
            // One-element arrays so the anonymous callbacks can change them; callbackFinished is
            // read and written under callbackLock.
            final boolean[] callbackFinished = {false};
            final boolean[] timedOut = {false};
            // Run the cloud call on a low-priority worker thread.
            final Thread callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A single pending item goes through this branch, which rebuilds the Message
                    // and reads response entry 0; two or more use the list branch below.
                    if (checkItem.size() == 1) {
                        ArrayList<Message> singleMessage = new ArrayList<>();
                        singleMessage.add(new Message(checkItem.get(0).text, checkItem.get(0).sender));
                        TMCHelper.getsInstance(Global.sharedContext).checkSMSMessage(Integer.toString(Utils.getCountryCode()), singleMessage, -1, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                // Reports success to the rate limiter before the response is
                                // processed.
                                SmsScanRateLimiter.onSuccess();

                                CheckSMSMessageResponse msg = ((CheckSMSMessageListResponse) response).msgs.get(0);
                                Log.i(TAG, "checkSMSMessage success");
                                Log.d(TAG, "checkSMSMessage success response = " + msg.toString());
                                MessageHistoryItem item = batchList.get(checkItemIndex.get(0));
                                item.result = msg.severity;
                                item.subCategory = msg.subCategory;
                                // A comma-separated address gets one name per number: "A,B" builds
                                // "nA, nB, ", and dropping the last two characters leaves "nA,
                                // nB".
                                if (item.address.contains(",")) {
                                    String[] arr = item.address.split(",");
                                    String tempName = "";
                                    for (String phone : arr) {
                                        tempName += SMSHelper.parseName(phone, hasContactPermission) + ", ";
                                    }
                                    item.name = tempName.substring(0, tempName.length() - 2);
                                } else {
                                    item.name = SMSHelper.parseName(item.address, hasContactPermission);
                                }
                                // The user may have deleted the SMS while we waited on the
                                // cloud; don't write it back in that case.
                                if (!messageStillExists(item)) {
                                    Log.d(TAG, "item deleted during fetch, skip write-back " + item.uri);
                                    // Signals completion without adding the item, so a message
                                    // deleted in the meantime drops out of this batch's result.
                                    synchronized (callbackLock) {
                                        if (!callbackFinished[0]) {
                                            callbackFinished[0] = true;
                                            callbackLock.notifyAll();
                                        }
                                    }
                                    return;
                                }
                                SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type
                                        , item.result.name(), item.subCategory.name(), Message.FilterBy.fbn);
                                // Only the first completion counts: if the waiting thread already
                                // timed out and set callbackFinished, the history row is still
                                // written but the item is not added here.
                                synchronized (callbackLock) {
                                    if (!callbackFinished[0]) {
                                        resultList.add(item);
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "checkSMSMessage failed");
                                // On a 429, completion is signalled even if the waiter already
                                // timed out, and nothing is added to the result.
                                if (isRateLimited(response)) {
                                    // 429: report it through rateLimited[] so takeBatchResult
                                    // retries the batch; no "uncertain" write-back here so the
                                    // retry can resend the item.
                                    SmsScanRateLimiter.onRateLimited();
                                    // Set before the notify, so the waiting thread sees the flag
                                    // once it wakes.
                                    rateLimited[0] = true;
                                    synchronized (callbackLock) {
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                    return;
                                }
                                // Any other failure records the item as uncertain with
                                // FilterBy.unknown and raises needShowErrorPopup for
                                // doInBackground.
                                MessageHistoryItem item = batchList.get(checkItemIndex.get(0));
                                if (!messageStillExists(item)) {
                                    synchronized (callbackLock) {
                                        if (!callbackFinished[0]) {
                                            callbackFinished[0] = true;
                                            callbackLock.notifyAll();
                                        }
                                    }
                                    return;
                                }
                                item.result = CheckSMSMessageResponse.Severity.uncertain;
                                item.subCategory = CheckSMSMessageResponse.SubCategory.none;
                                SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type
                                        , item.result.name(), item.subCategory.name(), Message.FilterBy.unknown);
                                synchronized (callbackLock) {
                                    if (!callbackFinished[0]) {
                                        resultList.add(item);
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                }
                                // Only flag it; the popup is shown from doInBackground
                                // after the scan loop.
                                needShowErrorPopup = true;
                            }
                        });
                    } else {
                        // Sends every pending message in one request.
                        com.pelsavio.tmcmodule.TMCHelper.getsInstance(com.pelsavio.util.Global.sharedContext).checkSMSMessage(Integer.toString(Utils.getCountryCode()), checkItem, -1, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                SmsScanRateLimiter.onSuccess();

                                CheckSMSMessageListResponse msgList = (CheckSMSMessageListResponse) response;
                                Log.i(TAG, "checkSMSMessage success");
                                Log.d(TAG, "checkSMSMessage success response = " + response.toString());
                                ArrayList<MessageHistoryItem> historyList = new ArrayList<>();
                                ArrayList<MessageHistoryItem> candidateList = new ArrayList<>();
                                for (CheckSMSMessageResponse msg : msgList.msgs) {
                                    // Entry k of the response is matched to message k of the
                                    // request, then mapped through checkItemIndex to its position
                                    // in the batch.
                                    MessageHistoryItem item = batchList.get(checkItemIndex.get(msgList.msgs.indexOf(msg)));
                                    // Skip write-back when the user deleted the message mid-fetch.
                                    if (!messageStillExists(item)) {
                                        Log.d(TAG, "item deleted during fetch, skip write-back " + item.uri);
                                        continue;
                                    }
                                    item.result = msg.severity;
                                    item.subCategory = msg.subCategory;
                                    if (item.address.contains(",")) {
                                        String[] arr = item.address.split(",");
                                        String tempName = "";
                                        for (String phone : arr) {
                                            tempName += SMSHelper.parseName(phone, hasContactPermission) + ", ";
                                        }
                                        item.name = tempName.substring(0, tempName.length() - 2);
                                    } else {
                                        item.name = SMSHelper.parseName(item.address, hasContactPermission);
                                    }
                                    // A separate history object per item feeds the bulk insert
                                    // below.
                                    MessageHistoryItem history = new MessageHistoryItem(item.uri, item.name, item.address, item.message, item.type, item.result, item.subCategory, item.date, item.read);
                                    historyList.add(history);
                                    candidateList.add(item);
                                }
                                // One bulk insert for all surviving items, labelled FilterBy.fbn.
                                SMSHistoryDBHelper.getInstance().addHistory(historyList, Message.FilterBy.fbn);

                                // Same first-completion rule as the single-item branch.
                                synchronized (callbackLock) {
                                    if (!callbackFinished[0]) {
                                        resultList.addAll(candidateList);
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "checkSMSMessage failed");
                                // Same 429 handling as the single-item branch.
                                if (isRateLimited(response)) {
                                    // See single-item branch above.
                                    SmsScanRateLimiter.onRateLimited();
                                    rateLimited[0] = true;
                                    synchronized (callbackLock) {
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                    return;
                                }
                                ArrayList<MessageHistoryItem> candidateList = new ArrayList<>();
                                ArrayList<MessageHistoryItem> historyList = new ArrayList<>();
                                // A non-429 failure marks every pending item that still exists as
                                // uncertain.
                                for (int i : checkItemIndex) {
                                    MessageHistoryItem item = batchList.get(i);
                                    if (!messageStillExists(item)) {
                                        Log.d(TAG, "item deleted during fetch, skip write-back " + item.uri);
                                        continue;
                                    }
                                    item.result = CheckSMSMessageResponse.Severity.uncertain;
                                    item.subCategory = CheckSMSMessageResponse.SubCategory.none;
                                    MessageHistoryItem history = new MessageHistoryItem(item.uri, item.name, item.address, item.message, item.type, item.result, item.subCategory, item.date, item.read);
                                    historyList.add(history);
                                    candidateList.add(item);
                                }
                                // Failed items are stored with FilterBy.unknown rather than fbn.
                                SMSHistoryDBHelper.getInstance().addHistory(historyList, Message.FilterBy.unknown);

                                synchronized (callbackLock) {
                                    if (!callbackFinished[0]) {
                                        resultList.addAll(candidateList);
                                        callbackFinished[0] = true;
                                        callbackLock.notifyAll();
                                    }
                                }
                                // See single-item branch above.
                                needShowErrorPopup = true;
                            }
                        });
                    }
                }
            });
            // The cloud call runs on its own thread so this thread can enforce the deadline.
            callThread.setPriority(Thread.MIN_PRIORITY);
            callThread.start();

            // Wait on callbackLock until the callback finishes, the task is
            // cancelled or the wallclock timeout expires.
            long deadline = System.currentTimeMillis() + RESULT_TIMEOUT_MS;
            // Waits at most 200 ms at a time, because cancel() notifies the task's monitor, not
            // callbackLock. Once the deadline passes, it sets callbackFinished itself so a late
            // callback adds nothing.
            synchronized (callbackLock) {
                while (!callbackFinished[0] && !mCancel) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining <= 0) {
                        timedOut[0] = true;
                        callbackFinished[0] = true;
                        break;
                    }
                    try {
                        callbackLock.wait(Math.min(remaining, 200L));
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and treats the interrupt as a cancel for the
                        // rest of the scan.
                        Thread.currentThread().interrupt();
                        mCancel = true;
                        break;
                    }
                }
            }
            // Skipped when cancelled, so a cancel leaves pending items unrecorded.
            if (timedOut[0] && !mCancel) {
                // The callback never arrived: record the still-pending items as uncertain.
                synchronized (callbackLock) {
                    for (int i : checkItemIndex) {
                        MessageHistoryItem item = batchList.get(i);
                        // Runs under callbackLock: pending items not already in the result and
                        // still present are stored as uncertain.
                        if (!resultList.contains(item) && messageStillExists(item)) {
                            item.result = CheckSMSMessageResponse.Severity.uncertain;
                            item.subCategory = CheckSMSMessageResponse.SubCategory.none;
                            SMSHistoryDBHelper.getInstance().addHistory(Uri.parse(item.uri), item.name, item.address, item.message, item.date, item.type
                                    , item.result.name(), item.subCategory.name(), Message.FilterBy.unknown);
                            resultList.add(item);
                        }
                    }
                }
            }
            // Reached only when a cloud call was made; a batch settled entirely locally does not
            // notify here.
            SMSHistoryDBHelper.getInstance().notifyDataChanged();
        }
        return resultList;
    }

    /**
     * Only an ErrorResponse with code 429 counts as rate limiting; any other failure takes the
     * uncertain path.
     */
    private static boolean isRateLimited(Response response) {
        return response instanceof ErrorResponse && ((ErrorResponse) response).getErrorCode() == 429;
    }
}
