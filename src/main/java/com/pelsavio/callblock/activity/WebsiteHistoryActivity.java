/*
 * Lists blocked-website history records read from BlockedWebsiteHistoryDBHelper and offers an edit
 * mode driven by setState through NORMAL, EDIT and SELECTED. Checking or unchecking rows in the
 * adapter moves the screen between EDIT and SELECTED. In SELECTED an action panel lets the user
 * approve the checked URLs or remove the checked records. Approving adds the URLs to
 * ApprovedWebsiteDBHelper, opens ApprovedWebsiteActivity and closes this screen. A receiver
 * rebuilds the list whenever the history database update action is broadcast.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.BlockedWebsiteAdapter;
import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class WebsiteHistoryActivity extends BaseAppCompatActivity {
    private String TAG = this.getClass().getSimpleName();

    /**
     * NORMAL hides checkboxes and the action panel. EDIT shows checkboxes only. SELECTED also
     * shows the action panel and is used while at least one row is checked.
     */
    enum State {
        NORMAL,
        EDIT,
        SELECTED,
    }

    TextView tvTitle, tvEdit;
    ImageView ivBack;
    ListView lvBlockList;

    RelativeLayout rlActionPanel;
    TextView tvApprove, tvRemove;

    BlockedWebsiteAdapter mBlockedWebsiteAdapter;
    State mState = State.NORMAL;

    /**
     * Reloads the list on the UI thread when the history update action arrives. onReceive checks
     * the action again even though the registered filter already names it.
     */
    public class BlockUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper.ACTION_DB_UPDATED".equals(action)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadBlockedList();
                    }
                });
            }
        }
    }

    BlockUpdatedReceiver mBlockUpdatedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Hide action bar
        getSupportActionBar().hide();

        setContentView(R.layout.activity_website_history);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setContentDescription("WebGuard_History_Back_btn");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvEdit.setContentDescription("WebGuard_History_Edit_btn");
        lvBlockList = (ListView) findViewById(R.id.lvBlockList);
        // Must run before setState(State.NORMAL) below, because setState dereferences
        // mBlockedWebsiteAdapter to call isEmpty() and setShowSelector.
        loadBlockedList();

        rlActionPanel = (RelativeLayout) findViewById(R.id.rlActionPanel);
        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvApprove.setContentDescription("WebGuard_History_Approve_btn");
        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setState(NORMAL) does not clear the adapter's checked items; only the cancel
                // handlers do. getCheckedItems on the next line therefore still returns the user's
                // selection.
                setState(State.NORMAL);
                ArrayList<String> approvedList = new ArrayList<>();
                ArrayList<BlockWebsiteHistoryItem> checked = mBlockedWebsiteAdapter.getCheckedItems();
                for (BlockWebsiteHistoryItem item : checked) {
                    approvedList.add(item.url);
                }
                ApprovedWebsiteDBHelper.getInstance().addApproved(approvedList);
                Intent intent = new Intent(WebsiteHistoryActivity.this, ApprovedWebsiteActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tvRemove = (TextView) findViewById(R.id.tvRemove);
        tvRemove.setContentDescription("WebGuard_History_Remove_btn");
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BlockWebsiteHistoryItem> toRemove = mBlockedWebsiteAdapter.getCheckedItems();
                BlockedWebsiteHistoryDBHelper.getInstance().removeBlockedHistory(toRemove);
                // The displayed rows change only when loadBlockedList runs again, which the
                // receiver does on the update action. Otherwise the removed rows stay listed with
                // checkboxes hidden.
                setState(State.NORMAL);
            }
        });
        setState(State.NORMAL);

        mBlockUpdatedReceiver = new BlockUpdatedReceiver();
        // Registered with a permission string, so only senders holding that permission can deliver
        // the update action to this exported receiver.
        registerReceiver(mBlockUpdatedReceiver, new IntentFilter("com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper.ACTION_DB_UPDATED"), "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null,Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        EventHelper.getInstanse().setPage("EV_Screen_WTP_History");
    }

    @Override
    protected void onStart() {

        // Handle fill window

        if (!fillWindowHandled) {
            // fillWindowHandled keeps the fill-window handling to once per activity instance. It
            // is done before super.onStart().
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    /**
     * Every call also replaces tvEdit's click listener, so the same text view acts as Edit in
     * NORMAL and as Cancel in EDIT and SELECTED.
     */
    private void setState( State state)
    {
        mState = state;

        switch (mState) {
            case NORMAL: {
                tvEdit.setText(R.string.edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setState(State.EDIT);
                    }
                });
                // Edit is hidden when the list has no rows, so edit mode cannot be entered on an
                // empty list.
                if (mBlockedWebsiteAdapter.isEmpty()){
                    tvEdit.setVisibility(View.GONE);
                } else {
                    tvEdit.setVisibility(View.VISIBLE);
                }
                mBlockedWebsiteAdapter.setShowSelector(false);
                rlActionPanel.setVisibility(View.GONE);
            }
            break;
            case EDIT:
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setState(State.NORMAL);
                        // The checks are cleared after the state switch because NORMAL itself
                        // leaves them in place.
                        mBlockedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mBlockedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.GONE);

                break;
            case SELECTED:
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setState(State.NORMAL);
                        mBlockedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mBlockedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter and listener are built on every load, including each receiver-triggered
     * reload. Any rows checked in the previous adapter are therefore dropped, while mState keeps
     * its value.
     */
    private void loadBlockedList() {
        ArrayList<BlockWebsiteHistoryItem> list = BlockedWebsiteHistoryDBHelper.getInstance().readBlockedList();
        mBlockedWebsiteAdapter = new BlockedWebsiteAdapter(this,list);
        mBlockedWebsiteAdapter.setOnItemSelectedListener(new BlockedWebsiteAdapter.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(BlockWebsiteHistoryItem item) {
                // For example, unchecking the last checked row gives size 0, which returns to EDIT
                // and hides the action panel.
                if (mBlockedWebsiteAdapter.getCheckedItems().size() > 0){
                    setState(State.SELECTED);
                }else {
                    setState(State.EDIT);
                }
            }
        });
        lvBlockList.setAdapter(mBlockedWebsiteAdapter);
        Log.d(TAG, "loadBlockedList size : " + list.size());
    }

}
