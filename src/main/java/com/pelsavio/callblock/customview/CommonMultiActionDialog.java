/*
 * Builds a dialog body with a title, a message and any number of stacked action buttons, inflated
 * from dialog_multi_action and handed out through getRootView. The title, its divider and the
 * message start hidden. The text setters show them only for non-empty text and hide them again for
 * null or empty text. addBtn appends one inflated button per call, in call order, and tracks them
 * in btns to tell the first button from the rest.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;

import java.util.ArrayList;

public class CommonMultiActionDialog extends View {

    private String TAG = this.getClass().getSimpleName();

    View rootView;
    TextView tvTitle, tvMessage;
    LinearLayout llActions;
    View vDivider;
    /**
     * Read only to check whether a button is the first one added.
     */
    ArrayList<View> btns = new ArrayList<View>();

    public CommonMultiActionDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_multi_action, null);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);

        vDivider = rootView.findViewById(R.id.vDivider);
        vDivider.setVisibility(View.GONE);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);

        llActions = rootView.findViewById(R.id.llActions);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public CommonMultiActionDialog setTitle(String title) {

        // Null or empty text hides both the title and the divider under it, so a later empty call
        // also undoes an earlier title.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            return this;
        }

        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonMultiActionDialog setMessage(String message) {

        if(TextUtils.isEmpty(message)){
            tvMessage.setVisibility(View.GONE);
            return this;
        }
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);

        return this;
    }

    public CommonMultiActionDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }

    public CommonMultiActionDialog setMessage(Spanned message) {

        // TextUtils.isEmpty takes any CharSequence, so a Spanned message follows the same empty
        // rule as a String one.
        if(TextUtils.isEmpty(message)){
            tvMessage.setVisibility(View.GONE);
            return this;
        }
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);

        return this;
    }

    public CommonMultiActionDialog addBtn(String text, int color, View.OnClickListener listener) {
        // Each call inflates a fresh button_multi_action view. The local vDivider is this button's
        // own divider, not the title divider field.
        View button = LayoutInflater.from(rootView.getContext()).inflate(R.layout.button_multi_action, null);
        TextView tvText = button.findViewById(R.id.tvText);
        tvText.setText(text);
        tvText.setTextColor(color);
        View vDivider = button.findViewById(R.id.vDivider);

        // The first button's divider is INVISIBLE rather than GONE, so it still takes its space,
        // and every later button shows its divider. Example: three calls give dividers invisible,
        // visible, visible.
        if (!btns.isEmpty()) {
            vDivider.setVisibility(View.VISIBLE);
        } else {
            vDivider.setVisibility(View.INVISIBLE);
        }
        btns.add(button);
        button.setOnClickListener(listener);
        llActions.addView(button);
        return this;
    }

}
