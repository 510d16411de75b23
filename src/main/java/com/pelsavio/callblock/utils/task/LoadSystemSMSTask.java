/*
 * Runs one shared background load of system SMS and MMS that hands out pages with one item per
 * address first and repeat-address items afterwards. Each page request pulls SMS and MMS from a
 * shared offset and sorts the merged batch. The first item seen for each address is recorded in
 * mAddressMap, and later items for that address are parked in mPendingItem. Batches are pulled
 * until the page is full or the sources are empty, and only then are parked items released, in the
 * order they were parked. execute() restarts a finished task as a new instance and cancels a
 * fetch-result task that is still pending.
 */
package com.pelsavio.callblock.utils.task;

import android.os.AsyncTask;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LoadSystemSMSTask extends LoadSMSTask {
    private final String TAG = this.getClass().getSimpleName();
    private static LoadSystemSMSTask mInstance = null;
    /**
     * Lives as long as the task, so an address seen on an earlier page counts as a repeat on every
     * later page.
     */
    private final HashMap<String, MessageHistoryItem> mAddressMap = new HashMap<String, MessageHistoryItem>();
    /**
     * Items whose address already appeared. pendingIndex marks how many of them have been handed
     * out.
     */
    private final ArrayList<MessageHistoryItem> mPendingItem = new ArrayList<MessageHistoryItem>();

    public static LoadSystemSMSTask getInstance() {
        if (mInstance == null) {
            mInstance = new LoadSystemSMSTask();
        }
        return mInstance;
    }
    @Override
    public LoadSMSTask getDataSource() {
        return getInstance();
    }
 
    @Override
    public String getDataSourceName() {
        return LoadSystemSMSTask.class.getName();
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
                // A rerun cancels a fetch-result task that is still queued, but leaves one that is
                // already running to complete.
                switch (mFetchSMSResultTask.getStatus()) {
                    case PENDING:
                        Log.d(TAG,
                                "execute FINISHED fetch result PENDING");
                        mFetchSMSResultTask.cancel();
                        break;
                    case RUNNING:
                        Log.d(TAG,
                                "execute FINISHED fetch result RUNNING, keep it running");
                        break;
                    case FINISHED:
                        Log.d(TAG,
                                "execute FINISHED fetch result FINISHED");
                        break;
                    default:
                        break;
                }
                // An AsyncTask runs only once, so the rerun uses a fresh instance, which starts
                // with offset, pendingIndex and the address map reset.
                mInstance = new LoadSystemSMSTask();
                mInstance.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            Log.d(TAG, "cancel");
            mCancel = true;
            notifyAll();
            mInstance = null;
        }
    }

    int offset = 0;
    int pendingIndex = 0;
    @Override
    protected HashMap<String, MessageHistoryItem> getSubListFromDataSource(int sliceCount) {
        HashMap<String, MessageHistoryItem> subList = getSubListFromDataSource(offset, sliceCount);
        HashMap<String, MessageHistoryItem> result = new HashMap<>();
        while(!subList.isEmpty()){
            ArrayList<MessageHistoryItem> tmp = new ArrayList<>(subList.values());
            // The batch is sorted by MessageHistoryItem's own ordering, so the first item in that
            // order wins each address.
            Collections.sort(tmp);
            for(MessageHistoryItem item : tmp){
                if(item != null){
                    if(mAddressMap.get(item.address) != null) { // address already seen, keep for later
                        mPendingItem.add(item);
                    }else {
                        mAddressMap.put(item.address, item);
                        result.put(item.uri, item);
                    }
                }
            }
            offset += sliceCount;
            // Example with sliceCount 20: a batch with 12 new addresses gives 12 results, so the
            // next batch at offset 20 is read. The loop also ends when a batch comes back empty.
            if(result.size() >= sliceCount){
                break;
            }
            subList = getSubListFromDataSource(offset, sliceCount);
        }
        if(result.size() < sliceCount) {
            // i and pendingIndex advance together, so the first test reduces to whether the page
            // still has room. The loop stops once result reaches sliceCount or the parked list
            // runs out.
            for(int i = pendingIndex; i - pendingIndex < sliceCount - result.size() && i < mPendingItem.size(); i++){
                MessageHistoryItem item = mPendingItem.get(i);
                result.put(item.uri, item);
                pendingIndex++;
            }
        }
        return result;
    }
    private HashMap<String, MessageHistoryItem> getSubListFromDataSource(int offset, int sliceCount){
        HashMap<String, MessageHistoryItem> systemResult = SMSHelper.getSystemSMSSubList(offset, sliceCount);
        HashMap<String, MessageHistoryItem> mmsResult = SMSHelper.getMMSSubList(offset, sliceCount);
        // A null from either source becomes an empty map, so the merge and the caller's isEmpty()
        // check never see null.
        systemResult = systemResult == null? new HashMap<String, MessageHistoryItem>() : systemResult;
        mmsResult = mmsResult == null? new HashMap<String, MessageHistoryItem>() : mmsResult;
        systemResult.putAll(mmsResult);
        return systemResult;
    }
}
