/*
 * Holds the redeem-success layout with chained setters for the title, the message and one action.
 * The String setters hide a view when given empty text, while the Spanned setters always show the
 * message. An optional click handler can be attached to the message. setBtn1Action sets only the
 * action, so the button label stays as the layout defines it.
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

public class RedeemSuccessDialog extends View {
    private String TAG = getClass().getSimpleName();
    View rootView;
    TextView tvTitle;
    TextView tvMessage;

    RelativeLayout btnBtn1;
    TextView tvBtn1;

    public RedeemSuccessDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_redeem_success, null);
        // Unlike the other dialogs, the title and message are not hidden here, so they stay as the
        // layout sets them until a setter runs.
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        btnBtn1 = (RelativeLayout) rootView.findViewById(R.id.btnBtn1);
        tvBtn1 = (TextView) rootView.findViewById(R.id.tvBtn1);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public RedeemSuccessDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        return this;
    }

    public RedeemSuccessDialog setMessage(String message) {
        // Passes a null listener, which leaves any click handler already on the message in place.
        return setMessage(message, null);
    }

    public RedeemSuccessDialog setMessage(String message, OnClickListener onClickListener) {
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(VISIBLE);
            // A null listener attaches nothing and does not clear an earlier one.
            if (onClickListener != null) {
                tvMessage.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    public RedeemSuccessDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }

    public RedeemSuccessDialog setMessage(Spanned message) {
        return setMessage(message, null);
    }

    public RedeemSuccessDialog setMessage(Spanned message, OnClickListener onClickListener) {
        // No empty check: a styled message always makes the view visible.
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);
        if (onClickListener != null) {
            tvMessage.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * tvBtn1 is not touched, so the label comes from the layout.
     */
    public RedeemSuccessDialog setBtn1Action(OnClickListener onClickListener) {
        btnBtn1.setOnClickListener(onClickListener);
        btnBtn1.setVisibility(VISIBLE);
        return this;
    }
}
