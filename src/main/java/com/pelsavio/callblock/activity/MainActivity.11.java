package com.pelsavio.callblock.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.event.AlertUpdateEvent;
import com.pelsavio.callblock.event.ShowToastEvent;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.promo.CcPromoCoordinator;
import com.pelsavio.caringcircle.promo.CcPromoDecision;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.deepfake.ui.DeepfakeFloatingButtonView;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.event.SignInActionEvent;
import com.pelsavio.license.event.SignOutActionEvent;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseAppCompatActivity {

    /**
     * This flag is static so it spans activity instances. While it is true, further
     * SignOutActionEvents are ignored and endSession runs once.
     */
    public static boolean processSignOut = false;
    private final String TAG = this.getClass().getSimpleName();
    private BottomSheetDialog deepfakeIntroDialog, deepfakeIntroDialog2;
    private SelectorView selector;
    CallBlockFragment mCallBlockFragment = null;
    SMSFilterFragment mSMSFilterFragment = null;
    DeepfakeFragment mDeepfakeFragment = null;
    LookupFragment mLookupFragment = null;
    State mState = State.HOME;
    /**
     * This is the screen shown before News was opened. It is passed along when the News screen is
     * reported.
     */
    State mStateBeforeNews = State.HOME;
    private CaringCirclePromoteDialog caringCirclePromoteDialog = null;
    /**
     * This is the intro page index, 0 or 1. The touch snap handler and the show listener both
     * write it, and the selector dots follow it.
     */
    private int currentSlot = 0;
    ViewPager2 vpAlerts;

    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,
        LOOKUP
    }

    /**
     * All fragments are unfocused first, so at most one holds focus. HOME and NEWS leave none
     * focused, and fragments not yet created are skipped.
     */
    private void setFocusFragment(State state) {
        if (mSMSFilterFragment != null)
            mSMSFilterFragment.setFocused(false);
        if ( mCallBlockFragment != null )
            mCallBlockFragment.setFocused(false);
        if ( mLookupFragment != null )
            mLookupFragment.setFocused(false);
        if ( mDeepfakeFragment != null )
            mDeepfakeFragment.setFocused(false);

        switch (state) {
            case SMSFILTER:
                if ( mSMSFilterFragment!= null )
                    mSMSFilterFragment.setFocused(true);
                break;
            case CALLBLOCK:
                if ( mCallBlockFragment != null )
                   mCallBlockFragment.setFocused(true);
                break;
            case LOOKUP:
                if ( mLookupFragment != null )
                    mLookupFragment.setFocused(true);
                break;
            case DEEPFAKE:
                if ( mDeepfakeFragment != null )
                    mDeepfakeFragment.setFocused(true);
                break;
        }

    }
    /**
     * This reports the current screen. Fragment screens report themselves, while HOME and NEWS are
     * reported directly, with NEWS also carrying the screen it was opened from.
     */
    private void sendUBM() {
        switch (mState) {
            case SMSFILTER:
                if (mSMSFilterFragment != null)
                    mSMSFilterFragment.sendUBM();
                break;
            case CALLBLOCK:
                if (mCallBlockFragment != null)
                    mCallBlockFragment.sendUBM();
                break;
            case LOOKUP:
                if (mLookupFragment != null)
                    mLookupFragment.sendUBM();
                break;
            case DEEPFAKE:
                if ( mDeepfakeFragment != null )
                    mDeepfakeFragment.sendUBM();
                break;
            case HOME:
                EventHelper.getInstanse().setPage("EV_Screen_Home");
                break;
            case NEWS:
                EventHelper.getInstanse().setPageForNewsCenter("EV_Screen_News_Center", mStateBeforeNews);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelsavio.deepfake.ShowIntroEvent event) {
            // An intro requested by event always opens on page 1, not page 0.
            showDeepfakeIntro(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignInActionEvent event) {
        // Sign-in is skipped while PurchaseActivity is on top, so the sign-in dialog does not
        // cover the purchase screen.
        if (!(MainApplication.getTopActivity() instanceof PurchaseActivity)) { // avoid sign-in dialog show over Purchase dialog
            AuthHelper.performAuthorization(MainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignOutActionEvent event) {
        Log.w(TAG, "[SignOut] SignOutActionEvent received - processSignOut: " + processSignOut);
        if ( !processSignOut ) {
            processSignOut = true;
            Log.e(TAG, "[SignOut] Executing AuthHelper.endSession - User will be signed out");
            AuthHelper.endSession(MainActivity.this, "SignOutActionEvent");
        } else {
            Log.w(TAG, "[SignOut] Already processing sign out, ignoring duplicate event");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowToastEvent event) {
        ToastUtil.showToast(MainActivity.this, "", event.message, ToastUtil.Style.WHITE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlertUpdateEvent updateEvent) {
        Log.d(TAG, "onMessageEvent AlertUpdateEvent");
        vpAlerts.getAdapter().notifyDataSetChanged();
        // The first child of ViewPager2 is its internal RecyclerView. The pager height is
        // recomputed from the view of the page now shown.
        reCalculatePagerHeight(vpAlerts, ((RecyclerView) vpAlerts.getChildAt(0)).getLayoutManager().findViewByPosition(vpAlerts.getCurrentItem()));
        // The current state is applied again so the screen reflects the updated alerts.
        changeState(mState);
    }
    
    /**
     * Handle Caring Circle data updated event
     * Refresh the entry card when the update succeeded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        Log.d(TAG, "onCaringCircleDataUpdated: success=" + event.isSuccess());
        if (event.isSuccess()) {
            // Refresh Caring Circle entry card
            refreshCaringCircleEntryCard();
        }
    }
    
    /**
     * Handle license state changes.
     * On a full, unexpired license, check again
     * whether the Caring Circle promote dialog should be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseEvent(LicenseEvent event) {
        // The promote check is retried only for a full license that has not expired. Trial or
        // expired license events are ignored.
        if (event.type == LicenseEvent.LicenseType.FULL && !event.expired) {
            Log.d(TAG, "[CaringCirclePromo] Full license event received; retrying deferred promotion check");
            checkAndShowCaringCirclePromoteDialog();
        }
    }
    
    /**
     * Handle Caring Circle feature becoming unavailable
     * by refreshing the Caring Circle entry card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleFeatureUnavailable(com.pelsavio.caringcircle.events.CaringCircleFeatureUnavailableEvent event) {
        Log.d(TAG, "onCaringCircleFeatureUnavailable: Caring Circle feature removed, refreshing card");
        refreshCaringCircleEntryCard();
    }

    private void showDeepfakeIntro(int defaultPage) {
        deepfakeIntroDialog = new BottomSheetDialog(this,  R.style.SheetDialog);

        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.dialog_deepfake_intro, null);
        if ( Utils.isDarkMode() )
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_ATOP);
        else
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(null);

        selector = bottomSheet.findViewById(R.id.sv_selector);
        selector.setSelectedDrawableID(R.drawable.selector_selected);
        selector.setUnSelectedDrawableID(R.drawable.selector_not_selected);
        // Two dots are added, one for each of the two intro pages.
        selector.addSelector();
        selector.addSelector();
        selector.setSelectedPosition(0);
        HorizontalScrollView main = bottomSheet.findViewById(R.id.hsv_main);
        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( event.getAction() == MotionEvent.ACTION_UP ) {
                    // On finger lift, the snap waits 300 ms so the scroll view's own fling can
                    // settle before the position is read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float lastPos = main.getScrollX();
                            if ( currentSlot == 0 ) {
                                // This snaps to a page: past 150dp the view goes to page 1 at
                                // 324dp, otherwise back to 0. At density 2, a scroll of 320px
                                // (more than 300px) from slot 0 snaps to 648px and selects dot 1.
                                if ( lastPos > Utils.convertDpToPixel(150f, MainActivity.this)) {
                                    currentSlot = 1;
                                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                                } else {
                                    main.smoothScrollTo(0, 0);
                                }
                            } else  {
                                // Coming back from slot 1, the view returns to page 0 only once it
                                // is under the same 150dp line. Anything beyond that stays on page
                                // 1.
                                if ( lastPos < Utils.convertDpToPixel(150f, MainActivity.this)) {
                                    currentSlot = 0;
                                    main.smoothScrollTo(0, 0);
                                } else {
                                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                                }
                            }

                            selector.setSelectedPosition(currentSlot);
                        }
                    }, 300);
                }

                // Returning false lets the HorizontalScrollView still handle the touch itself, so
                // normal dragging keeps working.
                return false;
            }
        });
        deepfakeIntroDialog.setContentView(bottomSheet);

        deepfakeIntroDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet is forced to expanded so the whole intro is visible instead of the
                // peek height.
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(deepfakeIntroDialog.findViewById(com.pelsavio.callblock.R.id.design_bottom_sheet));
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Page 1 is scrolled to only after the sheet is shown and laid out, because
                // smoothScrollTo has no effect before layout.
                if ( defaultPage == 1 ) {
                    currentSlot = 1;
                    selector.setSelectedPosition(1);
                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                }
            }
        });
        deepfakeIntroDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When intro 1 is dismissed, intro 2 opens only while the intro flag is still set.
                if ( DeepfakeSettings.getNeedShowDeepfakeIntro() ) {
                    showDeepfakeIntro2();
                }

            }
        });
        deepfakeIntroDialog.show();
    }

    private void showDeepfakeIntro2() {
        deepfakeIntroDialog2 = new BottomSheetDialog(this,  R.style.SheetDialog);

        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.dialog_deepfake_intro2, null);
        if ( Utils.isDarkMode() )
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_ATOP);
        else
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(null);
        bottomSheet.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, which clears the intro flag, before
                // the permission request starts.
                deepfakeIntroDialog2.dismiss();
                if (!DeepfakeSettings.checkDeepfakePermission()) {
                    int permission = Permission.getNextPermissionRequest(Permission.Feature.Deepfake);
                    Permission.grantPermission(MainActivity.this, permission);
                }
            }
        });

        deepfakeIntroDialog2.setContentView(bottomSheet);

        deepfakeIntroDialog2.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(deepfakeIntroDialog2.findViewById(com.pelsavio.callblock.R.id.design_bottom_sheet));
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        deepfakeIntroDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The intro flag is cleared here so the intro chain runs only once. The floating
                // button appears only when the permission is granted and the button setting is on.
                if ( DeepfakeSettings.getNeedShowDeepfakeIntro() ) {
                    DeepfakeSettings.setNeedShowDeepfakeIntro(false);
                    if ( DeepfakeSettings.checkDeepfakePermission() && DeepfakeSettings.getShowFloatingButton()
                            && !DeepfakeSettings.getNeedShowDeepfakeIntro())
                        DeepfakeFloatingButtonView.getInstance().show();
                }

            }
        });
        deepfakeIntroDialog2.show();
    }

    private void checkAndShowScamAlertSurvey() {
        Log.d(TAG, "[Survey] checkAndShowScamAlertSurvey() called");
        boolean surveyTrigger = SharedPrefHelper.shouldTriggerScamAlertSurvey();
        Log.d(TAG, "[Survey] surveyTrigger: " + surveyTrigger);
        
        if (surveyTrigger) {
            // Show survey in MainActivity context
            SharedPrefHelper.setScamAlertSurveyEverShown(true);
            SharedPrefHelper.setShouldTriggerScamAlertSurvey(false);
            Log.d(TAG, "[Survey] Showing survey after ScamAlertActivityNew");
            
            DialogUtils.showScamAlertSurvey(this, new Runnable() {
                @Override
                public void run() {
                    // Callback when survey is completed
                    Log.d(TAG, "[Survey] Survey completed");
                }
            });
            
            // Send UBM event for survey shown
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_ScamRisk"));
            
            Log.d(TAG, "[Survey] Survey flags updated - ever_shown: true, trigger cleared");
        } else {
            Log.d(TAG, "[Survey] Survey trigger flag not set, no survey to show");
        }
    }

    /**
     * Open the purchase page after reading a scam alert, if flagged and on a trial license
     */
    private void checkAndShowPurchaseNotification() {
        Log.d(TAG, "[Purchase] checkAndShowPurchaseNotification() called");
        boolean shouldShowNotification = SharedPrefHelper.shouldGoPurchasePageAfterReadScamAlert();
        Log.d(TAG, "[Purchase] shouldShowNotification: " + shouldShowNotification);

        if (shouldShowNotification) {
            // Enum.valueOf throws if the stored string is not a State constant name.
            if(LicenseState.State.valueOf(SharedPrefHelper.getLicenseState()) == LicenseState.State.LICENSE_TRIAL) {
                Log.d(TAG, "LICENSE_TRIAL");
                goPurchaseAfterReadScamRadar();
            }
            // The flag is cleared whatever the license, so this check acts on one scam alert read
            // only once.
            SharedPrefHelper.setShouldGoPurchasePageAfterReadScamAlert(false);
            Log.d(TAG, "[Purchase] Notification sent and flags reset");
        } else {
            Log.d(TAG, "[Purchase] No purchase notification needed");
        }
    }

    /**
     * Check if Caring Circle promote dialog should be shown
     */
    private void checkAndShowCaringCirclePromoteDialog() {
        // The reason string "resume" only labels the decision. The slot and show checks come later
        // in showCaringCirclePromoteDialog.
        CcPromoDecision decision = CcPromoCoordinator.get(this).recompute("resume");
        if (!decision.shouldPrompt) {
            return;
        }
        showCaringCirclePromoteDialog();
    }

    /**
     * Show Caring Circle promote dialog
     */
    private void showCaringCirclePromoteDialog() {
        final com.pelsavio.caringcircle.promo.CcPromoCoordinator coordinator =
                com.pelsavio.caringcircle.promo.CcPromoCoordinator.get(this);
        // A prompt slot is held from here until the dialog is shown, so two callers cannot raise
        // the promote dialog at once. Every path that ends without showing it has to call
        // releasePromptSlot(), or later prompts stay blocked.
        if (!coordinator.tryAcquirePromptSlot()) {
            return;
        }
        
        // Show the dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay the activity may be finishing or destroyed. Adding a fragment
                // then would fail, so the slot is released and nothing is shown.
                if (isFinishing() || isDestroyed()) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event("show-skipped", "activity finishing/destroyed");
                    coordinator.releasePromptSlot();
                    return;
                }

                // The decision is computed again because license or Caring Circle state can change
                // during the 500 ms delay. The decision made at acquire time may be stale by now.
                com.pelsavio.caringcircle.promo.CcPromoDecision fresh =
                        coordinator.recompute("show");
                if (!fresh.shouldPrompt) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event(
                            "show-skipped", "state changed before show, path=" + fresh.logPathId());
                    coordinator.releasePromptSlot();
                    return;
                }
                com.pelsavio.caringcircle.promo.CcPromoLog.event(
                        "show", "state=" + fresh.state + " path=" + fresh.logPathId());
                try {
                    caringCirclePromoteDialog = CaringCirclePromoteDialog.newInstance();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(caringCirclePromoteDialog, "CaringCirclePromoteDialog");
                    // This runs from a delayed callback that may fire after onSaveInstanceState,
                    // where a plain commit() would throw.
                    ft.commitAllowingStateLoss();
                    // The shown flag and markPromptShown are recorded only after the transaction
                    // was committed without an exception.
                    SharedPrefHelper.setCaringCirclePromoteDialogShown(true);
                    coordinator.markPromptShown(fresh);
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse().createEvent("EV_CC_Promote_Dialog_Shown_After_IAP"));
                } catch (Exception e) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event(
                            "show-failed", "e=" + e.getMessage());
                    coordinator.releasePromptSlot();
                    Log.e(TAG, "[CaringCirclePromo] Failed to show dialog: " + e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Navigate to purchase page after reading ScamRadar
     */
    public void goPurchaseAfterReadScamRadar() {
        try {
            Intent intent = new Intent(this, PurchaseActivity.class);
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "scamradar");
            // Request code 736 identifies the purchase result when it comes back to this activity.
            startActivityForResult(intent, 736);
            Log.i(TAG, "goPurchaseAfterReadScamRadar directing to purchase page");
        } catch (Exception e) {
            Log.e(TAG, "goPurchaseAfterReadScamRadar Failed, expection: " + e.getMessage());
        }
    }

    /**
     * Send a local notification that opens the purchase page
     */
    public void sendGoPurchaseNotificationAfterReadScamRadar() {
        try {
            Intent intent = new Intent(this, PurchaseActivity.class);
            // NEW_TASK and CLEAR_TOP let the notification open PurchaseActivity from outside the
            // app's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "scamradarnoti");

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras each time. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
            // later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Utils.sendLocalNotification(
                    getString(R.string.notification_scam_prevention_title),
                    getString(R.string.notification_scam_prevention_desc),
                    pendingIntent,
                    null
            );
            Log.i(TAG, "Scam prevention notification sent - directing to purchase page");

        } catch (Exception e) {
            Log.e(TAG, "Failed to send scam prevention notification: " + e.getMessage());
        }
    }

    /**
     * Get regional alert type key from config JSON based on user's country
     * @param index 1 selects config entry 3, anything else entry 4
     * @return TITLE_KEY from regional config JSON
     */
    private String getRegionalAlertType(int index) {
        try {
            // Get user's region based on country code
            String regionCode = "";
            int countryCode = Utils.getCountryCode();
            
            // Only 886 and 81 get their own region; any other code, 0 included, falls back to US.
            if (countryCode == 886) {
                regionCode = "TW";
            } else if (countryCode == 81) {
                regionCode = "JP";
            } else {
                regionCode = "US"; // default
            }
            
            Log.d(TAG, "Country code: " + countryCode + ", Region code: " + regionCode);
            
            // Map index to config position: index 1 -> 3, otherwise -> 4
            int configPosition = (index == 1) ? 3 : 4;
            
            // Load news config JSON
            InputStream is = getAssets().open("news_config.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            
            JSONObject config = new JSONObject(jsonString);
            // A missing region, a short SCAMS array or a missing key throws a JSONException. It is
            // caught below and the method returns an empty string.
            JSONObject regionConfig = config.getJSONObject(regionCode);
            JSONArray scams = regionConfig.getJSONArray("SCAMS");
            JSONObject selectedScam = scams.getJSONObject(configPosition);
            JSONObject summary = selectedScam.getJSONObject("SUMMARY");
            String titleKey = summary.getString("TITLE_KEY");
            
            return titleKey;
        } catch (Exception e) {
            Log.e(TAG, "Error getting regional alert type: " + e.getMessage());
            return "";
        }
    }

}
