/*
 * Final page after an invitation, where one button is the only way out because Back is ignored.
 * Two boolean extras drive it: EXTRA_HAS_MEMBERS picks between the sent and not-sent illustration,
 * title and description, and EXTRA_FROM_INIT_FLOW decides whether the button completes the Caring
 * Circle step through FlowManager or returns to MainActivity.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.util.Utils;

/**
 * Activity for invitation result page.
 */
public class CaringCircleInviteResultActivity extends BaseActivity {

    /**
     * Both extras default to false when absent, which gives the not-sent texts and the
     * MainActivity route.
     */
    public static final String EXTRA_HAS_MEMBERS = "extra_has_members";
    public static final String EXTRA_FROM_INIT_FLOW = "extra_from_init_flow";

    private ImageView ivIllustration;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView btnGoToHome;

    private boolean hasMembers;
    private boolean fromInitFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_invite_result);

        // initViews must run first because handleIntent writes into the views it binds.
        initViews();
        handleIntent();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        ivIllustration = findViewById(R.id.ivIllustration);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        btnGoToHome = findViewById(R.id.btnGoToHome);
    }

    private void handleIntent() {
        // The flag is read here but used only later, in the button listener.
        hasMembers = getIntent().getBooleanExtra(EXTRA_HAS_MEMBERS, false);
        fromInitFlow = getIntent().getBooleanExtra(EXTRA_FROM_INIT_FLOW, false);

        // Set UI based on hasMembers
        if (hasMembers) {
            ivIllustration.setImageResource(R.drawable.img_caring_circle_finish);
            tvTitle.setText(R.string.caring_circle_result_title_sent);
            tvDescription.setText(R.string.caring_circle_result_desc);
        } else {
            ivIllustration.setImageResource(R.drawable.img_caring_circle_add);
            tvTitle.setText(R.string.caring_circle_result_title_not_sent);
            tvDescription.setText(R.string.caring_circle_result_desc_not_sent);
        }

        // Set bold style for title
        Utils.setTextViewBold(tvTitle);
    }

    private void setupListeners() {
        btnGoToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromInitFlow) {
                    // Init flow: mark flow completed and navigate to next flow
                    FlowManager.markFlowCompleted(FlowManager.Flow.CARING_CIRCLE);
                    // The flow is marked completed before navigateToNextFlow is asked where to go.
                    FlowManager.navigateToNextFlow(CaringCircleInviteResultActivity.this, FlowManager.Flow.CARING_CIRCLE);
                    finish();
                } else {
                    // Normal flow: go to main activity
                    Intent intent = new Intent(CaringCircleInviteResultActivity.this, MainActivity.class);
                    // CLEAR_TOP clears any activities stacked above an existing MainActivity in
                    // its task. NEW_TASK lets the launch go to a task matching MainActivity's
                    // affinity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Overriding without calling super ignores the Back key, leaving the button as the only exit.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled on this page
    }
}
