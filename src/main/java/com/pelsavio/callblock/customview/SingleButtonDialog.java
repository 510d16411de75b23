/*
 * Builds the content of a one-button dialog from a layout. The title and message stay GONE until
 * their setters run, and the chained setters fill the views. getRootView hands the inflated layout
 * to whoever shows the dialog.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelsavio.callblock.R;

public class SingleButtonDialog extends View {
    private String TAG = this.getClass().getSimpleName();

    View rootView;
    TextView tvTitle;
    TextView tvMessage;
    Button btnAction;

    public SingleButtonDialog(Context context) {
        super(context);

        // Inflated with no parent, so the caller decides where the layout is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_caring_circle_member_joined, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(GONE);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(GONE);
        btnAction = (Button) rootView.findViewById(R.id.btnAction);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public SingleButtonDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);

        return this;
    }

    public SingleButtonDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);

        return this;
    }

    /**
     * Replaces any earlier click listener and makes the button visible.
     */
    public SingleButtonDialog setBtnAction(String text, View.OnClickListener onClickListener) {
        btnAction.setText(text);
        btnAction.setOnClickListener(onClickListener);
        btnAction.setVisibility(VISIBLE);

        return this;
    }

    public SingleButtonDialog setContentDescription(int viewId, CharSequence contentDescription) {
        // viewId must exist in this layout, because a null result would fail on the next line.
        View view = rootView.findViewById(viewId);

        view.setContentDescription(contentDescription);
        return this;
    }
}
