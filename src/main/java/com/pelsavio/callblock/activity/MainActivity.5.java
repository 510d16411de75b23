package com.pelsavio.callblock.activity;

import android.content.Intent;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.event.ShowToastEvent;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import java.util.ArrayList;
import java.util.Date;

import net.openid.appauth.AuthState;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseAppCompatActivity{
    /**
     * Screens the activity can switch to through changeState.
     */
    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,
        LOOKUP
    }
    private final String TAG = getClass().getSimpleName();

    private static final int REQUEST_CODE_PURCHASE  = 736;
    private static final int REQUEST_CODE_SURVEY = 9001;
    private static final int REQUEST_CODE_AUTH = 100;
    private static final int REQUEST_CODE_END_SESSION = 101;
    private static final int REQUEST_CODE_AUTH_FROM_DIALOG = 102;

    private CaringCirclePromoteDialog caringCirclePromoteDialog = null;

    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;

    Runnable mGrantSMSPermissionCallback = null;

    public static boolean processSignOut;
    private boolean isWaitingForListenerResult = false;
    public static boolean autoOpenSMSList = true;


    ArrayList<String>pendingAddTrendKeywords = new ArrayList<>();

    /**
     * Routes every result by request code. Codes without a named constant are compared as
     * literals, and unknown codes are ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        
        if (requestCode == 1018) {
            Log.d(TAG, "onActivityResult REQUEST_CODE_NOTIFICATION_LISTENER");
            isWaitingForListenerResult = false;
            stopListenerPolling();
            // A next-request code of 0 means nothing is left to request, so the SMS filter list is
            // refreshed instead.
            int requestCode1 = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
            if(requestCode1 != 0) {
                requestSMSNecessaryPermission(requestCode1);
            }
            else if (mSMSFilterFragment != null) {
                mSMSFilterFragment.contentListUpdated();
                mSMSFilterFragment.refreshUI();
            }
        }
        else if (requestCode == 1011) {
            SharedPrefHelper.setNeedOpenOverlayPermissionSetting(false);
        }
        else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult RESULT_OK");
                mCallBlockFragment.refreshUI();
                int requestCode1 = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                Permission.grantPermission(MainActivity.getInstance(), requestCode1);
            }
            else {
                Log.d(TAG, "onActivityResult RESULT_CANCELED");
                // A cancel that arrives under 500 ms after the recorded request time is handled by
                // opening the default-app settings screen. A slower cancel falls through to
                // requesting permission 1003 instead.
                if (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode) < 500) {
                    Permission.openDefaultAppSetting(this, requestCode);
                }
                else {
                    Permission.grantPermission(MainActivity.getInstance(), 1003);
                }
            }
        }
        else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult RESULT_OK");
                int requestCode1 = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                if (requestCode1 != 0){
                    Permission.grantPermission(MainActivity.getInstance(), requestCode1);
                }
                else {
                        // Cancel before execute so only one load of the system SMS runs, restarted
                        // with the new permission.
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                }
             
                // The callback is cleared after running so a later result for the same request
                // cannot fire it twice.
                if (mGrantSMSPermissionCallback != null) {
                    mGrantSMSPermissionCallback.run();
                    mGrantSMSPermissionCallback = null;
                }

                // add trend keyword to sms filter
                if (pendingAddTrendKeywords != null && !pendingAddTrendKeywords.isEmpty()) {
                    KeywordDBHelper.getInstance().addKeyword(pendingAddTrendKeywords,
                            KeywordDBHelper.FilterBy.KEYWORD.ordinal(),
                            KeywordDBHelper.SortInto.JUNK.ordinal());
                }

            }
            else {
                Log.d(TAG, "onActivityResult RESULT_CANCELED");
                // Same 500 ms rule as the call-block branch. A cancel faster than that opens the
                // default-app settings screen rather than re-prompting.
                if (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode) < 500) {
                    Permission.openDefaultAppSetting(this, requestCode);
                }
                else {
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary : " + Permission.checkPermission(Permission.Feature.SMSFilter_Necessary));
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary next : " + Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary));
                    // Even though the default-SMS request was cancelled, the SMS list is reloaded
                    // when the necessary SMS permissions are already granted.
                    if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                        showNotificationListenerBeforeRefresh();
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                    }
                    // If the app is default SMS despite the cancel, the next SMS filter permission
                    // is requested and the pending callback is consumed as on success.
                    if(Permission.checkDefaultSMS()) {
                        Log.d(TAG, "reload SMS");
                        int requestCode1 = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                        Permission.grantPermission(MainActivity.getInstance(), requestCode1);
                        if (mGrantSMSPermissionCallback != null) {
                            mGrantSMSPermissionCallback.run();
                            mGrantSMSPermissionCallback = null;
                        }
                    }

                }

                // On cancel the queued keywords are dropped, so they are never added without the
                // grant.
                pendingAddTrendKeywords = new ArrayList<>();

            }
        }
        else if (requestCode == REQUEST_CODE_PURCHASE) {
            if (resultCode == RESULT_OK) {
                // Show success message to user
                EventBus.getDefault().post(new ShowToastEvent(getString(R.string.iap_success_toast)));
                Log.d(TAG, "[CaringCirclePromo] IAP completed, will check and show promote dialog in onResume");
            }
        }
        else if (requestCode == REQUEST_CODE_SURVEY) {
            if (resultCode == RESULT_OK) {

                // valueOf throws if this extra is not a SurveyType constant name.
                String surveyType = data.getStringExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE");

                InAppSurveyUtil.SurveyType surveyUse = InAppSurveyUtil.SurveyType.valueOf(surveyType);

                DialogUtils.showSurveyFinishedPopup(this, surveyUse);

            }
        }
        else if (requestCode == REQUEST_CODE_END_SESSION) {
            // The sign-out flag is cleared whatever the result, so a cancelled end-session does
            // not leave it set.
            processSignOut = false;
            if (resultCode == RESULT_OK) {
                AuthHelper.handleEndSessionResponse(data, "MainActivity");
                AuthHelper.cleanupSharedPref(this);
            }
        }
        else if (requestCode == REQUEST_CODE_AUTH || requestCode == REQUEST_CODE_AUTH_FROM_DIALOG) {
            // Final so the anonymous callbacks below can read it after this method returns.
            final boolean isFromDialog = (requestCode == REQUEST_CODE_AUTH_FROM_DIALOG);
            
            // Check if sign-in was successful by looking at SharedPref
            String authResult = SharedPrefHelper.getAuthResult();
            
            // If authResult is not empty, sign-in was successful
            // If authResult is empty and resultCode is not OK, user cancelled
            if (resultCode != RESULT_OK && authResult.isEmpty()) {
                Log.d(TAG, "Sign in cancelled by user (resultCode: " + resultCode + ")");
                // Dialog callbacks fire only for sign-ins started from the dialog, and only while
                // the dialog field is set.
                if (isFromDialog && caringCirclePromoteDialog != null) {
                    Log.d(TAG, "Notifying dialog about sign in cancellation");
                    caringCirclePromoteDialog.onSignInFailed();
                }
                // Returning here skips handleAuthorizationResponse entirely, so no auth state is
                // processed for a cancelled sign-in.
                return;
            }
            
            AuthHelper.handleAuthorizationResponse(data, new AuthHelper.OnAuthStateReadyHandler() {
                @Override
                public void onComplete(AuthState currentAuthState) {
                    // An unauthorized state reaching onComplete takes no action and notifies no
                    // one.
                    if (currentAuthState.isAuthorized()) {
                        Log.d(TAG, "Sign in success - handling license transfer and fetching Caring Circle data");
                        Log.d(TAG, "Sign in from dialog: " + isFromDialog + " (requestCode: " + requestCode + ")");
                        
                        // Notify dialog about sign in success if it was from dialog
                        if (isFromDialog && caringCirclePromoteDialog != null) {
                            Log.d(TAG, "Notifying dialog about sign in success");
                            caringCirclePromoteDialog.onSignInSuccess();
                        }
                        
                        // Handle license transfer using LicenseState utility
                        LicenseState.handleSignInComplete("MainActivity", new Runnable() {
                            @Override
                            public void run() {
                                // License transfer error callback
                                Log.e(TAG, "License transfer error after sign in");
                                // Notify dialog about license transfer failure
                                if (isFromDialog && caringCirclePromoteDialog != null) {
                                    caringCirclePromoteDialog.onLicenseTransferFailed();
                                }
                            }
                        });
                        
                        // Fetch Caring Circle members data
                        CaringCircleDataManager.getInstance(MainActivity.this)
                            .fetchCaringCircleData(MainActivity.this, new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Caring Circle data fetched - refreshing card");
                                    // Update UI on main thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshCaringCircleEntryCard();
                                        }
                                    });
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "Failed to fetch Caring Circle data after sign in");
                                    // Even if fetch failed, refresh card
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshCaringCircleEntryCard();
                                        }
                                    });
                                }
                            });
                    }
                }

                @Override
                public void onFailed() {
                    Log.e(TAG, "Sign in authorization failed");
                    // Notify dialog about authorization failure if it was from dialog
                    if (isFromDialog && caringCirclePromoteDialog != null) {
                        Log.d(TAG, "Notifying dialog about sign in failure");
                        caringCirclePromoteDialog.onSignInFailed();
                    }
                }
            });
        }
        else if (requestCode == 9005) {
            if (resultCode == RESULT_OK) {
                changeState(State.CALLBLOCK);
            }
        }
        else if (requestCode == 9004) {
            if (resultCode == RESULT_OK) {
                // Set before changeState so the flag is already true when the SMS filter state is
                // entered.
                autoOpenSMSList = true;
                changeState(State.SMSFILTER);
            }
        }
    }

}
