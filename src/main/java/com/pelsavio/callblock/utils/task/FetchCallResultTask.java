/*
 * Checks call-log entries against a remote phone-number service in batches of ten on a background
 * thread, writes each entry's outcome into the call-history database, and reports every batch and
 * the final list to a listener. doInBackground walks the list batch by batch and honours pause and
 * cancel flags, which the UI thread sets through methods synchronized on the task itself.
 * fetchItems records private and malformed numbers locally and sends the valid ones in one
 * checkPhone request on a separate thread. It then polls until that request's callback has run or
 * the task is cancelled. A failed request sets a flag that runs the network-failure runner at most
 * once per task.
 */
package com.pelsavio.callblock.utils.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.random.Random;

public class FetchCallResultTask extends AsyncTask<ArrayList<CallHistoryItem>, ArrayList<CallHistoryItem>, ArrayList<CallHistoryItem>> {

    private String TAG = getClass().getSimpleName();

    public interface OnLoadProcessListener {
        void onProgressUpdate(ArrayList<CallHistoryItem> newItem);

        void onPostExecute(ArrayList<CallHistoryItem> result);
    }

    private OnLoadProcessListener mOnLoadProcessListener = null;
    /**
     * Accumulates every batch; it is reset in onPreExecute and is what the listener receives at
     * the end.
     */
    private ArrayList<CallHistoryItem> mResult = new ArrayList<CallHistoryItem>();
    /**
     * These flags are written under the task's monitor by pause, resume and cancel and read by the
     * worker; volatile also lets the polling loop in fetchItems see cancel without taking the
     * lock.
     */
    private volatile boolean mPaused = false, mCancel = false;
    private long startTime = 0;

    public void setOnLoadProcessListener(OnLoadProcessListener onLoadProcessListener) {
        mOnLoadProcessListener = onLoadProcessListener;
    }

    /**
     * Only a PENDING task is started, on the shared thread pool so it can run alongside other
     * AsyncTasks. Calls made while it runs or after it finishes are ignored, so a new instance is
     * needed for another scan.
     */
    public void execute(ArrayList<CallHistoryItem> newItemList) {
        Log.d(TAG, "unknown list size " + newItemList.size());
        switch (getStatus()) {
            case RUNNING:
                return;
            case PENDING:
                super.executeOnExecutor(THREAD_POOL_EXECUTOR, newItemList);
                break;
            case FINISHED:
                break;
            default:
                break;
        }
    }

    /**
     * notifyAll wakes the worker so it rechecks the flags; a pause takes effect only at the next
     * batch boundary, not during a request already sent.
     */
    public void pause() {
        synchronized (this) {
            mPaused = true;
            notifyAll();
        }
    }

    public void resume() {
        synchronized (this) {
            mPaused = false;
            notifyAll();
        }
    }

    /**
     * This sets only the task's own flag and does not call AsyncTask.cancel, so onPostExecute
     * still runs and delivers the batches gathered so far.
     */
    public void cancel() {
        synchronized (this) {
            mCancel = true;
            notifyAll();
        }
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        mResult = new ArrayList<CallHistoryItem>();
    }

    @Override
    protected ArrayList<CallHistoryItem> doInBackground(ArrayList<CallHistoryItem>... list) {
        Log.d(TAG, "start loading");
        startTime = new Date().getTime();

        //Over time bomb
        if (!Utils.isPremium())
        {
            // When Utils.isPremium returns false, nothing is checked and the empty mResult is
            // returned, so the listener gets no progress updates and an empty final list.
            Log.i(TAG, "Over time bomb skip check number");
            return mResult;
        }

        try {
            // Only the first list argument is processed.
            ArrayList<CallHistoryItem> list1 = list[0];
            int length = list1.size();
            final boolean bCheckReadContactPermission = Permission.checkReadContactPermission();
            int i = 0;
            // A do-while runs the body at least once, so an empty input still calls getSubList
            // with an empty range and publishes one empty batch.
            do {
                synchronized (this) {
                    // The loop re-waits after spurious wakeups, and a cancel also ends a pause
                    // because the condition tests both flags.
                    while (mPaused && !mCancel) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // Cancel is seen here between batches, or in the polling loop inside
                    // fetchItems.
                    if (mCancel) {
                        break;
                    }
                }
                try {
                    double minSec = 0.1f;
                    double maxSec = 3;
                    wait((int) (Random.Default.nextDouble(minSec, maxSec) * 1000));
                } catch (Exception e) {
                }

                // Batches are ten items long starting at index i. For 25 entries the starts are 0,
                // 10 and 20, and the last batch covers entries 20 to 24 because Math.min clamps
                // the end.
                ArrayList<CallHistoryItem> result = getSubList(list1, 10, i, bCheckReadContactPermission);
                Log.d(TAG, "getSubList list size : " + result.size());
                mResult.addAll(result);
                i = i + 10;
                // Each batch is published on its own, while mResult keeps the running total.
                publishProgress(result);
            } while (i < length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    @Override
    protected void onProgressUpdate(ArrayList<CallHistoryItem>... values) {
        Log.d(TAG, "onProgressUpdate list size : " + mResult.size());
        if (mOnLoadProcessListener != null)
            mOnLoadProcessListener.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<CallHistoryItem> result) {
        Log.i(TAG, "onPostExecute");
        Log.d(TAG, "onPostExecute list size : " + mResult.size());
        long endTime = new Date().getTime();
        long usedTime = endTime - startTime;
        Log.d(TAG, "end loading process time : " + usedTime + " ms");
        // The listener receives mResult, which holds every published batch; the elapsed time
        // logged above runs from the start of doInBackground.
        if (mOnLoadProcessListener != null)
            mOnLoadProcessListener.onPostExecute(mResult);
    }

    private ArrayList<CallHistoryItem> getSubList(ArrayList<CallHistoryItem> mCallLogList, int batch, int i, boolean bCheckReadContactPermission) {
        // subList is a view over the caller's list, so the items updated later are the caller's
        // own objects, changed in place.
        List<CallHistoryItem> sub = mCallLogList.subList(i, Math.min(batch + i, mCallLogList.size()));
        return fetchItems(sub, bCheckReadContactPermission);
    }

    private ArrayList<CallHistoryItem> fetchItems(List<CallHistoryItem> items, final boolean bCheckReadContactPermission) {
        final ArrayList<CallHistoryItem> resultArray = new ArrayList<>();
        if (items != null) {
            Log.d(TAG, "fetchItems size : " + items.size());
            final ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();

            for (CallHistoryItem item : items) {
                // Entries with empty numbers are stored as private under a string-resource label
                // and are never added to the returned batch. Numbers that fail Patterns.PHONE are
                // stored as unknown, with the number as their name.
                if (TextUtils.isEmpty(item.number)) {
                    Log.d(TAG, "is private number, just fill result");
                    try {
                        String privateNumber = Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number);
                        CallHistoryDBHelper.getInstance().addHistory(item.uri, privateNumber, item.number, "", item.date, CallHelper.RESULT_PRIVATE, 0);
                    } catch (Exception e) {
                    }
                } else if (!Patterns.PHONE.matcher(item.number).matches()) {
                    Log.d(TAG, "invalid number, just fill result");
                    try {
                        CallHistoryDBHelper.getInstance().addHistory(item.uri, item.number, item.number, "", item.date, CallHelper.RESULT_UNKNOWN, 0);
                    } catch (Exception e) {
                    }
                } else {
                    // Only numbers passing the pattern check go into the request, all with the
                    // same fixed source tag.
                    phoneNumbers.add(new PhoneNumber(item.number, "scan_call_log"));
                }
            }
            if (!phoneNumbers.isEmpty()) {
                // The list serves as a count of pending requests: one entry is added before the
                // thread starts, each callback removes one, and the polling loop below waits until
                // the list is empty.
                final List<Long> threadPool = Collections.synchronizedList(new ArrayList<Long>());

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        TMCHelper.getsInstance(Global.sharedContext).checkPhone(Integer.toString(Utils.getCountryCode()), phoneNumbers, -1, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                CheckPhoneNumberResponse resp = (CheckPhoneNumberResponse) response;
                                Log.i(TAG, "checkPhone success");
                                Log.d(TAG, "checkPhone success response = " + response.toString());
                                // Results are matched back by number string. Every item with a
                                // non-empty number is added to the batch even when the response
                                // has no entry for it; in that case its fields are left unchanged
                                // and nothing is written to the database.
                                for (CallHistoryItem item : items) {
                                    if (!TextUtils.isEmpty(item.number)) {
                                        com.pelsavio.tmcmodule.data.Response.base.PhoneNumber phoneNumber = resp.phoneNumber.get(item.number);
                                        if (phoneNumber != null) {
                                            item.state = CallHelper.parseState(phoneNumber);

                                            String name;
                                            int result;
                                            int tag;
                                            // A local exception record overrides the service: its
                                            // name, result and tag replace the values parsed from
                                            // the response, while the state still comes from the
                                            // response.
                                            CallHistoryItem exceptItem = LocalExceptDBHelper.getInstance().getItem(item.number);
                                            if (exceptItem != null) {
                                                name = exceptItem.name;
                                                result = exceptItem.result;
                                                tag = exceptItem.displayTag;
                                            } else {
                                                tag = CallHelper.parseTag(phoneNumber);
                                                name = CallHelper.parseName(phoneNumber, item.uri, item.number, bCheckReadContactPermission);
                                                result = CallHelper.parseResult(item.number, phoneNumber.rating, phoneNumber, tag);
                                            }

                                            item.name = name;
                                            item.result = result;
                                            item.displayTag = tag;

                                            try {
                                                CallHistoryDBHelper.getInstance().addHistory(item.uri, item.name, item.number, item.state, item.date, item.result, item.displayTag);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        resultArray.add(item);
                                    }
                                }
                                // 0l boxes to a Long, so this calls remove(Object) and drops one
                                // entry rather than removing by index.
                                threadPool.remove(0l);
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "checkPhone failed");
                                needShowErrorPopup = true;
                                threadPool.remove(0l);
                            }
                        });
                    }
                };
                threadPool.add(0l);
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                // The worker checks every 200 ms; once cancel is set it stops waiting and returns
                // with whatever the callback has added so far.
                while (threadPool.size() > 0 && !mCancel) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }

                synchronized (this) {
                    // Once any request in this task fails, needShowErrorPopup stays set, and
                    // errorPopupAlreadyShown limits the failure runner to a single run per task.
                    if (needShowErrorPopup && !errorPopupAlreadyShown)
                    {
                        TMCHelper.getsInstance(Global.sharedContext).getNetworkFailedRunner().run();
                        errorPopupAlreadyShown = true;
                        notifyAll();
                    }
                }

                // Database listeners are notified once for each batch that sent a request, after
                // the callback has run or cancel has ended the wait.
                CallHistoryDBHelper.getInstance().notifyDataChanged();
            }
        }
        return resultArray;
    }

    private boolean errorPopupAlreadyShown = false;
    private volatile boolean needShowErrorPopup = false;
}
