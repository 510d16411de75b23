/*
 * Lists the approved websites from ApprovedWebsiteDBHelper and lets the user delete checked
 * entries or all entries. setState drives a four-value State machine that decides the edit label
 * and its action, and the visibility of the list, empty placeholder, action panel and add button.
 * A NORMAL request becomes EMPTY when the adapter has no rows. Adapter selection callbacks switch
 * between EDIT and SELECTED by the number of checked rows. The adapter is rebuilt in onCreate and
 * whenever the registered receiver gets the database-updated broadcast. The receiver then resets
 * to NORMAL on the UI thread.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.BlockedWebsiteAdapter;
import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class ApprovedWebsiteActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * NORMAL shows the list, EMPTY the placeholder, EDIT shows selectors with only delete-all, and
     * SELECTED shows selectors with only delete.
     */
    enum State {
        NORMAL,
        EMPTY,
        EDIT,
        SELECTED,
    }

    TextView tvTitle;
    ImageView ivBack;
    TextView tvEdit;
    ListView lvApprovedList;
    RelativeLayout rlEmpty;
    Button btnAdd;

    RelativeLayout rlActionPanel;
    TextView tvDelete;
    TextView tvDeleteAll;

    BlockedWebsiteAdapter mApprovedWebsiteAdapter;

    State mState = State.NORMAL;
    ApproveUpdatedReceiver mApproveUpdatedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_approved_website);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvEdit = (TextView) findViewById(R.id.tvEdit);

        lvApprovedList = (ListView) findViewById(R.id.lvApprovedList);

        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);

        // Must run before setState below, which reads the list's adapter and calls into
        // mApprovedWebsiteAdapter.
        loadApprovedList();

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog handles adding; this screen refreshes only when the update broadcast
                // arrives.
                DialogUtils.showAddApprovedWebisteDialog(ApprovedWebsiteActivity.this);
            }
        });

        rlActionPanel = (RelativeLayout) findViewById(R.id.rlActionPanel);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows shown are not reloaded here, so the EMPTY check in setState still sees
                // the adapter's old contents until the broadcast rebuilds it.
                ApprovedWebsiteDBHelper.getInstance().removeApprovedItems(mApprovedWebsiteAdapter.getCheckedItems());
                setState(State.NORMAL);
            }
        });
        tvDeleteAll = (TextView) findViewById(R.id.tvDeleteAll);
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the full list fresh from the database and removes every entry in it.
                ApprovedWebsiteDBHelper.getInstance().removeApprovedItems(ApprovedWebsiteDBHelper.getInstance().readApprovedList());
                setState(State.NORMAL);
            }
        });

        setState(State.NORMAL);

        mApproveUpdatedReceiver = new ApproveUpdatedReceiver();
        // The permission argument means only senders holding that permission are delivered; the
        // exported flag lets such senders come from other apps.
        registerReceiver(
                mApproveUpdatedReceiver,
                new IntentFilter("com.pelsavio.callblock.ApprovedWebsiteDBHelper.ACTION_DB_UPDATED"),
                "com.pelsavio.callblock.permission.RECEIVE_BROADCAST",
                null, Context.RECEIVER_EXPORTED
        );
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_WTP_Approvelist");
    }

    @Override
    protected void onStart() {
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    private void setState(State state) {
        // Only a NORMAL request is redirected; EDIT or SELECTED on an empty adapter keep their
        // layout.
        if (state == State.NORMAL && lvApprovedList.getAdapter().isEmpty()) {
            state = State.EMPTY;
        }
        mState = state;
        switch (mState) {
            case NORMAL:
                tvEdit.setText(R.string.edit);
                // Each state installs its own click action on the edit label, replacing the
                // previous one.
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.EDIT);
                    }
                });
                tvEdit.setVisibility(View.VISIBLE);
                mApprovedWebsiteAdapter.setShowSelector(false);
                rlActionPanel.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                lvApprovedList.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                tvEdit.setText(R.string.edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.EDIT);
                    }
                });
                // The label is hidden in EMPTY, so edit mode cannot be entered with no rows even
                // though a listener is set.
                tvEdit.setVisibility(View.GONE);
                mApprovedWebsiteAdapter.setShowSelector(false);
                rlActionPanel.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.VISIBLE);
                lvApprovedList.setVisibility(View.GONE);
                break;
            // EDIT and SELECTED leave the list and placeholder visibility as the previous state
            // set them.
            case EDIT:
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.NORMAL);
                        // The selection is cleared after the state changes back, so the selectors
                        // are hidden before the checks are dropped.
                        mApprovedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mApprovedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvDeleteAll.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
                break;
            case SELECTED:
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.NORMAL);
                        mApprovedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mApprovedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvDeleteAll.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
                break;
        }
    }

    private void loadApprovedList() {
        // Each load builds a new adapter, which drops any checked rows held by the previous one.
        ArrayList<BlockWebsiteHistoryItem> approvedList = ApprovedWebsiteDBHelper.getInstance().readApprovedList();
        mApprovedWebsiteAdapter = new BlockedWebsiteAdapter(ApprovedWebsiteActivity.this, approvedList);
        mApprovedWebsiteAdapter.setOnItemSelectedListener(new BlockedWebsiteAdapter.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(BlockWebsiteHistoryItem item) {
                // With e.g. two rows checked, the count is 2 and the screen shows delete;
                // unchecking both falls back to EDIT with delete-all.
                if (mApprovedWebsiteAdapter.getCheckedItems().size() > 0) {
                    setState(State.SELECTED);
                } else {
                    setState(State.EDIT);
                }
            }
        });
        lvApprovedList.setAdapter(mApprovedWebsiteAdapter);
        Log.d(TAG, "loadApprovedList size : " + approvedList.size());
    }

    public class ApproveUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check before reloading.
            if ("com.pelsavio.callblock.ApprovedWebsiteDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                // View updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadApprovedList();
                        // Resetting after the reload makes the EMPTY decision on the fresh data
                        // and leaves edit mode.
                        setState(State.NORMAL);
                    }
                });
            }
        }
    }
}
