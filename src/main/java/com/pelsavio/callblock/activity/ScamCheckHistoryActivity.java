/*
 * Shows up to ten of the most recent saved scam-check entries in a list, or an empty-state image
 * and text when there are none. onCreate wires the views and the adapter once, over the shared
 * items list. onResume calls reload each time the screen returns, refilling that same list in
 * place so the adapter picks up entries added or removed elsewhere. Tapping a row opens the detail
 * screen with that entry's id.
 */
package com.pelsavio.callblock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.ScamCheckHistoryDBHelper;
import com.pelsavio.callblock.adapter.ScamCheckHistoryAdapter;
import com.pelsavio.callblock.model.ScamCheckHistoryItem;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

/**
 * Lists the most recent scam-check verdicts; tapping an entry opens its detail screen.
 */
public class ScamCheckHistoryActivity extends AppCompatActivity {

    /**
     * Final and shared by reference with the adapter, so reload must change its contents rather
     * than replace it, or the adapter would keep showing a stale list.
     */
    private final ArrayList<ScamCheckHistoryItem> items = new ArrayList<>();
    private ScamCheckHistoryAdapter adapter;
    private TextView tvRecent;
    private TextView tvEmpty;
    private ImageView ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_scam_check_history);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        Utils.setTextViewBold((TextView) findViewById(R.id.tvHeaderTitle));
        tvRecent = findViewById(R.id.tvRecent);
        tvEmpty = findViewById(R.id.tvEmpty);
        ivEmpty = findViewById(R.id.ivEmpty);

        RecyclerView rvList = findViewById(R.id.rvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_scam_check_history));
        rvList.addItemDecoration(divider);
        adapter = new ScamCheckHistoryAdapter(this, items);
        // Only the id is passed on; the detail screen looks the entry up again in the database.
        adapter.setOnItemClickListener(item ->
                startActivity(ScamCheckHistoryDetailActivity.createIntent(this, item.id)));
        rvList.setAdapter(adapter);

        EventHelper.getInstanse().setPage("ScamHistory_Screen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just in onCreate, refreshes the list when the user comes
        // back from the detail screen.
        reload();
    }

    private void reload() {
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        items.clear();
        // The query is capped at ten, so the count shown in tvRecent is never more than ten.
        items.addAll(ScamCheckHistoryDBHelper.getInstance().getRecent(10));
        adapter.notifyDataSetChanged();
        // Toggles the empty state, for example 3 entries hide tvEmpty and ivEmpty and show
        // tvRecent with the count 3.
        boolean empty = items.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        ivEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvRecent.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // The count text is set only when it is visible.
            tvRecent.setText(getString(R.string.scam_check_history_recent, items.size()));
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ScamCheckHistoryActivity.class);
    }
}
