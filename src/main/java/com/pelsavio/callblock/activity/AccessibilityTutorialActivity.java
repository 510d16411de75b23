/*
 * Shows a two-step accessibility tutorial whose step texts come from HTML-formatted string
 * resources, and closes itself when the user taps the clickable area.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;

public class AccessibilityTutorialActivity extends Activity {
    public static final String TAG = AccessibilityTutorialActivity.class.getName();


    TextView tvStep1;
    TextView tvStep2;
    RelativeLayout rlClickableArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_tutorial);
        Log.d(TAG, "onCreate");

        rlClickableArea = (RelativeLayout) findViewById(R.id.rlClickableArea);
        // Tapping this area only finishes the activity; no result is set before it closes.
        rlClickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvStep1 = (TextView)findViewById(R.id.tvStep1);
        // Html.fromHtml turns markup in the string resource into styled text, which setText on the
        // raw string would show as literal tags.
        tvStep1.setText(Html.fromHtml(getString(R.string.main_wtp_accessibility_tutorial_step1_desc1)));

        tvStep2 = (TextView)findViewById(R.id.tvStep2);
        tvStep2.setText(Html.fromHtml(getString(R.string.main_wtp_accessibility_tutorial_step2_desc1)));

    }
}
