/*
 * Dismiss listener that keeps a reference to SendMessageActivity; its onDismiss runs no work, so
 * dismissal triggers nothing through it.
 */
package com.pelsavio.callblock.activity;

import android.content.DialogInterface;

class SendMessageDismissListener implements DialogInterface.OnDismissListener {
    final SendMessageActivity activity;

    SendMessageDismissListener(final SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
