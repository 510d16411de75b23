package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.fragment.SummaryPanelFragment;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

/**
 * Hosts the call-block, SMS-filter and summary fragments, and defines receivers that refresh them
 * when databases, content providers or loader tasks broadcast a change.
 */
public class MainActivity extends BaseAppCompatActivity {

    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;
    SummaryPanelFragment mUserSummaryPanelFragment;
    private final String TAG = getClass().getSimpleName();

    /**
     * Caches the views of one alert row so binding does not repeat findViewById. The casts require
     * each id in the row layout to have the matching widget type, or construction throws
     * ClassCastException.
     */
    private static class AlertViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDesc;
        private final TextView tvTime;
        private final LinearLayout rlTapArea;
        private final View vDivider;

        public AlertViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            rlTapArea = (LinearLayout) itemView.findViewById(R.id.rlTapArea);
            vDivider = itemView.findViewById(R.id.vDivider);
        }
    }

    /**
     * Holds both the content views and the empty-state views of an alert panel, so the binder can
     * switch between them.
     */
    private static class AlertPanelViewHolder extends RecyclerView.ViewHolder {
        private final View root;

        private final RelativeLayout rlContent;
        private final RecyclerView rvContent;
        private final Button btnViewMore;

        private final RelativeLayout rlEmpty;
        private final TextView tvEmptyTitle;
        private final TextView tvEmptyDesc;

        public AlertPanelViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
            rvContent = (RecyclerView) itemView.findViewById(R.id.rvContent);
            btnViewMore = (Button) itemView.findViewById(R.id.btnViewMore);

            rlEmpty = (RelativeLayout) itemView.findViewById(R.id.rlEmpty);
            tvEmptyTitle = (TextView) itemView.findViewById(R.id.tvEmptyTitle);
            tvEmptyDesc = (TextView) itemView.findViewById(R.id.tvEmptyDesc);
        }
    }

    /**
     * Each branch needs both the action and the matching table-name extra; any other intent is
     * ignored. The call-block and SMS fragments are used without null checks here, so they must be
     * set before this receiver gets a broadcast.
     */
    public class DBUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "DBUpdatedReceiver : " + Utils.intentToString(intent));
            if ("com.pelsavio.callblock.CallHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "history".equals(intent.getStringExtra("com.pelsavio.callblock.CallHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mCallBlockFragment.callHistoryUpdated();
                mSMSFilterFragment.contentListUpdated();
            }
            if ("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "blocked".equals(intent.getStringExtra("com.pelsavio.callblock.BlockedDBHelper.EXTRA_TABLE_NAME"))) {
                // The recent-call reload needs CallBlock permission, but the block list is
                // refreshed either way.
                if (Permission.checkPermission(Permission.Feature.CallBlock))
                    LoadRecentCallTask.getInstance().execute();
                mCallBlockFragment.blockListUpdated();
            }
            if ("com.pelsavio.callblock.SearchHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "search_history".equals(intent.getStringExtra("com.pelsavio.callblock.SearchHistoryDBHelper.EXTRA_TABLE_NAME"))) {
            }
            // A change to the exception list affects both calls and SMS, so both loaders run again
            // and both fragments refresh.
            if ("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "except_list".equals(intent.getStringExtra("com.pelsavio.callblock.LocalExceptDBHelper.EXTRA_TABLE_NAME"))) {
                if (Permission.checkPermission(Permission.Feature.CallBlock))
                    LoadRecentCallTask.getInstance().execute();
                if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    // An unfinished SMS load is cancelled first so that execute starts a fresh run
                    // against the updated exception list.
                    if (!LoadSystemSMSTask.getInstance().isDone())
                        LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                }

                mCallBlockFragment.callHistoryUpdated();
                mSMSFilterFragment.contentListUpdated();
            }
            if ("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "sms_history".equals(intent.getStringExtra("com.pelsavio.callblock.SMSHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mSMSFilterFragment.contentListUpdated();
            }
            if ("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "sms".equals(intent.getStringExtra("com.pelsavio.callblock.CallHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mSMSFilterFragment.contentListUpdated();
            }
        }
    }

    /**
     * Provider broadcasts refresh one fragment each. LoadSMSTask broadcasts check the fragments
     * for null, and only the finished broadcast also refreshes the summary panel.
     */
    public class ContentProviderUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED".equals(intent.getAction())) {
                mCallBlockFragment.callHistoryUpdated();
            }
            if ("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED".equals(intent.getAction())) {
                mSMSFilterFragment.contentListUpdated();
            }
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED".equals(intent.getAction())) {
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                }
            }
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED".equals(intent.getAction())) {
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                }
                if (mUserSummaryPanelFragment != null) {
                    mUserSummaryPanelFragment.refreshUI();
                }
            }
        }
    }

    /**
     * Does the same work as the blocked-table branch of DBUpdatedReceiver: a reload with CallBlock
     * permission, then a block-list refresh.
     */
    public class BlockUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED".equals(intent.getAction())) {
                if (Permission.checkPermission(Permission.Feature.CallBlock))
                    LoadRecentCallTask.getInstance().execute();
                mCallBlockFragment.blockListUpdated();
            }
        }
    }

    /**
     * An approve-list change only refreshes the call-block fragment and starts no loader.
     */
    public class ApproveUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED".equals(intent.getAction())) {
                mCallBlockFragment.approveListUpdated();
            }
        }
    }

}
