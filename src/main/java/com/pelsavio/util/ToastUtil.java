/*
 * Shows a short full-screen custom toast built from one of two layouts, inflated through the given
 * Activity. showToast dispatches on Style: BLACK fills a bolded title and a message, and WHITE
 * fills only the message and ignores the title.
 */
package com.pelsavio.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavio.callblock.R;

public class ToastUtil {

    public enum Style {
        BLACK,
        WHITE
    }

    /**
     * activity must be non-null because its layout inflater builds the view; the toast itself is
     * created on the application context.
     */
    public static void showToast(Activity activity, String title, String message, Style style) {
        switch (style) {
            case BLACK:
                showToastBlack(activity, title, message);
                break;
            case WHITE:
                showToastWhite(activity, message);
                break;
        }
    }

    private static void showToastBlack(Activity activity, String title, String message) {
        View toastView = activity.getLayoutInflater().inflate(R.layout.fragment_toast_black, null);

        TextView tvToastTitle = toastView.findViewById(R.id.tvTitle);
        tvToastTitle.setText(title);
        Utils.setTextViewBold(tvToastTitle);

        TextView tvToastMessage = toastView.findViewById(R.id.tvMessage);
        tvToastMessage.setText(message);

        Toast toast = new Toast(activity.getApplicationContext());
        // FILL gravity with zero offsets and zero margin stretches the custom view across the
        // whole screen rather than the default small bubble.
        toast.setGravity(android.view.Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setMargin(0, 0);
        toast.setView(toastView);
        toast.show();
    }

    private static void showToastWhite(Activity activity, String message) {
        View toastView = activity.getLayoutInflater().inflate(R.layout.fragment_toast_white, null);

        TextView textView = toastView.findViewById(R.id.tvMessage);
        textView.setText(message);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(android.view.Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setMargin(0, 0);
        toast.setView(toastView);
        toast.show();
    }
}
