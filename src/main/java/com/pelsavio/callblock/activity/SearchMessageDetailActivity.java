/*
 * Shows the matching messages for one search result: a title with the result name, a description
 * with the keyword and match count, and a list of the matches. onCreate picks the message source
 * from EXTRA_FROM, using system SMS by default and virtual SMS for the virtual-number value. It
 * picks the subset from EXTRA_DATASET, which is ALL by default or when the name doesn't parse. It
 * then builds the adapter from the SearchMessageResult in EXTRA_SEARCH_RESULT, passing both
 * choices. Without that extra the list stays empty, and both the close icon and back go through
 * onBackPressed.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SearchMessageDetailResultAdapter;
import com.pelsavio.callblock.model.SearchMessageResult;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class SearchMessageDetailActivity extends BaseAppCompatActivity {

    public static final String EXTRA_SEARCH_RESULT = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_SEARCH_RESULT";
    public static final String EXTRA_DATASET = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_DATASET";
    /**
     * Expected values are the two VALUE_FROM_ constants; any other value keeps the system source.
     */
    public static final String EXTRA_FROM = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.EXTRA_FROM";
    public static final String VALUE_FROM_MY_PHONE_NUMBER = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.VALUE_FROM_MY_PHONE_NUMBER";
    public static final String VALUE_FROM_VIRTUAL_PHONE_NUMBER = "com.pelsavio.callblock.activity.SearchMessageDetailActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
    private String TAG = getClass().getSimpleName();


    SearchMessageDetailResultAdapter mMessageAdapter;
    SearchMessageResult mSearchMessageResult;
    ImageView ivClose;
    TextView tvTitle;
    TextView tvMessageDesc;
    ListView lvMessage;
    /**
     * These defaults apply whenever the matching extras are absent.
     */
    LoadSMSTask dataSource = LoadSystemSMSTask.getInstance();
    LoadSMSTask.DataSet subSet = LoadSMSTask.DataSet.ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message_detail);
        getSupportActionBar().hide();

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessageDesc = (TextView) findViewById(R.id.tvMessageDesc);
        lvMessage = (ListView) findViewById(R.id.lvMessage);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_FROM)) {
                String from = intent.getStringExtra(EXTRA_FROM);
                // TextUtils.equals handles a null extra without throwing.
                if (TextUtils.equals(from, VALUE_FROM_MY_PHONE_NUMBER)) {
                    dataSource = LoadSystemSMSTask.getInstance();
                } else if (TextUtils.equals(from, VALUE_FROM_VIRTUAL_PHONE_NUMBER)) {
                    dataSource = LoadVirtualSMSTask.getInstance();
                }
                Log.d(TAG, "test check point 0 " + from);
                // Logs which source ended up selected; it does not change the choice.
                if (dataSource instanceof LoadVirtualSMSTask) {
                    Log.d(TAG, "test check point 0 LoadVirtualSMSTask");
                } else {
                    Log.d(TAG, "test check point 0 LoadSystemSMSTask");

                }
            }

            if (intent.hasExtra(EXTRA_DATASET)) {
                try {
                    // The extra must be an exact DataSet constant name; null or an unknown name
                    // throws and resets to ALL.
                    subSet = LoadSMSTask.DataSet.valueOf(intent.getStringExtra(EXTRA_DATASET));
                } catch (Exception ex) {
                    subSet = LoadSMSTask.DataSet.ALL;

                }
            }

            if (intent.hasExtra(EXTRA_SEARCH_RESULT)) {
                mSearchMessageResult = (SearchMessageResult) getIntent().getSerializableExtra(EXTRA_SEARCH_RESULT);
                // The adapter receives the result name, keyword, matches, and the chosen source
                // and subset.
                mMessageAdapter = new SearchMessageDetailResultAdapter(this, mSearchMessageResult.getName(), mSearchMessageResult.getKeyword(), mSearchMessageResult.getResults(), dataSource, subSet);

                tvTitle.setText(mSearchMessageResult.getName());
                // Fills the template with the keyword and the number of matches, for example a
                // keyword with 3 results shows 3.
                tvMessageDesc.setText(String.format(getString(R.string.search_message_detail_desc), mSearchMessageResult.getKeyword(), mSearchMessageResult.getResults().size()));
                lvMessage.setAdapter(mMessageAdapter);
            }
        } else {
            // With no intent there is nothing to show, so the screen closes.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not once in onCreate, so the page is recorded again each time the
        // user returns to this screen.
        EventHelper.getInstanse().setPage("EV_Screen_Search_Message");
    }
}
