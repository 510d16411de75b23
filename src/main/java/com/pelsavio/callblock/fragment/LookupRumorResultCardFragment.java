/*
 * Shows a fixed blue rumor card whose link text opens the supplied URL. The argument constructor
 * stores the URL and inflates the view at once, so onCreateView returns that view instead of
 * inflating again. The no-arg constructor leaves url null and defers view creation to
 * onCreateView.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class LookupRumorResultCardFragment extends CheckResultFragment {

    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;
    RelativeLayout rlTitlePanel;
    String url;

    public LookupRumorResultCardFragment() {

    }

    /**
     * The container only supplies a context; the view is inflated without being attached to it.
     */
    public LookupRumorResultCardFragment(ViewGroup container, String url) {
        this.url = url;

        initView(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if(rootView == null) {
            initView(inflater, container);
        }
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
    public void onAttach(Activity context) {
        // The attached activity must be a FragmentActivity, or this cast throws before
        // super.onAttach runs.
        this.mContext = (FragmentActivity)context;
        super.onAttach(context);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_lookup_result_card, container, false);

        rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);
        ivStatus = rootView.findViewById(R.id.ivStatus);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvResultDesc = rootView.findViewById(R.id.tvResultDesc);
        tvReport = rootView.findViewById(R.id.tvReport);
        tvTag = rootView.findViewById(R.id.tvTag);

        // tvTag is set to GONE again at the end of this method, so it ends up taking no space in
        // the card.
        tvTag.setVisibility(View.INVISIBLE);

        rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_blue);
        ivStatus.setImageResource(R.drawable.icon_list_reported);
        tvTitle.setText(R.string.lookup_result_rumor_card_title);
        tvResultDesc.setText(R.string.lookup_result_rumor_card_desc);
        tvReport.setText(R.string.lookup_result_rumor_card_view_more);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read when the click happens, so the field's value at that moment is
                // opened.
                Utils.openURL(url);
            }
        });
        tvTag.setVisibility(View.GONE);
    }

    private void refreshUI() {
        getActivity();
    }
}
