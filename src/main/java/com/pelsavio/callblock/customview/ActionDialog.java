/*
 * Builds the content view for a simple dialog with an optional title, a message and up to two
 * buttons, but does not show it. The constructor inflates the layout and hides the title and
 * message. Chainable setters then fill in and reveal each part, and the caller takes the finished
 * view from getRootView.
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

public class ActionDialog extends View {

    private String TAG = this.getClass().getSimpleName();
    View rootView;

    TextView tvTitle;
    TextView tvMessage;
    RelativeLayout btnAction;
    TextView tvBtnAction;
    RelativeLayout btnCancel;
    TextView tvCancel;

    public ActionDialog(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so layout_ attributes on its root are ignored
        // and the view stays detached until a caller adds it somewhere.
        rootView = mInflater.inflate(R.layout.dialog_info, null);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);

        btnAction = rootView.findViewById(R.id.btnAction);
        tvBtnAction = rootView.findViewById(R.id.tvBtnAction);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    /**
     * Overridden to return the inflated layout instead of the root of this View's own hierarchy,
     * so callers can place that content in a dialog or window.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * A null or empty title hides the title row again, so a reused instance can drop an earlier
     * title.
     */
    public ActionDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            return this;
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike setTitle, this always reveals the message view, even for an empty string.
     */
    public ActionDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionDialog setMessageAlignment(int textAlign) {
        tvMessage.setTextAlignment(textAlign);
        return this;
    }

    public ActionDialog setMessage(Spanned message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * textColor is a resolved color int, not a resource id. The listener goes on the whole button
     * container, not only on its label.
     */
    public ActionDialog setBtnAction(String text, int textColor, View.OnClickListener onClickListener) {
        tvBtnAction.setText(text);
        tvBtnAction.setTextColor(textColor);
        btnAction.setOnClickListener(onClickListener);
        btnAction.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionDialog setBtnCancel(String text, View.OnClickListener onClickListener) {
        tvCancel.setText(text);
        btnCancel.setOnClickListener(onClickListener);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

}
