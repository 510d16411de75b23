/*
 * Shows a single rumor check result: a bold title, the checked message, its date, and a link that
 * opens the news report dialog for that message. The four-argument constructor builds and fills
 * every widget, so the view exists before the fragment is attached. onCreateView just hands that
 * view back.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckRumorResultFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    private FragmentActivity mContext = null;

    public View rootView;
    TextView tvTitle;
    TextView tvMessage;
    TextView tvDate;
    TextView tvReportLink;

    String message;
    String date;
    String eventId;

    public CheckRumorResultFragment() {
    }

    /**
     * container must be non-null. It supplies the inflater context, the report string, and the
     * context the click listener uses later.
     */
    public CheckRumorResultFragment(ViewGroup container, String message, String date, String eventId) {

        this.message = message;
        this.date = date;
        this.eventId = eventId;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        rootView = inflater.inflate(R.layout.fragment_check_rumor_result, container, false);

        tvTitle        = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        tvMessage      = rootView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        tvDate      = rootView.findViewById(R.id.tvDate);
        tvDate.setText(date);

        tvReportLink      = rootView.findViewById(R.id.tvReportLink);
        // The report string is formatted with an empty argument and parsed as HTML, so markup in
        // the resource shows as styled text.
        tvReportLink.setText(Html.fromHtml(container.getContext().getString(R.string.main_risk_check_result_dialog_report_action, "")));
        tvReportLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the message captured by this constructor, not any later value of the
                // field.
                DialogUtils.showReportNewsDialog(container.getContext(), message);
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");
        // Returns the prebuilt view. After the no-argument constructor, rootView is null and the
        // fragment has no view.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

        refreshUI();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity)
    {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    public View getRootView() {
        return rootView;
    }

    private void refreshUI() {
        Activity mContext = this.getActivity();
    }
}
