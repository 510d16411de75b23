/*
 * Listener passed with the message detail menu by ShowResultRunnable; closing that menu runs no
 * further work through it.
 */
package com.pelsavio.callblock.activity;

import android.content.DialogInterface;

class MessageDetailDismissListener implements DialogInterface.OnDismissListener {
    final ShowResultRunnable owner;

    MessageDetailDismissListener(final ShowResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
