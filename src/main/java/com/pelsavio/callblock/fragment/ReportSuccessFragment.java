package com.pelsavio.callblock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.databinding.FragmentReportSuccessBinding;
import com.pelsavio.util.Utils;

/**
 * Content of the report-success sheet: a status image with a title and a description that the
 * caller fills in. The view is built at once, so the caller can add getRootView to its own sheet.
 */
public class ReportSuccessFragment extends Fragment {

    View rootView;
    TextView tvTitle;
    TextView tvDesc;

    public ReportSuccessFragment() {
    }

    public ReportSuccessFragment(Context context) {
        initView(LayoutInflater.from(context), null);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getDescView() {
        return tvDesc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        FragmentReportSuccessBinding binding = FragmentReportSuccessBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        tvTitle = binding.tvTitle;
        Utils.setTextViewBold(tvTitle);
        tvDesc = binding.tvDesc;
    }
}
