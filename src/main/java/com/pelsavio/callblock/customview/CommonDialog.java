/*
 * Builds a two-button dialog body in code. The View subclass is never drawn itself: it inflates
 * dialog_common and hands the inflated tree out through getRootView for the caller to place in a
 * dialog. Title and message start hidden and appear only when a setter gives them text. Every
 * setter returns this so calls can chain, and the button setters set the label and click listener
 * and make the button visible.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;

public class CommonDialog extends View {

    private String TAG = this.getClass().getSimpleName();

    View rootView;
    TextView tvTitle;
    TextView tvMessage;

    RelativeLayout btnCancel;
    TextView tvCancel;

    RelativeLayout btnAction;
    TextView tvAction;

    public CommonDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout stays detached until the caller attaches the tree
        // returned by getRootView.
        rootView = inflater.inflate(R.layout.dialog_common, null);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);

        btnCancel = rootView.findViewById(R.id.btnCancel);
        tvCancel = rootView.findViewById(R.id.tvCancel);

        btnAction = rootView.findViewById(R.id.btnAction);
        tvAction = rootView.findViewById(R.id.tvAction);
    }

    /**
     * Returns the inflated layout in place of View's usual hierarchy root, because this object
     * itself is never attached.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(SpannableStringBuilder message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }

    /**
     * Looks up resourceId anywhere in the inflated layout. An id that is not found there gives
     * null, and the call then throws.
     */
    public CommonDialog setContentDescription(int resourceId, CharSequence contentDescription){
        rootView.findViewById(resourceId).setContentDescription(contentDescription);
        return this;
    }

    public CommonDialog setMessage(Spanned message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * Visibility is forced to VISIBLE, so the button shows even if the layout hides it. Nothing
     * here closes the host dialog; that is left to the listener.
     */
    public CommonDialog setBtnAction(String text, View.OnClickListener listener) {
        tvAction.setText(text);

        btnAction.setOnClickListener(listener);

        btnAction.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * color is a resolved color int, not a resource id, as setTextColor expects.
     */
    public CommonDialog setBtnAction(String text, int color, View.OnClickListener listener) {
        tvAction.setText(text);
        tvAction.setTextColor(color);

        btnAction.setOnClickListener(listener);

        btnAction.setVisibility(View.VISIBLE);

        return this;
    }

    public CommonDialog setBtnCancel(String text, View.OnClickListener listener) {
        tvCancel.setText(text);

        btnCancel.setOnClickListener(listener);

        btnCancel.setVisibility(View.VISIBLE);

        return this;
    }

}
