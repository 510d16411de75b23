/*
 * Runs on the UI thread after SendMessageCheckCallback has stored the severity on the item, and
 * reads the activity, item and autoShowReport flag from that callback. The flag picks either the
 * report category dialog, given the item's message, address and result plus the looked-up
 * filterBy, or the detail menu for the send-message page. Both are skipped while the activity is
 * finishing or destroyed, and each condition is logged on its own.
 */
package com.pelsavio.callblock.activity;

import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.util.Log;

// Shows the report dialog or the message detail menu once the check result is known
class ShowResultRunnable implements Runnable {
    final SendMessageCheckCallback checkCallback;
    final Message.FilterBy filterBy;

    ShowResultRunnable(final SendMessageCheckCallback checkCallback, final Message.FilterBy filterBy) {
        this.checkCallback = checkCallback;
        this.filterBy = filterBy;
    }

    @Override
    public void run() {
        if (!checkCallback.activity.isFinishing() && !checkCallback.activity.isDestroyed()) {
            if (checkCallback.autoShowReport) {
                DialogUtils.showReportMessageCategoryDialog(checkCallback.activity, checkCallback.item.message, checkCallback.item.address, checkCallback.item.result, filterBy, new ReportCategoryRunnable(this));
            } else {
                DialogUtils.showMessageDetailMenu(checkCallback.activity, checkCallback.item, DialogUtils.pageFromSendMessage, new MessageDetailDismissListener(this));
            }
        }
        // Checked outside the branch above so each reason for skipping is logged separately; both
        // lines may appear together.
        if (checkCallback.activity.isFinishing()) {
            Log.d(checkCallback.activity.TAG, "showCheckTextResultMenu isFinishing");
        }
        if (checkCallback.activity.isDestroyed()) {
            Log.d(checkCallback.activity.TAG, "showCheckTextResultMenu isDestroyed");
        }
    }
}
