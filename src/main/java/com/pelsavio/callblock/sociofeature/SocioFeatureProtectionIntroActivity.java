/*
 * Final screen of the Social Feature flow. Opening it records the completed step and hides the
 * protection banner if the feature was skipped. The next button and the debug skip button do the
 * same thing: mark the flow completed, set the onboarding hand-off flag, open the call-block
 * permission onboarding and close this screen.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.OnBoardPermissionCallblockActivity;
import com.pelsavio.callblock.flow.FlowManager;

/**
 * Protection intro screen of the Social Feature flow; its button completes the flow
 * and hands off to the call-block permission onboarding.
 */
public class SocioFeatureProtectionIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_protection_intro);
        SocioFeatureInsetsHelper.applyNavigationBarInset(this, true);

        View protectionBanner = findViewById(R.id.socioProtectionBanner);
        if (protectionBanner != null
                && SocioFeatureManager.getInstance(this).isSkipped()) {
            protectionBanner.setVisibility(View.GONE);
        }

        // The completed step is recorded as soon as the screen opens, before any button is tapped.
        SocioFeatureManager.getInstance(this).setStep(SocioFeatureManager.STEP_COMPLETED);

        getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        SocioFeatureDebugHelper.addSkipButton(this, v -> {
            FlowManager.markFlowCompleted(FlowManager.Flow.SOCIO_FEATURE);
            SocioFeatureManager.getInstance(SocioFeatureProtectionIntroActivity.this)
                    .setOnboardingHandedOff(true);
            startActivity(new Intent(SocioFeatureProtectionIntroActivity.this, OnBoardPermissionCallblockActivity.class));
            finish();
        });

        // The flow-completed mark and the hand-off flag are both set before the onboarding screen
        // starts, and this screen then finishes.
        findViewById(R.id.btnSocioProtectionNext).setOnClickListener(v -> {
            FlowManager.markFlowCompleted(FlowManager.Flow.SOCIO_FEATURE);
            SocioFeatureManager.getInstance(SocioFeatureProtectionIntroActivity.this)
                    .setOnboardingHandedOff(true);
            startActivity(new Intent(SocioFeatureProtectionIntroActivity.this, OnBoardPermissionCallblockActivity.class));
            finish();
        });
    }
}
