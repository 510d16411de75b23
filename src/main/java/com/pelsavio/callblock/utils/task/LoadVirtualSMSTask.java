/*
 * Runs one shared background load of the SMS stored for the configured virtual phone number, one
 * page per request. execute() starts the shared instance on the thread pool and does nothing while
 * it is running. After a run finishes, execute() starts a replacement instance, because an
 * AsyncTask executes only once. cancel() sets the cancel flag, wakes threads waiting on the task
 * and drops the singleton.
 */
package com.pelsavio.callblock.utils.task;

import android.os.AsyncTask;

import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.HashMap;

public class LoadVirtualSMSTask extends LoadSMSTask {
    private String TAG = this.getClass().getSimpleName();
    private static LoadVirtualSMSTask mInstance = null;
    public static LoadVirtualSMSTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadVirtualSMSTask();
        }
        return mInstance;
    }
    @Override
    public LoadSMSTask getDataSource() {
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
                mInstance = new LoadVirtualSMSTask();
                mInstance.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            mCancel = true;
            notifyAll();
            mInstance = null;
        }
    }

    /**
     * Paging cursor kept per instance, so a replacement task reads from the start again. Each call
     * moves it by sliceCount, for example 0, 20, 40 with slices of 20.
     */
    int offset = 0;
    @Override
    protected HashMap<String, MessageHistoryItem> getSubListFromDataSource(int sliceCount) {
        // The virtual number is read from preferences on every call rather than fixed when the
        // task starts.
        HashMap<String, MessageHistoryItem> result = VirtualPhoneSMSDBHelper.getInstance().
                getSMSSubList(SharedPrefHelper.getVirtualPhoneNumber(), offset, sliceCount);
        offset+=sliceCount;
        return result;
    }
}
