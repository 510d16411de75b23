/*
 * Dismisses the shared loading dialog after a failed message check, but only while the owning
 * activity is neither finishing nor destroyed.
 */
package com.pelsavio.callblock.activity;

import com.pelsavio.callblock.utils.DialogUtils;

class DismissLoadingRunnable implements Runnable {
    final SendMessageCheckCallback owner;

    DismissLoadingRunnable(final SendMessageCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()) {
            DialogUtils.dismissLoadingMenu();
        }
    }
}
