/*
 * Holds the inflated license promo layout and offers chained setters that each return this. The
 * title and message start hidden and appear only when given non-empty text. The key image and the
 * single button are filled in by the caller, and getRootView returns the layout for display.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

public class PromoLicenseDialog extends View {
    private String TAG = getClass().getSimpleName();
    View rootView;
    TextView tvTitle;
    TextView tvMessage;
    ImageView ivKeyImage;
    Button btnBtn1;

    public PromoLicenseDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_promo_license, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // Both text views start hidden, so a dialog built without them shows neither.
        tvTitle.setVisibility(GONE);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(GONE);

        ivKeyImage = (ImageView) rootView.findViewById(R.id.ivKeyImage);
        btnBtn1 = (Button) rootView.findViewById(R.id.btnBtn1);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public PromoLicenseDialog setTitle(String title) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides a title that was shown
        // before.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
            Utils.setTextViewBold(tvTitle);
        }
        return this;
    }

    public PromoLicenseDialog setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * res must be a drawable resource id, passed straight to ImageView.setImageResource.
     */
    public PromoLicenseDialog setKeyImage(int res) {
        ivKeyImage.setImageResource(res);
        return this;
    }

    /**
     * Sets the label, the click handler and visibility together, so one call fully enables the
     * button.
     */
    public PromoLicenseDialog setBtn1(String text, OnClickListener onClickListener) {
        btnBtn1.setText(text);
        btnBtn1.setOnClickListener(onClickListener);
        btnBtn1.setVisibility(VISIBLE);
        return this;
    }
}
