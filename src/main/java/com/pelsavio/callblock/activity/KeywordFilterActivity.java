/*
 * Hosts the keyword filter fragment and keeps a pending list of trend keywords to add once the app
 * is confirmed as the default SMS handler. A receiver registered in onCreate with a sender
 * permission listens for two actions. A database-update action refreshes the fragment's UI. A
 * pending-add action replaces the pending keyword list. When the default-SMS request returns OK,
 * onActivityResult stores the pending keywords as keyword filters sorted into junk. A cancel
 * clears the list, so a later OK cannot add a stale list.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.KeywordFilterFragment;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class KeywordFilterActivity  extends BaseAppCompatActivity {
    private String TAG = this.getClass().getSimpleName();

    ImageView ivBack;

    FrameLayout flContainer;
    KeywordFilterFragment mKeywordFilterFragment;

    KeywordUpdatedReceiver mKeywordUpdatedReceiver;

    /**
     * Filled only by the pending-add broadcast and consumed only by a successful default-SMS
     * result; it can become null if that broadcast carries no keyword extra.
     */
    ArrayList<String> pendingAddTrendKeywords = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_filter);
        getSupportActionBar().hide();

        //ui
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        flContainer = findViewById(R.id.flContainer);
        mKeywordFilterFragment = new KeywordFilterFragment();
        // A new fragment instance is created and swapped into the container on every onCreate, so
        // the field always points at the fragment the activity created itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, mKeywordFilterFragment).commit();

        mKeywordUpdatedReceiver = new KeywordUpdatedReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED");
        mFilter.addAction("com.pelsavio.callblock.fragment.TrendPanelFragment.ACTION_PENDING_ADD");
        // The sender-permission argument means only broadcasters holding that permission are
        // delivered here; RECEIVER_EXPORTED lets them be outside this app.
        registerReceiver(mKeywordUpdatedReceiver, mFilter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_KeywordFilter");
    }

    @Override
    public void onDestroy() {
        // Guarded because onDestroy can run when onCreate stopped before the receiver was created.
        if (mKeywordUpdatedReceiver != null) {
            unregisterReceiver(mKeywordUpdatedReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the bundle so the fragment can add its own state alongside the activity's.
        if (mKeywordFilterFragment != null)
            mKeywordFilterFragment.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // fillWindowHandled comes from the base class; once the helper returns true, later onStart
        // calls skip the window adjustment.
        if (fillWindowHandled == false) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);

        // Only the default-SMS request is handled; other request codes are just logged.
        if (requestCode == Permission.REQUEST_CODE_DEFAULT_SMS) {
            if (resultCode != RESULT_OK) {
                Log.d(TAG, "onActivityResult RESULT_CANCELED");
                long fromPrivileges = new Date().getTime();
                long startTime = Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_DEFAULT_SMS);
                // Time from the stored request time to this result: for example 300 ms is below
                // 500 and opens the default-app settings screen, while 2000 ms only logs the
                // permission state.
                if ((fromPrivileges - startTime) < 500L) {
                    Permission.openDefaultAppSetting(this, requestCode);
                } else {
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary : " + Permission.checkPermission(Permission.Feature.SMSFilter_Necessary));
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary next : " + Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary));
                }
                // Dropping the list on any non-OK result means a later OK for a different request
                // will not add these keywords.
                pendingAddTrendKeywords = new ArrayList<>();
            } else {
                Log.d(TAG, "onActivityResult RESULT_OK");
                // The null check covers a pending-add broadcast that had no keyword extra.
                if (pendingAddTrendKeywords != null && pendingAddTrendKeywords.isEmpty() == false) {
                    // The enums are passed by ordinal, so the helper receives plain ints for
                    // filter type and target folder.
                    KeywordDBHelper.getInstance().addKeyword(pendingAddTrendKeywords, KeywordDBHelper.FilterBy.KEYWORD.ordinal(), KeywordDBHelper.SortInto.JUNK.ordinal());
                    // Re-enables the add-keyword button after keywords were actually written.
                    SharedPrefHelper.setHideAddKeywordButton(false);
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mKeywordFilterFragment != null)
            mKeywordFilterFragment.onRestoreInstanceState(savedInstanceState);
    }

    public class KeywordUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "KeywordUpdatedReceiver onReceive " + Utils.intentToString(intent));
            // Both actions are tested independently, so one intent could in principle trigger both
            // branches.
            if ("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) && mKeywordFilterFragment != null) {
                mKeywordFilterFragment.refreshUI();
            }
            if ("com.pelsavio.callblock.fragment.TrendPanelFragment.ACTION_PENDING_ADD".equals(intent.getAction())) {
                // Replaces, rather than merges into, any earlier pending list.
                pendingAddTrendKeywords = intent.getStringArrayListExtra("com.pelsavio.callblock.fragment.TrendPanelFragment.EXTRA_PENDING_KEYWORD");
            }
        }
    }
}
