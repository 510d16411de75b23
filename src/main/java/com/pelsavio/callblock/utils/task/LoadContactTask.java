/*
 * Loads phone-number rows from the contacts provider in the background, in pages of up to 1000
 * sorted by display name, into a list of ContactItem. One shared instance is handed out by
 * getInstance, and a finished run is replaced by a fresh task because an AsyncTask can run only
 * once. Progress goes to a registered listener and to permission-guarded broadcasts. When loading
 * ends, the list becomes the static cache that getResult prefers, the history tables refresh names
 * from contacts, and the recent-call and SMS loaders start depending on granted permissions.
 */
package com.pelsavio.callblock.utils.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.util.ArrayList;
import java.util.Date;

import kotlin.random.Random;

public class LoadContactTask extends AsyncTask<Void, Void, ArrayList<ContactItem>> {
    private static String TAG = "LoadContactTask";
    /**
     * Static so the list from the last finished run survives when a new task replaces mInstance;
     * getResult keeps serving it while a reload is in progress.
     */
    private static ArrayList<ContactItem> mCacheResult = new ArrayList<>();
    /**
     * Static so the contact observer is requested at most once per process, however many task
     * instances are created.
     */
    private static boolean registerObserver = false;
    /**
     * Once a query rejects LIMIT/OFFSET in the sort order, this stays set and every later page is
     * requested with offset and limit URI parameters instead.
     */
    private static boolean limitParameterInvalid = false;
    private ArrayList<ContactItem> mResult = new ArrayList<>();
    /**
     * Read and written only while holding this task's monitor; doInBackground waits on that
     * monitor while it is true.
     */
    private boolean mPaused = false;
    private long startTime = 0;
    private int totalCount = 0;

    private static LoadContactTask mInstance;
    private static OnLoadProcessListener mOnLoadProcessListener;
    private static final String ACTION_HEADER = "com.pelsavio.callblock.utils.task.LoadContactTask";
    public static final String ACTION_TASK_UPDATED = ACTION_HEADER + ".ACTION_PROGRESS_UPDATED";
    public static final String EXTRA_PROGRESS = ACTION_HEADER + ".EXTRA_PROGRESS";
    public static final String ACTION_TASK_FINISHED = ACTION_HEADER + ".ACTION_POST_EXECUTE";

    public static LoadContactTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadContactTask();
        }
        return mInstance;
    }

    public static void setOnLoadProcessListener(OnLoadProcessListener listener) {
        mOnLoadProcessListener = listener;
    }

    /**
     * A non-empty cache wins, so during a reload callers see the previous complete list rather
     * than the partly filled mResult; before any run finishes this returns mResult.
     */
    public ArrayList<ContactItem> getResult() {
        if (mCacheResult != null && !mCacheResult.isEmpty()) {
            return mCacheResult;
        }

        return mResult;
    }

    @SuppressLint("NewApi")
    public void execute() {
        // A FINISHED task is swapped for a new singleton and that one is started; a RUNNING task
        // is left alone so repeated calls do not start a second load.
        switch (getStatus()) {
            case PENDING:
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case RUNNING:
                break;
            case FINISHED:
                mInstance = new LoadContactTask();
                mInstance.execute();
                break;
        }

        try {
            // The observer is registered on the UI thread of the top activity; if no activity is
            // showing yet the flag stays false and a later execute call retries.
            if (!registerObserver && MainApplication.getTopActivity() != null) {
                registerObserver = true;
                MainApplication.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallHelper.registerContactObserver();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "registerObserver failed " + e.getMessage());
        }
    }

    /**
     * Takes effect only at the start of the next page; a page already being queried finishes
     * first.
     */
    public void pause() {
        synchronized (this) {
            mPaused = true;
        }
    }

    public void resume() {
        synchronized (this) {
            mPaused = false;
            // Wakes the background loop blocked in wait() so it re-checks mPaused.
            notifyAll();
        }
    }

    public boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }

    public boolean isDone() {
        return getStatus() == Status.FINISHED;
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        // A fresh list per run; the previous one may still be referenced as mCacheResult by
        // callers.
        mResult = new ArrayList<>();
    }

    @Override
    protected ArrayList<ContactItem> doInBackground(Void... params) {
        Log.d(TAG, "start loading");
        startTime = new Date().getTime();

        try {
            totalCount = calculateTotalCount();

            int i = 0;
            do {
                synchronized (this) {
                    // A loop rather than a single wait, so a spurious or interrupted wake-up while
                    // still paused blocks again.
                    while (mPaused) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }

                // Adds a random pause of 100 to 3000 ms before a page only when more than 1000
                // rows remain; with 2500 rows the first two pages are delayed and the final page
                // of 500 is not.
                if (totalCount - mResult.size() > 1000) {
                    try {
                        Thread.sleep((int) (Random.Default.nextDouble(0.10000000149011612, 3.0) * 1000.0));
                    } catch (Exception ignored) {
                    }
                }

                // The page size is whatever remains, capped at 1000, while the offset steps by
                // 1000 each pass; e.g. 2500 rows give (limit, offset) pairs (1000, 0), (1000,
                // 1000), (500, 2000).
                ArrayList<ContactItem> list = getSubList(Math.min(1000, totalCount - mResult.size()), i);
                Log.d(TAG, "getSubList list size : " + list.size());
                mResult.addAll(list);

                i += 1000;
                // No progress is published after the last page; onPostExecute reports completion
                // instead.
                if (i < totalCount) {
                    publishProgress();
                }
            } while (i < totalCount);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on the background thread after loading, even if loading threw, so the history
        // tables take names from contacts before the recent-call list is loaded.
        if (Permission.checkPermission(Permission.Feature.Contact)) {
            CallHistoryDBHelper.getInstance().updateLoadNameFromContact();
            SMSHistoryDBHelper.getInstance().updateLoadNameFromContact();

            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                LoadRecentCallTask.getInstance().execute();
            }
        }

        return mResult;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        Log.d(TAG, "onProgressUpdate list size : " + mResult.size());

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onProgressUpdate();
        }

        if (totalCount > 0) {
            // Integer percentage of rows loaded; 1000 of 2500 gives 40. Skipped when totalCount is
            // 0 to avoid dividing by zero.
            int progress = mResult.size() * 100 / totalCount;
            Intent intent = new Intent(ACTION_TASK_UPDATED);
            intent.putExtra(EXTRA_PROGRESS, progress);
            // Only receivers holding this permission get the progress broadcast.
            Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ContactItem> result) {
        Log.i(TAG, "onPostExecute");
        Log.d(TAG, "onPostExecute list size : " + mResult.size());
        Log.d(TAG, "end loading process time : " + (new Date().getTime() - startTime) + " ms");
        // Publishes this run's list as the shared cache that getResult returns from now on.
        mCacheResult = mResult;

        // With full SMS filtering both the system and virtual SMS loaders start; with only the
        // necessary level just the system loader starts; loaders already finished are not
        // restarted.
        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            if (!LoadSystemSMSTask.getInstance().isDone()) {
                LoadSystemSMSTask.getInstance().execute();
            }

            if (!LoadVirtualSMSTask.getInstance().isDone()) {
                LoadVirtualSMSTask.getInstance().execute();
            }
        } else if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            if (!LoadSystemSMSTask.getInstance().isDone()) {
                LoadSystemSMSTask.getInstance().execute();
            }
        }

        if (mOnLoadProcessListener != null) {
            mOnLoadProcessListener.onPostExecute();
        }

        Intent intent = new Intent(ACTION_TASK_FINISHED);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    public interface OnLoadProcessListener {
        void onProgressUpdate();

        void onPostExecute();
    }

    public int getTotalCount() {
        return totalCount;
    }

    @SuppressLint("Recycle")
    private int calculateTotalCount() {
        int count = 0;

        try {
            // Asks the provider for the row count through the _COUNT column; if that query throws
            // or returns a null cursor, the catch falls back to a full query.
            Cursor cursor = Global.sharedContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone._COUNT},
                    null,
                    null,
                    null);
            try {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            Cursor cursor = Global.sharedContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            // Counts rows by moving to the last one: a last position of 249 means 250 rows, and an
            // empty cursor leaves the count at 0.
            if (cursor.moveToLast()) {
                count = cursor.getPosition() + 1;
            }
            cursor.close();
        }

        Log.d(TAG, "calculateTotalCount : " + count);
        return count;
    }

    @SuppressLint("Recycle")
    private ArrayList<ContactItem> getSubList(int limit, int offset) {
        ArrayList<ContactItem> list = new ArrayList<>();

        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC";
            // After a query with LIMIT and OFFSET in the sort order has thrown
            // IllegalArgumentException, the page bounds go as URI query parameters instead.
            if (limitParameterInvalid) {
                uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon()
                        .appendQueryParameter("offset", Long.toString(offset))
                        .appendQueryParameter("limit", Long.toString(limit))
                        .build();
            } else {
                sortOrder = sortOrder + " LIMIT " + limit + " OFFSET " + offset;
            }

            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, null, null, sortOrder);
            try {
            if (cursor.moveToFirst()) {
                String name;
                String phone;
                String lastName = "";
                String lastPhone = "";

                do {
                    phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String normalizedNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));

                    // A row without a display name is listed under its number.
                    if (name == null || name.isEmpty()) {
                        name = phone;
                    }

                    // Skip a row that repeats the previous name and number
                    if (!lastName.equals(name) || !lastPhone.equals(phone)) {
                        list.add(new ContactItem(name, phone, normalizedNumber, "", 5, id));
                    }

                    // Only adjacent rows within one page are compared, since lastName and
                    // lastPhone start empty on each call; a duplicate split across two pages is
                    // kept.
                    lastName = name;
                    lastPhone = phone;
                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }
        } catch (IllegalArgumentException e) {
            // Retries the same page once with URI parameters; a second IllegalArgumentException is
            // only logged and the page comes back empty.
            if (!limitParameterInvalid) {
                limitParameterInvalid = true;
                list = getSubList(limit, offset);
            } else {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

        return list;
    }

    /**
     * Builds the contact's vCard URI from its lookup key, reads it as text and returns the first
     * card Ezvcard parses from it.
     */
    public static VCard getVCard(String lookupKey) {
        Log.d(TAG, "getVCard lookupKey = " + lookupKey);
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
        Log.d(TAG, "getVCard uri = " + uri);
        return Ezvcard.parse(Utils.readTextFile(uri)).first();
    }
}
