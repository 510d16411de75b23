package com.pelsavio.callblock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.databinding.FragmentExpiredBinding;
import com.pelsavio.util.Utils;

/**
 * Content of the licence-expired sheet. The button does what the caller sets with
 * setButtonAction; the view is built at once so getRootView works before attach.
 */
public class ExpiredFragment extends Fragment {

    View rootView;
    TextView tvEnablePremiumTitle;
    Button btnEnableNow;

    public ExpiredFragment() {
    }

    public ExpiredFragment(Context context) {
        initView(LayoutInflater.from(context), null);
    }

    public View getRootView() {
        return rootView;
    }

    public void setButtonAction(View.OnClickListener listener) {
        btnEnableNow.setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        FragmentExpiredBinding binding = FragmentExpiredBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        tvEnablePremiumTitle = binding.tvEnablePremiumTitle;
        Utils.setTextViewBold(tvEnablePremiumTitle);
        btnEnableNow = binding.btnEnableNow;
    }
}
