/*
 * The onboarding intro screen lets the user skip or start setting up a caring circle. Later sends
 * a skip event, then either just closes (when launched from the promote dialog) or marks the
 * caring circle flow complete and moves to the next flow. Set up shows a progress dialog and
 * fetches circle data. It then opens profile selection if any profile has type "other", and
 * profile creation otherwise or when the fetch fails. The screen is registered on EventBus from
 * onCreate to onDestroy, so the create-profile screen can close it by posting
 * FinishIntroActivityEvent once a circle is made.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.util.Utils;

/**
 * Activity for Caring Circle Intro screen
 */
public class CaringCircleIntroActivity extends BaseActivity {
    
    private static final String TAG = "CaringCircleIntroActivity";
    
    private TextView tvTitle;
    private TextView tvLater;
    private TextView btnCreateCircle;
    private CaringCircleDataManager dataManager;
    /**
     * Read once in onCreate from the "from_promote_dialog" extra. When true, Later only closes
     * this screen and leaves flow state untouched.
     */
    private boolean isFromPromoteDialog = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_intro);
        
        tvTitle = findViewById(R.id.tvTitle);
        tvLater = findViewById(R.id.tvLater);
        btnCreateCircle = findViewById(R.id.btnCreateCircle);
        Utils.setTextViewBold(tvTitle);
        
        // Initialize data manager
        dataManager = CaringCircleDataManager.getInstance(this);
        
        // Check if opened from promote dialog
        isFromPromoteDialog = getIntent().getBooleanExtra("from_promote_dialog", false);
        
        // Click "Later"
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(
                        com.pelsavio.util.EventHelper.getInstanse().createEvent("EV_Onboard_Skip")
                                .addAttribute("feature", "caringcircle")
                );
                
                // A promote-dialog launch is outside the onboarding sequence, so the flow is
                // neither marked completed nor advanced.
                if (isFromPromoteDialog) {
                    // If from promote dialog, just close
                    finish();
                } else {
                    // Mark Caring Circle flow as completed
                    com.pelsavio.callblock.flow.FlowManager.markFlowCompleted(
                            com.pelsavio.callblock.flow.FlowManager.Flow.CARING_CIRCLE);
                    
                    // Navigate to next flow
                    com.pelsavio.callblock.flow.FlowManager.navigateToNextFlow(
                            CaringCircleIntroActivity.this,
                            com.pelsavio.callblock.flow.FlowManager.Flow.CARING_CIRCLE);
                    
                    // Called after navigateToNextFlow, so this screen is closed only once the next
                    // flow has been started.
                    finish();
                }
            }
        });
        
        // Click "set up now"
        btnCreateCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send Caring Circle Set Up event from landing screen
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(
                        com.pelsavio.util.EventHelper.getInstanse().createEvent("EV_CC_SetupNow")
                );
                
                // Fetch data from CCS first
                ProgressDialogUtil.showProgressDlg(CaringCircleIntroActivity.this);
                
                // Each callback wraps its work in runOnUiThread, so dismissing the dialog and
                // starting activities happen on the main thread whichever thread the data manager
                // calls back on.
                dataManager.fetchCaringCircleData(
                        CaringCircleIntroActivity.this,
                        new Runnable() {
                            @Override
                            public void run() {
                                // Data fetched successfully
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.dismissProgressDlg();
                                        
                                        // Check if "other" type member exists
                                        boolean hasOtherType = false;
                                        
                                        // Stops at the first match. An empty profile list leaves
                                        // hasOtherType false and leads to profile creation. For
                                        // example, profiles typed "organizer" and "other" lead to
                                        // the select screen with target type "organizer".
                                        for (Profile profile : dataManager.getAllProfiles()) {
                                            if (TextUtils.equals(profile.getType(), "other")) {
                                                hasOtherType = true;
                                                break;
                                            }
                                        }
                                        
                                        Intent intent;
                                        if (hasOtherType) {
                                            // "other" member exists, go to CaringCircleSelectProfileActivity
                                            intent = new Intent(CaringCircleIntroActivity.this, CaringCircleSelectProfileActivity.class);
                                            intent.putExtra("extra_target_type", "organizer");
                                        } else {
                                            // No "other" member, go to CaringCircleCreateProfileActivity
                                            intent = new Intent(CaringCircleIntroActivity.this, CaringCircleCreateProfileActivity.class);
                                        }
                                        // This screen is not finished here. It stays underneath
                                        // until FinishIntroActivityEvent arrives, and back is
                                        // disabled on it.
                                        startActivity(intent);
                                    }
                                });
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // Error handling: log error, then go to profile creation
                                com.pelsavio.util.Log.e("CaringCircle", "Failed to get caring circle data");
                                
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed fetch still continues to profile creation. That
                                        // screen runs its own fetch and closes itself if a circle
                                        // turns out to exist.
                                        ProgressDialogUtil.dismissProgressDlg();
                                        // Go to CaringCircleCreateProfileActivity
                                        Intent intent = new Intent(CaringCircleIntroActivity.this, CaringCircleCreateProfileActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                );
            }
        });

        // Lets onFinishIntroEvent receive the event posted by the create-profile screen after a
        // circle is created. It is paired with the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    
    /**
     * Does not call super, so the back key does nothing. The user must leave through Later or set
     * up.
     */
    @Override
    public void onBackPressed() {
        // Disable back key for Caring Circle Intro screen
        // User must choose Skip or Setup
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_Onboard_CC");
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there regardless of
     * which thread posted it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFinishIntroEvent(com.pelsavio.caringcircle.events.FinishIntroActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to this destroyed activity and from
        // delivering further events to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
