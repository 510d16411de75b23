/*
 * Shows a full-screen overlay tutorial whose first-step text comes from an HTML-formatted string
 * resource, and closes when the user taps the clickable area.
 */
package com.pelsavio.callblock.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

public class OverlayTutorialActivity extends BaseActivity {
    public static final String TAG = "com.pelsavio.callblock.activity.OverlayTutorialActivity";

    RelativeLayout rlClickableArea;
    TextView tvStep1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_tutorial);

        Log.d(TAG, "onCreate");
        rlClickableArea = (RelativeLayout)findViewById(R.id.rlClickableArea);
        rlClickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvStep1 = (TextView)findViewById(R.id.tvStep1);
        // Parsed with Html.fromHtml so the resource's markup shows as styled text instead of
        // literal tags.
        tvStep1.setText(Html.fromHtml(getString(R.string.main_callblock_overlay_tutorial_step1_desc1)));
    }
}
