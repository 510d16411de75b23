/*
 * Builds the body of a delete confirmation by inflating dialog_delete and exposing it through
 * getRootView for the caller to place in a dialog. Title and message stay hidden until set, and
 * the setters chain by returning this. setBtnDelete and setBtnNo each set a label and click
 * listener and make their button visible.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;

public class DeleteNumberDialog extends View {

    private String TAG = this.getClass().getSimpleName();

    View rootView;
    TextView tvTitle, tvMessage;
    RelativeLayout btnNo;
    TextView tvNo;
    RelativeLayout btnDelete;
    TextView tvDelete;

    public DeleteNumberDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the caller attaches the tree taken from getRootView.
        rootView = inflater.inflate(R.layout.dialog_delete, null);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);

        btnNo = rootView.findViewById(R.id.btnNo);
        tvNo = rootView.findViewById(R.id.tvNo);

        btnDelete = rootView.findViewById(R.id.btnDelete);
        tvDelete = rootView.findViewById(R.id.tvDelete);
    }

    /**
     * Returns the inflated layout rather than this view's hierarchy root, because this object is
     * never attached.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public DeleteNumberDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public DeleteNumberDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);

        return this;
    }
    public DeleteNumberDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }


    public DeleteNumberDialog setMessage(Spanned message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);

        return this;
    }




    /**
     * Nothing here closes the host dialog, so the listener has to do it if needed.
     */
    public DeleteNumberDialog setBtnDelete(String text, View.OnClickListener listener) {
        tvDelete.setText(text);

        btnDelete.setOnClickListener(listener);

        btnDelete.setVisibility(View.VISIBLE);

        return this;
    }

    public DeleteNumberDialog setBtnNo(String text, View.OnClickListener listener) {
        tvNo.setText(text);
        btnNo.setOnClickListener(listener);

        btnNo.setVisibility(View.VISIBLE);

        return this;
    }

}
