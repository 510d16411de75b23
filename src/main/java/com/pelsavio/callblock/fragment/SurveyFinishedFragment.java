package com.pelsavio.callblock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

/**
 * Thank-you page shown when a survey is done. The button does what the caller sets with
 * setButtonAction; the view is built at once so getRootView works before attach.
 */
public class SurveyFinishedFragment extends Fragment {

    View rootView;
    TextView tvTitle;
    Button btnExplore;

    public SurveyFinishedFragment() {
    }

    public SurveyFinishedFragment(Context context) {
        initView(LayoutInflater.from(context), null);
    }

    public View getRootView() {
        return rootView;
    }

    public void setButtonAction(View.OnClickListener listener) {
        btnExplore.setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_survey_finished, container, false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        btnExplore = rootView.findViewById(R.id.btnExplore);
    }
}
