/*
 * Loads the call log in the background, in CallLog.Calls.DEFAULT_SORT_ORDER and pages of 100,
 * turning each call into a CallHistoryItem enriched with the name, result and tag stored in the
 * call history database and with the blocked list. Numbers with no stored history, or stored as
 * blocked or unknown but not blocked now, are gathered once each; after the run a copy goes to
 * FetchCallResultTask, whose updates are merged by number into the static cache. One instance is
 * shared through getInstance; insertResult adds calls under the task's monitor, and cancel drops
 * the instance so the next getInstance builds a new one.
 */
package com.pelsavio.callblock.utils.task;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.text.TextUtils;

import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

import kotlin.random.Random;

public class LoadRecentCallTask extends AsyncTask<Void, Void, ArrayList<CallHistoryItem>> {
    private String TAG = getClass().getSimpleName();
    /**
     * Static so the last completed list outlives the instance; the lookup merge and insertResult
     * both update this list once it is non-empty.
     */
    private static ArrayList<CallHistoryItem> mCacheResult = new ArrayList<>();
    private static boolean registerObserver = false;
    /**
     * Once set after an IllegalArgumentException, every later page uses offset and limit URI
     * parameters instead of LIMIT/OFFSET in the sort order.
     */
    private static boolean limitParameterInvalid = false;
    private ArrayList<CallHistoryItem> mResult = new ArrayList<>();
    /**
     * Per-run list of items awaiting a lookup, at most one per number; filled in getSubList and
     * copied to the lookup task in onPostExecute.
     */
    private ArrayList<CallHistoryItem> mUnknownItems = new ArrayList<>();
    private boolean mPaused = false;
    /**
     * Set by cancel; makes the loading loop stop at its next page and makes onPostExecute skip
     * caching and the lookup.
     */
    private boolean mCancel = false;
    private long startTime = 0;

    private static LoadRecentCallTask mInstance;
    private static OnLoadProcessListener mOnLoadProcessListener;
    /**
     * Created in the constructor, so each load task has its own lookup task, whose status execute
     * checks before replacing this instance.
     */
    private FetchCallResultTask mFetchCallResultTask;

    public static LoadRecentCallTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadRecentCallTask();
        }
        return mInstance;
    }

    public static void setOnLoadProcessListener(OnLoadProcessListener listener) {
        mOnLoadProcessListener = listener;
    }

    private LoadRecentCallTask() {
        mFetchCallResultTask = new FetchCallResultTask();
        mFetchCallResultTask.setOnLoadProcessListener(new FetchCallResultTask.OnLoadProcessListener() {
            @Override
            public void onProgressUpdate(ArrayList<CallHistoryItem> updatedResult) {
                // For each cached call, the first updated item with the same number supplies name,
                // result and tag, so every cached call to that number is updated, not only the
                // item that was queued.
                for (CallHistoryItem result : mCacheResult) {
                    for (CallHistoryItem updatedItem : updatedResult) {
                        if (TextUtils.equals(result.number, updatedItem.number)) {
                            result.name = updatedItem.name;
                            result.result = updatedItem.result;
                            result.displayTag = updatedItem.displayTag;
                            break;
                        }
                    }
                }

                if (mOnLoadProcessListener != null) {
                    mOnLoadProcessListener.onProgressUpdate();
                }
            }

            @Override
            public void onPostExecute(ArrayList<CallHistoryItem> result) {
                // Completion of the lookups reaches this task's listener as another onPostExecute,
                // in addition to the one sent when loading finished.
                if (mOnLoadProcessListener != null) {
                    mOnLoadProcessListener.onPostExecute();
                }
            }
        });
    }

    public ArrayList<CallHistoryItem> getResult() {
        // A non-empty cache is returned even while a new run fills mResult; before the first run
        // finishes, the partial mResult is returned.
        if (mCacheResult != null && !mCacheResult.isEmpty()) {
            Log.d(TAG, "getResult cache list size : " + mCacheResult.size());
            return mCacheResult;
        } else {
            Log.d(TAG, "getResult list size : " + mResult.size());
            return mResult;
        }
    }

    @SuppressLint("NewApi")
    public void execute() {
        switch (getStatus()) {
            case PENDING:
                Log.d(TAG, "execute PENDING");
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case RUNNING:
                Log.d(TAG, "execute RUNNING");
                break;
            case FINISHED:
                Log.d(TAG, "execute FINISHED");
                // A finished load is restarted only when its lookup task has also finished; while
                // lookups are pending or running the request is dropped and nothing new starts.
                switch (mFetchCallResultTask.getStatus()) {
                    case PENDING:
                        Log.d(TAG, "execute FINISHED fetch result PENDING");
                        break;
                    case RUNNING:
                        Log.d(TAG, "execute FINISHED fetch result RUNNING");
                        break;
                    case FINISHED:
                        Log.d(TAG, "execute FINISHED fetch result FINISHED");
                        mInstance = new LoadRecentCallTask();
                        mInstance.execute();
                        break;
                }
                break;
        }

        try {
            // Registered at most once per process, on the top activity's UI thread; with no
            // activity showing the flag stays false so a later call tries again.
            if (!registerObserver && MainApplication.getTopActivity() != null) {
                registerObserver = true;
                MainApplication.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallHelper.registerRecentCallObserver();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "registerObserver failed " + e.getMessage());
        }
    }

    public void pause() {
        synchronized (this) {
            mPaused = true;
        }
    }

    public void resume() {
        synchronized (this) {
            mPaused = false;
            notifyAll();
        }
    }

    public void cancel() {
        synchronized (this) {
            mCancel = true;
            notifyAll();
            // Clearing the singleton makes getInstance build a new task next time; this task still
            // finishes its current page and its onPostExecute still calls the listener.
            mInstance = null;
        }
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        // Both lists are replaced per run; mCacheResult keeps the previous run's list until
        // onPostExecute.
        mResult = new ArrayList<>();
        mUnknownItems = new ArrayList<>();
    }

    @Override
    protected ArrayList<CallHistoryItem> doInBackground(Void... params) {
        Log.d(TAG, "start loading");

        try {
            int count = getTotalCount();

            int i = 0;
            do {
                synchronized (this) {
                    // Also ends the wait when cancelled, since cancel sets mCancel before
                    // notifyAll.
                    while (mPaused && !mCancel) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                    }

                    // Exits the whole do-while loop; pages already loaded stay in mResult.
                    if (mCancel) {
                        break;
                    }
                }

                try {
                    wait((int) (Random.Default.nextDouble(0.10000000149011612, 3.0) * 1000.0));
                } catch (Exception ignored) {
                }

                // The page size is the remainder capped at 100 while the offset steps by 100; e.g.
                // 250 calls give (100, 0), (100, 100), (50, 200). Calls added by insertResult
                // during the run also count in mResult.size(), shrinking the remainder.
                ArrayList<CallHistoryItem> list = getSubList(Math.min(100, count - mResult.size()), i);
                Log.d(TAG, "getSubList list size : " + list.size());
                // insertResult may add to mResult from the UI thread while loading.
                synchronized (this) {
                    mResult.addAll(list);
                }

                i += 100;
                // Progress is published after every page, including the last.
                publishProgress();
            } while (i < count);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mResult;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        Log.d(TAG, "onProgressUpdate list size : " + mResult.size());

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onProgressUpdate();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ArrayList<CallHistoryItem> result) {
        Log.i(TAG, "onPostExecute");
        Log.d(TAG, "onPostExecute list size : " + mResult.size());
        // A cancelled run leaves the cache and the lookup task untouched, so the lookup task stays
        // PENDING.
        if (!mCancel) {
            mCacheResult = mResult;
            if (!mUnknownItems.isEmpty()) {
                // A shallow copy is passed, so later changes to mUnknownItems do not alter the
                // lookup list, though the items are the same objects held in mResult.
                mFetchCallResultTask.execute((ArrayList<CallHistoryItem>) mUnknownItems.clone());
            } else {
                // The lookup task is started even with nothing to look up, so it reaches FINISHED
                // and execute can later restart this load.
                mFetchCallResultTask.execute(new ArrayList<CallHistoryItem>());
            }
        }

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }
    }

    /**
     * Inserts a new call at index into the cache, or into mResult when the cache is null or empty. Only the
     * first row is compared: if it has the same uri, the item is skipped so a repeated insert of
     * the newest call is not added twice. Listeners are told under the lock whether or not
     * anything was inserted.
     */
    public void insertResult(int index, CallHistoryItem item) {
        Log.d(TAG, "insertResult");
        synchronized (this) {
            if (mCacheResult == null || mCacheResult.isEmpty()) {
                Log.d(TAG, "insertResult prepare insert to mResult");
                if (mResult != null && (mResult.isEmpty() || mResult.get(0) == null || !TextUtils.equals(mResult.get(0).uri, item.uri))) {
                    // index must lie between 0 and the list size, otherwise ArrayList.add throws
                    // IndexOutOfBoundsException.
                    mResult.add(index, item);
                    Log.d(TAG, "insertResult insert to mResult");
                } else {
                    Log.d(TAG, "insertResult mResult skip");
                }
            } else {
                Log.d(TAG, "insertResult prepare insert to mCacheResult");
                if (mCacheResult != null && (mCacheResult.isEmpty() || mCacheResult.get(0) == null || !TextUtils.equals(mCacheResult.get(0).uri, item.uri))) {
                    mCacheResult.add(index, item);
                    Log.d(TAG, "insertResult insert to mCacheResult");
                } else {
                    Log.d(TAG, "insertResult mCacheResult skip");
                }
            }

            // Wakes threads waiting on this task's monitor, such as the paused loading loop, which
            // then re-check their conditions.
            notifyAll();

            if (mOnLoadProcessListener != null) {
                mOnLoadProcessListener.onPostExecute();
            }
        }
    }

    public interface OnLoadProcessListener {
        void onProgressUpdate();

        void onPostExecute();
    }

    @SuppressLint("Recycle")
    private int getTotalCount() {
        int count = 0;

        // Counts call-log rows by moving to the last row of a full query: a last position of 99
        // means 100 calls, and an empty log gives 0.
        Cursor cursor = Global.sharedContext.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                null,
                null,
                null,
                null);
        if (cursor.moveToLast()) {
            count = cursor.getPosition() + 1;
        }
        cursor.close();

        Log.d(TAG, "getTotalCount : " + count);
        return count;
    }

    @SuppressLint("Recycle")
    private ArrayList<CallHistoryItem> getSubList(int limit, int offset) {
        ArrayList<CallHistoryItem> list = new ArrayList<>();

        try {
            Uri uri = CallLog.Calls.CONTENT_URI;
            String sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
            if (limitParameterInvalid) {
                uri = CallLog.Calls.CONTENT_URI.buildUpon()
                        .appendQueryParameter("offset", Long.toString(offset))
                        .appendQueryParameter("limit", Long.toString(limit))
                        .build();
            } else {
                sortOrder = sortOrder + " LIMIT " + limit + " OFFSET " + offset;
            }

            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, null, null, sortOrder);
            if (cursor.moveToFirst()) {
                do {
                    String callId = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    // Each item keeps a URI for its own call-log row, the content URI with the row
                    // id appended; insertResult compares these URIs to skip a repeat.
                    Uri callUri = Uri.parse(CallLog.Calls.CONTENT_URI + "/" + callId);

                    String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    try {
                        // Numbers containing percent escapes are URL-decoded as UTF-8, and the raw
                        // number is kept if decoding fails; a null number also throws here and is
                        // caught the same way.
                        if (phone.contains("%")) {
                            phone = URLDecoder.decode(phone, "UTF-8");
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "URL decode number error " + e.getMessage());
                    }
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    Date date = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    CallHistoryItem item;

                    // A call without a number is labelled with the private-number string and is
                    // neither looked up in the history database nor queued.
                    if (TextUtils.isEmpty(phone)) {
                        name = Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number);
                        item = new CallHistoryItem(callUri, name, phone, date, 6, 0, type);
                        list.add(item);
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            name = phone;
                        }

                        item = new CallHistoryItem(callUri, name, phone, date, 5, 0, type);
                        CallHistoryItem rawItem = CallHistoryDBHelper.getInstance().readCallHistory(item.number);
                        if (rawItem != null) {
                            // The stored name replaces the call-log name only when it is a real
                            // name: not empty, not the unknown-name label and not just the number.
                            if (TextUtils.isEmpty(rawItem.name) ||
                                    TextUtils.equals(rawItem.name, Global.sharedContext.getString(R.string.main_callblock_recent_call_unknown_name)) ||
                                    TextUtils.equals(rawItem.name, rawItem.number)) {
                                item.name = name;
                            } else {
                                item.name = rawItem.name;
                            }

                            item.result = rawItem.result;
                            item.displayTag = rawItem.displayTag;

                            // The current blocked list overrides the stored result, and a number
                            // blocked now is not queued even if its stored result was unknown.
                            if (BlockedDBHelper.getInstance().isBlocked(item.number)) {
                                item.result = CallHelper.RESULT_BLOCK;
                            } else if (item.result == CallHelper.RESULT_BLOCK || item.result == CallHelper.RESULT_UNKNOWN) {
                                boolean found = false;
                                for (CallHistoryItem unknownItem : mUnknownItems) {
                                    if (TextUtils.equals(item.number, unknownItem.number)) {
                                        found = true;
                                    }
                                }

                                if (!found) {
                                    mUnknownItems.add(item);
                                }
                            }
                        } else {
                            // A number with no stored history is always queued, again once per
                            // number.
                            boolean found = false;
                            for (CallHistoryItem unknownItem : mUnknownItems) {
                                if (TextUtils.equals(item.number, unknownItem.number)) {
                                    found = true;
                                }
                            }

                            if (!found) {
                                mUnknownItems.add(item);
                            }
                        }
                        // Every call with a number is listed whether or not it was queued.
                        list.add(item);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalArgumentException e) {
            // After an IllegalArgumentException the flag is set and the same page is requested
            // again with URI parameters.
            Log.e(TAG, e.getMessage());
            limitParameterInvalid = true;
            list = getSubList(limit, offset);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

        return list;
    }
}
