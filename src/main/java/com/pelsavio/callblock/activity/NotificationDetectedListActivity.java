/*
 * Lists recent notification-history records and opens the detail screen for a tapped row. The list
 * is loaded in onCreate and reloaded whenever the history database broadcasts an update. reload
 * refills one shared list, notifies the adapter and toggles between the list and an empty-state
 * label. An expiry banner is shown on each resume while the license is invalid, and tapping it
 * starts the license flow. A private decoration draws inset divider lines between rows.
 */
package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.NotificationDetectedAdapter;
import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class NotificationDetectedListActivity extends AppCompatActivity {
    private static final String TAG = "NotificationDetectedListActivity";

    private RecyclerView rvList;
    private TextView tvEmpty;

    private NotificationDetectedAdapter adapter;
    /**
     * reload clears and refills this same list instance rather than assigning a new one, then
     * notifies the adapter.
     */
    private final ArrayList<NotificationHistoryItem> items = new ArrayList<>();

    private final BroadcastReceiver dbUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null and action checks ignore anything other than the history database's update
            // action.
            if (intent != null && "com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                Log.d(TAG, "DB updated, reload list");
                reload();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_notification_detected_list);

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Utils.setTextViewBold((TextView) findViewById(R.id.tvHeaderTitle));

        tvEmpty = findViewById(R.id.tvEmpty);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new InnerDividerDecoration());
        adapter = new NotificationDetectedAdapter(this, items);
        adapter.setOnItemClickListener(new NotificationDetectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NotificationHistoryItem item) {
                Log.d(TAG, "row clicked id=" + item.id);
                startActivity(NotificationDetectedDetailActivity.createIntent(
                        NotificationDetectedListActivity.this, item));
            }
        });
        rvList.setAdapter(adapter);

        IntentFilter filter = new IntentFilter("com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED");
        // Only senders holding the named permission reach this receiver; it is exported so they
        // may be outside this app.
        registerReceiver(dbUpdatedReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST",
                null, Context.RECEIVER_EXPORTED);

        View llExpire = findViewById(R.id.llExpireBottomBanner);
        TextView tvExpireAction = findViewById(R.id.tvExpireBottomBannerAction);
        Utils.setTextViewBold(tvExpireAction);
        if (llExpire != null) {
            // The license callback does nothing on return; the banner's visibility is only
            // recalculated in onResume.
            llExpire.setOnClickListener(v ->
                    LicenseState.actionNeedLicense(this, "expsmsfilter", expired -> { }, null));
        }

        // Must follow adapter creation, because reload calls notifyDataSetChanged on it.
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_NotiScan");

        View llExpire = findViewById(R.id.llExpireBottomBanner);
        if (llExpire != null) {
            // Checked on every resume so the banner hides as soon as the license becomes valid.
            boolean validLicense = LicenseState.isValidLicense();
            llExpire.setVisibility(validLicense ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions are swallowed so destruction continues, for example if registration never
        // happened.
        try {
            unregisterReceiver(dbUpdatedReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    private void reload() {
        items.clear();
        // Replaces the whole contents with getRecent's result, so rows removed from the database
        // disappear too.
        items.addAll(NotificationHistoryDBHelper.getInstance().getRecent());
        adapter.notifyDataSetChanged();

        boolean empty = items.isEmpty();
        // An empty result shows the label and hides the list; any item reverses that.
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private class InnerDividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint;
        private final float dividerHeight;
        private final float sidePadding;

        InnerDividerDecoration() {
            float density = getResources().getDisplayMetrics().density;
            dividerHeight = 1f;
            // Converted to pixels from 16 dp: at density 2.0 the inset is 32 px on each side.
            sidePadding = 16f * density;
            paint = new Paint();
            paint.setColor(getColor(R.color.sysColorStrokeDivider));
            paint.setStrokeWidth(1f);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // The casts truncate the float inset, so fractional pixels are dropped.
            int left = parent.getPaddingLeft() + (int) sidePadding;
            int right = parent.getWidth() - parent.getPaddingRight() - (int) sidePadding;

            // Stops before the last visible child, and the check below also skips the adapter's
            // final item. With 5 items and children at positions 2, 3 and 4 visible, lines go
            // under 2 and 3 only.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                // NO_POSITION covers a child that is no longer bound to an adapter position, such
                // as one being removed.
                if (adapterPosition == RecyclerView.NO_POSITION ||
                        adapterPosition >= adapter.getItemCount() - 1) {
                    continue;
                }
                float bottom = child.getBottom();
                // Drawn in onDrawOver, so the line sits on top of the row's bottom edge instead of
                // in a gap.
                c.drawLine(left, bottom, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // No extra spacing is reserved, so dividers overlap row content rather than pushing
            // rows apart.
            outRect.set(0, 0, 0, 0);
        }
    }
}
