/*
 * Callback handed to the report category dialog by ShowResultRunnable; running it has no effect.
 */
package com.pelsavio.callblock.activity;

class ReportCategoryRunnable implements Runnable {
    final ShowResultRunnable owner;

    ReportCategoryRunnable(final ShowResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
