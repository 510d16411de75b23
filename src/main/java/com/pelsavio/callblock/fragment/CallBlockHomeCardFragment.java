/*
 * Fills the home-screen card for recent calls, reusing the views that HomeCardFragment sets up.
 * initView shows at most the first five entries of the list held by LoadRecentCallTask's shared
 * instance, and refreshUI re-reads that same list before the base class redraws. Tapping an item
 * opens the recent-call page with that item passed as an argument, and view-more opens the same
 * page with no argument. The setup button opens the call-permission page, and permissionGrant
 * tells the base class whether the CallBlock feature's permission check passes.
 */
package com.pelsavio.callblock.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.HomeCardCallAdapter;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class CallBlockHomeCardFragment extends HomeCardFragment {
    private String TAG = getClass().getSimpleName();

    private HomeCardCallAdapter mHomeCardCallAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // set list
        ArrayList<CallHistoryItem> historyList = LoadRecentCallTask.getInstance().getResult();
        // subList is a view backed by historyList, so it is copied into a new ArrayList; Math.min
        // caps the count, e.g. 12 calls give indices 0 to 4, 2 calls give both, and an empty
        // history gives an empty card list.
        ArrayList<CallHistoryItem> recentResult = new ArrayList<>(historyList.subList(0, Math.min(5, historyList.size())));
        mHomeCardCallAdapter = new HomeCardCallAdapter(getContext(), recentResult);
        mHomeCardCallAdapter.setOnClickItemListener(new HomeCardCallAdapter.OnClickItemListener() {
            @Override
            public void onClick(CallHistoryItem item) {
                Bundle args = new Bundle();
                // The tapped entry's fields are copied into a new CallHistoryItem, so the Bundle
                // holds a separate object rather than the one inside the adapter's list.
                args.putSerializable("com.pelsavio.callblock.fragment.CallBlockFragment.EXTRA_ITEM", new CallHistoryItem(item.name, item.number, item.date, item.result, item.displayTag));
                Utils.openPage(Utils.Page.RECENT_CALL, args);
            }

            @Override
            public void onClickClose(CallHistoryItem item) {
            }
        });
        lvItems.setAdapter(mHomeCardCallAdapter);

        // set UI content
        tvPermissionFeatureTitle.setText(R.string.main_tab_recent_calls);
        Utils.setTextViewBold(tvPermissionFeatureTitle);
        tvPermissionTitle.setText(R.string.main_callblock_permission_title);
        Utils.setTextViewBold(tvPermissionTitle);
        tvPermissionDesc.setText(Html.fromHtml(getString(R.string.main_callblock_permission_desc)));
        btnPermissionSetup.setContentDescription("Main_CallBlockSetup_btn");
        btnPermissionSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openPage(Utils.Page.CALL_PERMISSION, null);
            }
        });
        ivEmptyImage.setImageResource(R.drawable.img_recent_calls_s);
        tvEmptyDesc.setText(R.string.main_callblock_recent_call_empty_desc);
        btnViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openPage(Utils.Page.RECENT_CALL, null);
            }
        });

    }

    @Override
    protected boolean permissionGrant() {
        return Permission.checkPermission(Permission.Feature.CallBlock);
    }

    @Override
    public void refreshUI() {
        // The adapter exists only after initView has run, so an earlier refresh skips the list
        // update but still lets the base class refresh; the list is cut to the same five-item cap
        // as in initView.
        if (mHomeCardCallAdapter != null) {
            ArrayList<CallHistoryItem> historyList = LoadRecentCallTask.getInstance().getResult();
            mHomeCardCallAdapter.setArrayList(new ArrayList<CallHistoryItem>(historyList.subList(0, Math.min(5, historyList.size()))));
        }
        super.refreshUI();
    }
}
