/*
 * Completion handler for a TMCHelper SMS check started from SendMessageActivity. On success it
 * closes the loading dialog, copies the first response's severity into the history item, looks up
 * that item's stored filter source and posts ShowResultRunnable to the UI thread. On failure it
 * posts DismissLoadingRunnable and leaves the item unchanged. The activity, item and
 * autoShowReport flag kept here are read by both runnables, so the item's result is set before
 * ShowResultRunnable is posted.
 */
package com.pelsavio.callblock.activity;

import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Log;

// Handles the result of checkSMSMessage for a message history item
class SendMessageCheckCallback implements TMCHelper.OnCompleteHandler {
    final SendMessageActivity activity;
    final MessageHistoryItem item;
    /**
     * Chooses in ShowResultRunnable between the report category dialog (true) and the message
     * detail menu (false).
     */
    final boolean autoShowReport;

    SendMessageCheckCallback(final SendMessageActivity activity, final MessageHistoryItem item, final boolean autoShowReport) {
        this.activity = activity;
        this.item = item;
        this.autoShowReport = autoShowReport;

    }

    @Override
    public void onSuccess(Response result) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DialogUtils.dismissLoadingMenu();
        }

        // Only the first entry of the list response is used; an empty list throws
        // IndexOutOfBoundsException, and any other response class fails the cast.
        CheckSMSMessageResponse response = ((CheckSMSMessageListResponse) result).msgs.get(0);

        Log.d(activity.TAG, "checkSMSMessage success");
        Log.d(activity.TAG, "checkSMSMessage success response = " + response.toString());

        // Stored on the shared item, where ShowResultRunnable and the dialogs it opens read it.
        item.result = response.severity;

        // Looked up by the item's uri on this callback's thread, before posting, so the UI
        // runnable gets the value ready.
        Message.FilterBy filterBy = SMSHistoryDBHelper.getInstance().getFieldResultFrom(item.uri);

        Log.d(activity.TAG, "checkSMSMessage final result = " + item.result.name());

        activity.runOnUiThread(new ShowResultRunnable(this, filterBy));
    }

    @Override
    public void onFailed(Response result) {
        Log.e(activity.TAG, "checkSMSMessage failed");
        activity.runOnUiThread(new DismissLoadingRunnable(this));
    }

}
