/*
 * Lists blocked websites read from BlockedWebsiteDBHelper and lets the user add, check and delete
 * them. A four-value State decides the header text, the selectors, the action panel, the add
 * button and whether the list or the empty panel shows. setState turns NORMAL into EMPTY whenever
 * the adapter has no rows. The adapter's selection callback switches between EDIT and SELECTED.
 * Deletions go straight to the database helper. Apart from onCreate, the list is rebuilt only when
 * the ACTION_DB_UPDATED broadcast arrives; the receiver stays registered from onCreate until
 * onDestroy.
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

import com.pelsavio.callblock.BlockedWebsiteDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.BlockedWebsiteAdapter;
import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class BlockedWebsiteActivity extends BaseAppCompatActivity {
    ImageView ivBack;
    TextView tvTitle, tvEdit;
    ListView lvBlockedList;
    RelativeLayout rlEmpty, rlActionPanel;
    TextView tvEmptyDesc, tvDelete, tvDeleteAll;
    Button btnAdd;
    private String TAG = getClass().getSimpleName();
    BlockedWebsiteAdapter mBlockedWebsiteAdapter;
    BlockUpdatedReceiver mBlockUpdatedReceiver;

    enum State {
        NORMAL,
        EMPTY,
        EDIT,
        SELECTED
    }
    State mState = State.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_blocked_website);

        tvTitle = (TextView)findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvEdit = (TextView)findViewById(R.id.tvEdit);

        lvBlockedList = (ListView)findViewById(R.id.lvBlockedList);

        rlEmpty = (RelativeLayout)findViewById(R.id.rlEmpty);
        tvEmptyDesc = (TextView)findViewById(R.id.tvEmptyDesc);
        tvEmptyDesc.setText(R.string.main_wtp_empty_block_list_desc);

        // Must run before setState below, since setState reads lvBlockedList's adapter and calls
        // mBlockedWebsiteAdapter.
        loadBlockedList();

        btnAdd = (Button)findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAddBlockedWebisteDialog(BlockedWebsiteActivity.this);
            }
        });

        rlActionPanel = (RelativeLayout)findViewById(R.id.rlActionPanel);

        tvDelete = (TextView)findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows on screen are replaced only when BlockUpdatedReceiver gets the database
                // broadcast; until then setState judges emptiness from the current adapter.
                BlockedWebsiteDBHelper.getInstance().removeBlockedItems(mBlockedWebsiteAdapter.getCheckedItems());
                setState(State.NORMAL);
            }
        });

        tvDeleteAll = (TextView)findViewById(R.id.tvDeleteAll);
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the full list from the database, not from the adapter, so every stored
                // entry is passed for removal.
                BlockedWebsiteDBHelper.getInstance().removeBlockedItems(BlockedWebsiteDBHelper.getInstance().readBlockedList());
                setState(State.NORMAL);
            }
        });

        setState(State.NORMAL);

        mBlockUpdatedReceiver = new BlockUpdatedReceiver();
        // Only broadcasts from senders holding the given permission are delivered; the exported
        // flag lets such senders outside this app reach it.
        registerReceiver(mBlockUpdatedReceiver, new IntentFilter("com.pelsavio.callblock.BlockedWebsiteDBHelper.ACTION_DB_UPDATED"), "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
    }

    private void setState(State st) {
        // Example: setState(NORMAL) with zero rows stores EMPTY, which hides the list and the edit
        // button and shows the empty panel; EDIT and SELECTED are kept as given.
        mState = (st == State.NORMAL && lvBlockedList.getAdapter().isEmpty()) ? State.EMPTY : st;

        switch (mState) {
            case NORMAL: {
                tvEdit.setText(R.string.edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.EDIT);
                    }
                });
                tvEdit.setVisibility(View.VISIBLE);
                mBlockedWebsiteAdapter.setShowSelector(false);
                rlActionPanel.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                lvBlockedList.setVisibility(View.VISIBLE);
            }
                break;
            case EMPTY: {
                tvEdit.setText(R.string.edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.EDIT);
                    }
                });
                tvEdit.setVisibility(View.GONE);
                mBlockedWebsiteAdapter.setShowSelector(false);
                rlActionPanel.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.VISIBLE);
                lvBlockedList.setVisibility(View.GONE);
            }
            break;
            // EDIT and SELECTED both show row selectors and the action panel and hide the add
            // button; EDIT offers only Delete all while nothing is checked, and SELECTED offers
            // only Delete for the checked rows.
            case EDIT: {
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaves edit mode first and then clears the checks, so the next EDIT
                        // starts with nothing selected.
                        setState(State.NORMAL);
                        mBlockedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mBlockedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvDeleteAll.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
            }
                break;
            case SELECTED: {
                tvEdit.setText(R.string.cancel);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setState(State.NORMAL);
                        mBlockedWebsiteAdapter.clearCheckedItems();
                    }
                });
                mBlockedWebsiteAdapter.setShowSelector(true);
                rlActionPanel.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvDeleteAll.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
            }
                break;
        }
    }

    /**
     * Builds a new adapter from the database on each call. Its listener re-evaluates state after
     * each row toggle, for example unchecking the last checked row moves from SELECTED back to
     * EDIT.
     */
    private void loadBlockedList() {
        ArrayList<BlockWebsiteHistoryItem> arrList = BlockedWebsiteDBHelper.getInstance().readBlockedList();
        mBlockedWebsiteAdapter = new BlockedWebsiteAdapter(BlockedWebsiteActivity.this, arrList);
        mBlockedWebsiteAdapter.setOnItemSelectedListener(new BlockedWebsiteAdapter.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(BlockWebsiteHistoryItem item) {
                if (mBlockedWebsiteAdapter.getCheckedItems().size() > 0) {
                    setState(State.SELECTED);
                } else {
                    setState(State.EDIT);
                }
            }
        });
        lvBlockedList.setAdapter(mBlockedWebsiteAdapter);

        Log.d(TAG, "loadBlockedList size : " + arrList.size());
    }

    public class BlockUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            // Rebuilds the list and resets to NORMAL, or to EMPTY if no rows remain, which also
            // leaves any edit mode.
            if ("com.pelsavio.callblock.BlockedWebsiteDBHelper.ACTION_DB_UPDATED".equals(act)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadBlockedList();
                        setState(State.NORMAL);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_WTP_Blocklist");
    }

    @Override
    protected void onStart() {
        // If handleFillWindow returns false here, the base onStart called next tries again with
        // true as its second argument.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }

        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering stops the same receiver from being unregistered a
        // second time.
        if (mBlockUpdatedReceiver != null) {
            unregisterReceiver(mBlockUpdatedReceiver);
            mBlockUpdatedReceiver = null;
        }
        super.onDestroy();
    }
}
