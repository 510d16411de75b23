/*
 * Shows the history of past number searches from CallHelper, switching between a list container
 * and an empty-state container. initView inflates the layout, binds an adapter to
 * CallHelper.getSearchHistoryList() and starts in the EMPTY state. It runs either from the Context
 * constructor or from onCreateView when no root view exists yet. refreshUI and searchResultUpdated
 * choose the state from whether the adapter has rows, and tapping an entry searches that number
 * again through CallHelper using the attached activity.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SearchCallAdapter;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.Log;

public class SearchResultFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    /**
     * Stays null until onAttach runs; item taps pass it to CallHelper.searchNumber.
     */
    private FragmentActivity mContext;
    SearchCallAdapter mResultAdapter;
    protected View rootView;
    protected RelativeLayout rlContainer;
    protected ListView lvItems;
    protected RelativeLayout rlEmptyContainer;
    protected TextView tvEmptyDesc;

    /**
     * EMPTY leaves only rlEmptyContainer visible and NORMAL leaves only rlContainer visible; see
     * changeState.
     */
    public enum State {
        EMPTY,
        NORMAL
    }

    private State state = State.EMPTY;

    public SearchResultFragment() {
    }

    /**
     * Builds the views at once, so getRootView can supply them before onCreateView runs;
     * onCreateView then returns this same root instead of inflating again.
     */
    public SearchResultFragment(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        initView(inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (rootView == null) {
            initView(inflater);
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

    protected void initView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout parameters are not resolved
        // against a container here.
        rootView = inflater.inflate(R.layout.fragment_search_result, null, false);
        rlContainer = rootView.findViewById(R.id.rlContainer);
        lvItems = rootView.findViewById(R.id.lvItems);
        rlEmptyContainer = rootView.findViewById(R.id.rlEmptyContainer);
        tvEmptyDesc = rootView.findViewById(R.id.tvEmptyDesc);
        // set list
        mResultAdapter = new SearchCallAdapter(inflater.getContext(), CallHelper.getSearchHistoryList());
        mResultAdapter.setOnClickItemListener(new SearchCallAdapter.OnClickItemListener() {
            @Override
            public void onClick(CallHistoryItem item) {
                CallHelper.searchNumber(mContext, item.number, DialogUtils.pageFromNumberLookup, true);
            }

            @Override
            public void onClickClose(CallHistoryItem item) {
            }
        });
        mResultAdapter.hideType(true);
        lvItems.setAdapter(mResultAdapter);
        // Starts empty until refreshUI checks the adapter, which happens on resume or through
        // searchResultUpdated.
        changeState(State.EMPTY);
    }

    public void refreshUI() {
        if (getActivity() == null) {
            return;
        }
        // A missing adapter or one with zero rows selects EMPTY; e.g. after the search history is
        // cleared and searchResultUpdated runs, isEmpty is true and the empty view is shown.
        if (lvItems.getAdapter() == null || lvItems.getAdapter().isEmpty()) {
            changeState(State.EMPTY);
        } else {
            changeState(State.NORMAL);
        }
    }

    private void changeState(State state) {
        this.state = state;

        // Both containers are hidden first, so exactly one of them ends up visible for either
        // state, whatever was shown before.
        rlContainer.setVisibility(View.GONE);
        rlEmptyContainer.setVisibility(View.GONE);

        switch (state){
            case NORMAL:
                rlContainer.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                rlEmptyContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reloads the adapter's list from CallHelper after the stored search history changes, then
     * refreshUI chooses EMPTY or NORMAL from the new row count.
     */
    public void searchResultUpdated(){
        if (mResultAdapter != null) {
            mResultAdapter.setArrayList(CallHelper.getSearchHistoryList());
        }
        refreshUI();
    }

    /**
     * Exposes the view built by initView so a host can embed it directly; it is null until
     * initView has run.
     */
    public View getRootView() {
        return rootView;
    }
}
