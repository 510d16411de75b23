package com.pelsavio.callblock.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelsavio.callblock.R;

/**
 * Progress dialog helper.
 *
 * Can auto-dismiss after a given timeout so the UI does not stay blocked indefinitely.
 */
public class ProgressDialogUtil {

    /** Auto-dismiss timeout (ms) for Socio actions. */
    public static final long SOCIO_TIMEOUT_MS = 10_000L;

    static Dialog mPDialog = null;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable TIMEOUT_DISMISS = () -> dismissProgressDlg();

    /** Show without auto-dismiss timeout. */
    public static void showProgressDlg(Context context) {
        showProgressDlg(context, 0L);
    }

    /**
     * Show progress dialog with an optional auto-dismiss timeout.
     *
     * @param context  activity context
     * @param timeoutMs milliseconds to wait before auto-dismiss; 0 = no timeout
     */
    public static void showProgressDlg(Context context, long timeoutMs) {
        try {
            if (mPDialog != null && mPDialog.isShowing()) {
                mPDialog.dismiss();
            }
        } catch (Exception e) {
        }

        HANDLER.removeCallbacks(TIMEOUT_DISMISS);

        mPDialog = new Dialog(context);
        mPDialog.setContentView(R.layout.loading_progress);
        mPDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        mPDialog.setCancelable(false);
        mPDialog.setCanceledOnTouchOutside(false);

        try {
            mPDialog.show();
            if (timeoutMs > 0) {
                HANDLER.postDelayed(TIMEOUT_DISMISS, timeoutMs);
            }
        } catch (Exception e) {
            mPDialog = null;
        }
    }

    /** Dismiss the progress dialog and cancel any pending auto-dismiss. */
    public static void dismissProgressDlg() {
        HANDLER.removeCallbacks(TIMEOUT_DISMISS);
        if (mPDialog != null) {
            try {
                mPDialog.dismiss();
                mPDialog = null;
            } catch (Exception e) {
                mPDialog = null;
            }
        }
    }

    public static boolean isProgressDlgShow() {
        return mPDialog != null;
    }
}
