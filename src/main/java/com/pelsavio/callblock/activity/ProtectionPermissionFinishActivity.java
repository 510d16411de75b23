/*
 * Confirmation screen shown after a protection feature's permissions are granted. The title and
 * description are picked from the feature name in the intent, and a looping Lottie progress
 * animation reflects how many onboarding steps are done. The button only closes the screen.
 */
package com.pelsavio.callblock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.callblock.R;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

public class ProtectionPermissionFinishActivity extends BaseAppCompatActivity {

    public static final String EXTRA_FEATURE = "com.pelsavio.callblock.activity.ProtectionPermissionFinishActivity.EXTRA_FEATURE";

    private String TAG = this.getClass().getSimpleName();
    LottieAnimationView dlaKeyImage;
    TextView tvTitle,tvDesc;
    Button btnAction;

    /**
     * Stays None when the intent has no feature extra, and then no text or animation is loaded.
     */
    Permission.Feature feature=Permission.Feature.None;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protection_permission_finish);
        getSupportActionBar().hide();

        dlaKeyImage=(LottieAnimationView)findViewById(R.id.dlaKeyImage);

        tvTitle    = (TextView) findViewById(R.id.tvTitle);
        tvDesc     = (TextView) findViewById(R.id.tvDesc);

        btnAction=(Button)findViewById(R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(getIntent()!=null && getIntent().getStringExtra(EXTRA_FEATURE)!=null){
            // The extra must be the exact name of a Permission.Feature constant; valueOf throws
            // for any other string.
            feature = Permission.Feature.valueOf(getIntent().getStringExtra(EXTRA_FEATURE));
            loadPage(feature);
        }
    }

    private void loadPage(Permission.Feature feature){
        // Features other than these three keep the layout's text, but the title is still made bold
        // and the animation still loads.
        switch (feature){
            case CallBlock_Onboard:
                tvTitle.setText(R.string.onboard_permission_callblock_title);
                tvDesc.setText(R.string.protection_permission_callblock_finish_desc);
                break;
            case WTP_Onboard:
                tvTitle.setText(R.string.onboard_permission_web_title);
                tvDesc.setText(R.string.protection_permission_wtp_finish_desc);
                break;
            case SMSFilter_Onboard:
                tvTitle.setText(R.string.onboard_permission_sms_title);
                tvDesc.setText(R.string.protection_permission_sms_finish_desc);
                break;
        }

        Utils.setTextViewBold(tvTitle);
        // The animation is started 200 ms after the text is set, on this thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnimation();
            }
        }, 200);
    }

    private void loadAnimation(){
        // Three steps always count (SMS, web, app scan disclosure), plus call blocking where
        // supported. For example, with call blocking supported and only SMS and web done, all is 4
        // and now is 2, and that pair selects the animation.
        int all=3;
        if(Utils.supportCallblock())
            all++;
        int now=0;
        if(Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard))
            now++;
        if(Permission.checkPermission(Permission.Feature.SMSFilter_Onboard))
            now++;
        if(Permission.checkPermission(Permission.Feature.WTP_Onboard))
            now++;
        if(ScanSettings.isAppScanDisclosureAccepted())
            now++;
        String key;
        key= OnBoardPermissionBaseActivity.getProgressAnimationName(all, now);
        dlaKeyImage.setAnimation(key);
        // Loops forever, and each repeat jumps to frame 120, so the frames before it play only on
        // the first pass.
        dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
        dlaKeyImage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                dlaKeyImage.setFrame(120);
            }
        });
        dlaKeyImage.playAnimation();
    }
}
