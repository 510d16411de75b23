/*
 * Lists the approved keywords in a vertical RecyclerView. It reuses the blocked-keywords layout,
 * with the trend container hidden and the title changed. The data comes from
 * KeywordDBHelper.getInstance().readApproveList(), wrapped in a new ApproveKeywordAdapter each
 * time loadApprovedKeywords runs. That happens once when the views are built and again on every
 * onResume through refreshUI, so changes to the approved list appear whenever the screen comes
 * back. The adapter writes its own state into the saved-instance bundle.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.ApproveKeywordAdapter;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

/**
 * Shows the list of approved keywords.
 */
public class KeywordApproveFragment extends Fragment {

    View rootView;
    private String TAG = getClass().getSimpleName();

    /**
     * activity的上下文对象
     */
    private FragmentActivity mContext;
    RecyclerView rvApprovedKeywords;
    ApproveKeywordAdapter mKeywordAdapter;
    RelativeLayout rlTrendContainer;
    TextView tvBlockTitle;

    public KeywordApproveFragment() {
    }

    /**
     * Builds the views and loads the list immediately, using the given context for the layout
     * manager and the adapter.
     */
    public KeywordApproveFragment(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        createContentView(inflater, null);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        //如果rootView已经初始化  则不做操作 不重新加载view  如果重新加载 就需要反注册 注册按钮事件  重新注册
        if (rootView == null) {
            createContentView(inflater, container);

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
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }


    /**
     * Delegates to the adapter. Before any views are built there is no adapter, and nothing extra
     * is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mKeywordAdapter != null) {
            mKeywordAdapter.saveStates(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mKeywordAdapter != null) {
            mKeywordAdapter.restoreStates(savedInstanceState);
        }
    }

    /**
     * 创建根布局
     */
    private View createContentView(LayoutInflater inflater, ViewGroup root) {

        // The blocked-keywords layout is reused, so ids below such as rvBlockedKeywords name views
        // that show the approved list on this screen.
        rootView = inflater.inflate(R.layout.fragment_blocked_keywords, root, false);


        rlTrendContainer = rootView.findViewById(R.id.rlTrendContainer);

        // The trend container from the shared layout is hidden on this screen.
        rlTrendContainer.setVisibility(View.GONE);


        tvBlockTitle = rootView.findViewById(R.id.tvBlockTitle);
        tvBlockTitle.setText(R.string.keyword_filter_approved_list);
        Utils.setTextViewBold(tvBlockTitle);


        rvApprovedKeywords = rootView.findViewById(R.id.rvBlockedKeywords);

        loadApprovedKeywords(inflater.getContext());

        return rootView;
    }

    /**
     * Each call reads the list again from the database helper and installs a new layout manager
     * and a new adapter, replacing the previous adapter rather than updating it.
     */
    private void loadApprovedKeywords(Context context) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        rvApprovedKeywords.setLayoutManager(linearLayoutManager);
        mKeywordAdapter = new ApproveKeywordAdapter(context, KeywordDBHelper.getInstance().readApproveList());
        rvApprovedKeywords.setAdapter(mKeywordAdapter);
    }

    /**
     * Skipped while detached, because getActivity() supplies the context for the new adapter.
     */
    public void refreshUI() {

        if (getActivity() == null) return;

        loadApprovedKeywords(getActivity());

    }

}
