/*
 * Holds the report dialog layout: a title, a message, up to three action buttons and a cancel
 * button. The title and message start hidden and appear only when given content. Every setter
 * returns this for chaining, and getRootView returns the layout for display. Each button setter
 * writes the label to an inner TextView, puts the click handler on the RelativeLayout container
 * and makes it visible.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

public class ReportBaseDialog extends View {
    private String TAG = getClass().getSimpleName();
    View rootView;
    TextView tvTitle;
    TextView tvMessage;

    RelativeLayout btnBtn1;
    TextView tvBtn1;

    RelativeLayout btnBtn2;
    TextView tvBtn2;

    RelativeLayout btnBtn3;
    TextView tvBtn3;

    RelativeLayout btnCancel;
    TextView tvCancel;

    public ReportBaseDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // Hidden at first, so a dialog that never calls setTitle or setMessage shows no empty text
        // rows.
        tvTitle.setVisibility(GONE);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(GONE);

        btnBtn1 = (RelativeLayout) rootView.findViewById(R.id.btnBtn1);
        tvBtn1 = (TextView) rootView.findViewById(R.id.tvBtn1);

        btnBtn2 = (RelativeLayout) rootView.findViewById(R.id.btnBtn2);
        tvBtn2 = (TextView) rootView.findViewById(R.id.tvBtn2);

        btnBtn3 = (RelativeLayout) rootView.findViewById(R.id.btnBtn3);
        tvBtn3 = (TextView) rootView.findViewById(R.id.tvBtn3);

        btnCancel = (RelativeLayout) rootView.findViewById(R.id.btnCancel);
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public ReportBaseDialog setTitle(String title) {
        // A null or "" title hides the view, which also undoes an earlier title.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
            // Bold is applied again each time a non-empty title is set.
            Utils.setTextViewBold(tvTitle);
        }
        return this;
    }

    public ReportBaseDialog setMessage(String message) {
        return setMessage(message, null);
    }

    /**
     * A click handler is attached only when the message is non-empty and the listener is not null.
     * A null listener leaves any earlier handler in place.
     */
    public ReportBaseDialog setMessage(String message, OnClickListener onClickListener) {
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(VISIBLE);
            if (onClickListener != null) {
                tvMessage.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    /**
     * alignment takes View.TEXT_ALIGNMENT_* constants.
     */
    public ReportBaseDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }

    public ReportBaseDialog setMessage(Spanned message) {
        return setMessage(message, null);
    }

    /**
     * Unlike the String version, a styled message is shown even when empty.
     */
    public ReportBaseDialog setMessage(Spanned message, OnClickListener onClickListener) {
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);
        if (onClickListener != null) {
            tvMessage.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * The handler goes on the container rather than the label, so taps anywhere on the button
     * register.
     */
    public ReportBaseDialog setBtn1(String text, OnClickListener onClickListener) {
        tvBtn1.setText(text);
        btnBtn1.setOnClickListener(onClickListener);
        btnBtn1.setVisibility(VISIBLE);
        return this;
    }

    public ReportBaseDialog setBtn2(String text, OnClickListener onClickListener) {
        tvBtn2.setText(text);
        btnBtn2.setOnClickListener(onClickListener);
        btnBtn2.setVisibility(VISIBLE);
        return this;
    }

    public ReportBaseDialog setBtn3(String text, OnClickListener onClickListener) {
        tvBtn3.setText(text);
        btnBtn3.setOnClickListener(onClickListener);
        btnBtn3.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Works like the three action buttons, for the cancel row.
     */
    public ReportBaseDialog setBtnCancel(String text, OnClickListener onClickListener) {
        tvCancel.setText(text);
        btnCancel.setOnClickListener(onClickListener);
        btnCancel.setVisibility(VISIBLE);
        return this;
    }

}
