/*
 * Inflates the SMS promo layout and fills three statistics from saved global SMS figures once, in
 * the constructor. Chained setters then add the title, the message (plain or styled), the message
 * alignment and the single button. getRootView returns the layout for the caller to show.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.Locale;

public class PromoSMSDialog extends View {
    private String TAG = getClass().getSimpleName();
    View rootView;
    TextView tvTitle;
    TextView tvMessage;

    TextView tvTotalSmsNum;
    TextView tvJunkSmsNum;
    TextView tvRecentSmsNum;

    RelativeLayout btnBtn1;
    TextView tvBtn1;

    public PromoSMSDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_promo_sms, null);

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(GONE);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(GONE);

        tvTotalSmsNum = (TextView) rootView.findViewById(R.id.tvTotalSmsNum);
        tvJunkSmsNum = (TextView) rootView.findViewById(R.id.tvJunkSmsNum);
        tvRecentSmsNum = (TextView) rootView.findViewById(R.id.tvRecentSmsNum);
        loadGlobalSummaryPanel();

        btnBtn1 = (RelativeLayout) rootView.findViewById(R.id.btnBtn1);
        tvBtn1 = (TextView) rootView.findViewById(R.id.tvBtn1);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * There is no empty check here, unlike the other dialogs: an empty title still makes the view
     * visible.
     */
    public PromoSMSDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
        return this;
    }

    public PromoSMSDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);
        return this;
    }

    /**
     * alignment takes View.TEXT_ALIGNMENT_* constants.
     */
    public PromoSMSDialog setMessageAlignment(int alignment) {
        tvMessage.setTextAlignment(alignment);
        return this;
    }

    public PromoSMSDialog setMessage(Spanned message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(VISIBLE);
        return this;
    }

    /**
     * The label goes on the inner TextView and the click handler on the RelativeLayout container,
     * so the whole button area responds.
     */
    public PromoSMSDialog setBtn1(String text, OnClickListener onClickListener) {
        tvBtn1.setText(text);
        btnBtn1.setOnClickListener(onClickListener);
        btnBtn1.setVisibility(VISIBLE);
        return this;
    }


    /**
     * The figures are read only once, so saved values that change later show up only in a newly
     * built dialog.
     */
    private void loadGlobalSummaryPanel() {

        tvTotalSmsNum.setText(Utils.numberWithCommas(SharedPrefHelper.getGlobalTotalSmsCount()));
        Utils.setTextViewBold(tvTotalSmsNum);

        // %.0f rounds to a whole percent and %% adds the sign: 37.6 gives "38%". Locale.US fixes
        // how the number is formatted.
        tvJunkSmsNum.setText(String.format(Locale.US, "%.0f%%", SharedPrefHelper.getGlobalJunkSmsPercent()));
        Utils.setTextViewBold(tvJunkSmsNum);

        // The recent figure is the complement of the junk share: 100 - 37.6 = 62.4, shown as
        // "62%".
        tvRecentSmsNum.setText(String.format(Locale.US, "%.0f%%", 100f - SharedPrefHelper.getGlobalJunkSmsPercent()));
        Utils.setTextViewBold(tvRecentSmsNum);
    }

}
