/*
 * Runs one shared background load of system SMS and MMS pages for a report, and keeps a count of
 * the messages in the junk data set. execute() starts the shared instance on the thread pool and
 * ignores calls while it is running. After a run finishes, execute() replaces the singleton with a
 * new task and starts that, because an AsyncTask executes only once. Each page request reads SMS
 * and MMS from the same offset and merges them. On each progress update and at completion, the
 * message counts of the junk threads are summed into a static total that getJunkCount() returns.
 */
package com.pelsavio.callblock.utils.task;

import android.os.AsyncTask;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LoadSMSReportTask extends LoadSMSTask {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Shared instance. cancel() clears it and a finished run replaces it, so getInstance() can
     * return different objects over time.
     */
    private static LoadSMSReportTask mInstance = null;
    public static LoadSMSReportTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadSMSReportTask();
        }
        return mInstance;
    }
    @Override
    public LoadSMSReportTask getDataSource() {
        return getInstance();
    }
 
    @Override
    public String getDataSourceName() {
        return LoadVirtualSMSTask.class.getName();
    }

    @Override
    public void execute() {
        switch (this.getStatus()) {
            case PENDING:
                Log.d(TAG,
                        "execute PENDING caller class :" + Utils.getCallerClass()
                                + " method : " + Utils.getCallerMethod());
                super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case RUNNING:
                Log.d(TAG,
                        "execute RUNNING caller class :" + Utils.getCallerClass()
                                + " method : " + Utils.getCallerMethod());
                break;
            case FINISHED:
                Log.d(TAG,
                        "execute FINISHED RERUN caller class :" + Utils.getCallerClass()
                                + " method : " + Utils.getCallerMethod());
                mInstance = new LoadSMSReportTask();
                mInstance.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            // The flag is set and threads waiting on this task's monitor are woken under its lock.
            // Clearing mInstance makes the next getInstance() build a fresh task.
            mCancel = true;
            notifyAll();
            mInstance = null;
        }
    }
    
    /**
     * Static, so the count outlives this instance and any rerun. It holds the value from the most
     * recent progress update or completion.
     */
    private static long lastJunkCount = 0;
    @Override
    protected void onProgressUpdate(Void... values) {
        int junkCount = 0;
        // The junk set is copied before iterating. For example, two threads with 3 and 5 messages
        // give a count of 8.
        ArrayList<MessageThreadItem> junks = new ArrayList<MessageThreadItem>(getData(DataSet.JUNK));
        for (Iterator<MessageThreadItem> iterator = junks.iterator(); iterator.hasNext();) {
            MessageThreadItem messageThreadItem = (MessageThreadItem) iterator.next();
            junkCount += messageThreadItem.messages.size();
        }
        lastJunkCount = junkCount;
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(ArrayList<MessageThreadItem> result) {
        int junkCount = 0;
        ArrayList<MessageThreadItem> junks = new ArrayList<MessageThreadItem>(getData(DataSet.JUNK));
        for (Iterator<MessageThreadItem> iterator = junks.iterator(); iterator.hasNext();) {
            MessageThreadItem messageThreadItem = (MessageThreadItem) iterator.next();
            junkCount += messageThreadItem.messages.size();
        }
        lastJunkCount = junkCount;
        super.onPostExecute(result);
    }

    int offset = 0;
    @Override
    protected HashMap<String, MessageHistoryItem> getSubListFromDataSource(int sliceCount) {
        // Both queries use the same offset, so call n reads rows from n*sliceCount onward in each
        // source. An MMS entry with the same key as an SMS entry replaces it in the merged map.
        HashMap<String, MessageHistoryItem> result = SMSHelper.getSystemSMSSubList(offset, sliceCount);
        result.putAll(SMSHelper.getMMSSubList(offset, sliceCount));
        offset+=sliceCount;
        return result;
    }
    public long getJunkCount(){
        return lastJunkCount;
    }
}
