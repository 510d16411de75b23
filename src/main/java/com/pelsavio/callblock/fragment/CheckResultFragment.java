/*
 * Builds the risk-check result panel and switches it between a loading view and the result
 * container. Either state-taking constructor can inflate the view right away, so a caller can
 * embed getRootView() without the fragment lifecycle. Otherwise onCreateView inflates it later and
 * reuses any view already built. initView binds the shared widgets that subclasses restyle, and
 * the state field is kept for subclasses to read. The loading flag survives reinflation because
 * initView re-applies it through setLoading.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CheckResultFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    private FragmentActivity mContext = null;

    protected View rootView;
    protected RelativeLayout rlContainer;
    protected RelativeLayout rlLoading;
    protected TextView tvLoading;
    protected RelativeLayout rlStatusWrapper;
    protected RelativeLayout rlReportAction;
    protected ImageView ivStatus;
    protected TextView tvTitle;
    protected TextView tvResultDesc;
    protected TextView tvReport;
    protected TextView tvTag;
    /**
     * Remembered so that a later initView restores the same panel. Field initializers run before
     * any constructor body, so this is false when the constructors inflate.
     */
    boolean isLoading = false;

    /**
     * The result state passed to the constructors. This class only stores it; subclasses such as
     * CheckTextResultFragment switch on it.
     */
    DialogUtils.State state;

    public View getRootView() {
        return rootView;
    }

    public CheckResultFragment() {
    }

    public CheckResultFragment(Context context, DialogUtils.State state) {
        this.state = state;

        LayoutInflater inflater = LayoutInflater.from(context);
        initView(inflater, null);
    }

    public CheckResultFragment(ViewGroup container, DialogUtils.State state) {
        this.state = state;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        initView(inflater, container);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");

        // Skips inflation when a constructor already built the view, so widgets and listeners set
        // on that view are kept.
        if (rootView == null) {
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
    public void onAttach(Activity activity)
    {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }


    protected void initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the caller
        // decides where rootView is added.
        rootView = inflater.inflate(R.layout.fragment_check_result, container, false);

        this.rlContainer = (RelativeLayout)rootView.findViewById(R.id.rlContainer);

        ivStatus = (ImageView)rootView.findViewById(R.id.ivStatus);
        rlStatusWrapper = (RelativeLayout)rootView.findViewById(R.id.rlStatusWrapper);
        tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        tvResultDesc = (TextView)rootView.findViewById(R.id.tvResultDesc);
        tvReport = (TextView)rootView.findViewById(R.id.tvReport);
        rlReportAction = (RelativeLayout)rootView.findViewById(R.id.rlReportAction);


        tvTag = (TextView)rootView.findViewById(R.id.tvTag);

        rlLoading = (RelativeLayout)rootView.findViewById(R.id.rlLoading);
        tvLoading = (TextView)rootView.findViewById(R.id.tvLoading);
        Utils.setTextViewBold(tvLoading);

        // The tag line starts hidden; subclasses that use it make it visible themselves.
        tvTag.setVisibility(View.INVISIBLE);
        setLoading(isLoading);
    }


    public void setLoading(boolean set) {
        isLoading = set;
        // Shows exactly one of the two panels: true hides the container and shows the loading
        // view, and false does the reverse. The null checks let this run before initView, or on
        // layouts without these views, where it only records the flag.
        if (set) {
            if(rlContainer != null) rlContainer.setVisibility(View.GONE);
            if(rlLoading != null) rlLoading.setVisibility(View.VISIBLE);
        } else {
            if(rlContainer != null) rlContainer.setVisibility(View.VISIBLE);
            if(rlLoading != null) rlLoading.setVisibility(View.GONE);
        }
    }

    private void refreshUI() {
        Activity mContext = this.getActivity();


    }
}
