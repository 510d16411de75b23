package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.ArrayList;
import java.util.Date;

/**
 * The home screen hosts the call block, lookup, SMS filter and deepfake fragments. It also drives
 * the runtime permission chains that those features request by numeric code.
 */
public class MainActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    ImageView ivHomeSetting;
    RelativeLayout rlTop;
    LinearLayout llStageDesc;
    TextView tvStage;
    TextView tvStageDesc;
    LottieAnimationView dlaStage;
    CallBlockFragment mCallBlockFragment;
    LookupFragment mLookupFragment;
    SMSFilterFragment mSMSFilterFragment;
    DeepfakeFragment mDeepfakeFragment;
    RelativeLayout rlStageBackground;
    CardView cvNotification;
    CardView cvNotificationEnable;
    TextView tvNotificationTitle;
    TextView tvNotificationDesc;
    Button btnNotificationSetupAction;
    TextView tvNotificationEnabledTitle;
    RelativeLayout rlHome;
    ScrollView svHome;
    CardView cvFreeTrialCard;
    ConstraintLayout rlFreeTrialCard;
    TextView tvFreeTrialEnds;
    RelativeLayout rlPermissionSetup;
    TextView tvPermissionSetupTitle;
    TextView tvPermissionSetupDesc;
    Button btnPermissionSetupAction;
    ImageView ivPermissionSetup;
    RelativeLayout rlPermissionDone;
    Button btnPermissionDoneAction;
    /**
     * Switching tabs updates this value, and the 1015 handler reads it to decide which feature's
     * permission chain to continue.
     */
    State mState = State.HOME;
    /**
     * Set before a 1003 request when an activity should open once that permission is granted. It
     * is started and cleared on the grant path only.
     */
    Intent mGrantPhonePermissionCallbackIntent = null;
    public enum State { HOME, CALLBLOCK, SMSFILTER, DEEPFAKE, NEWS, LOOKUP }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        switch(requestCode){
            case 1003:{
                // An empty grantResults array counts as a denial. Only the first entry is checked,
                // so each code here stands for a single permission.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    // The chain never goes on to request 1001 from this handler. Any other code
                    // returned is requested next.
                    if(nextPermissionRequest != 1001) {
                        Permission.grantPermission(getInstance(), nextPermissionRequest);
                    }
                    // The pending intent is started once and then cleared, so a later 1003 grant
                    // cannot launch it again. The return also skips everything after the switch.
                    if(mGrantPhonePermissionCallbackIntent != null) {
                        startActivity(mGrantPhonePermissionCallbackIntent);
                        mGrantPhonePermissionCallbackIntent = null;
                        return;
                    }
                    break;
                }
                if(grantResults.length > 0) {
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                } else {
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                // A denial that arrives less than 500 ms after Permission recorded the request
                // sends the user to the permission page and stops here. For example, requested at
                // 10 000 ms and answered at 10 300 ms gives 300 < 500, so the page opens and 1004
                // is not requested.
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1003) < 500) {
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                // A slow denial of 1003 still moves on to request 1004, so the call block chain
                // keeps going past a refused step.
                Permission.grantPermission(getInstance(), 1004);
                break;
            }
            case 1004:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    // A denial still advances the chain: the two-argument form is given the denied
                    // code, and that request is sent before the 500 ms check below. A quick denial
                    // therefore both requests the next code and opens the permission page.
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock, requestCode);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1004) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case 1005:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock, requestCode);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1005) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case 1006:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    // 0 means no necessary SMS permission is left. Only then is the system SMS
                    // load started.
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    // The load is cancelled before it is executed, so a load already running is
                    // restarted with the new permission set instead of running twice.
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary, requestCode);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                    }
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                // Only a denial that is not answered with the permission page turns the SMS filter
                // off. After a quick denial, the filter setting is left as it was.
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1006) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            case 1007:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1007) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case 1008:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    break;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    // Unlike 1006, the single-argument form is used here, so the next request is
                    // looked up from the whole necessary list rather than from after 1008.
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                    }else{
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                    }
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1008) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            case 1009:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    // Start to load SMS once all necessary permissions are granted
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1009) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            case 1010:{
                // For 1010 both outcomes fall through to the same return; a grant does not request
                // any further permission.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                }else{
                    if(grantResults.length > 0){
                        Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    }else{
                        Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    }
                    if(new Date().getTime() - Permission.getPermissionRequestedTime(1010) < 500){
                        Permission.openPermissionPage(this, requestCode);
                    }
                }
                MainApplication.getTopActivity();
                return;
            }
            case 1012:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1012) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case 1013:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(1013) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case 1015:{

                // The lookup fragment is told the outcome whether it is a grant or a denial, and
                // it is told before any other view is updated.
                boolean fgGrated = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                mLookupFragment.onNotificationPermissionResult(fgGrated);

                if(fgGrated){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    AppScanHelper.INSTANCE.applyRealtimeScanState();

                    // The notification card is finished only when it is still showing, so a grant
                    // made from another screen does not run notificationDone on a hidden card.
                    if (cvNotification.getVisibility() == View.VISIBLE) {
                        notificationDone();
                    }
                    mDeepfakeFragment.refreshUI();

                    // The deepfake permission chain continues only while that tab is current. On
                    // other tabs a grant just refreshes the deepfake view.
                    if (mState == State.DEEPFAKE) {
                        int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.Deepfake);
                        Permission.grantPermission(getInstance(), nextPermissionRequest);
                    }

                }else{
                    if(grantResults.length > 0){
                        Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    }else{
                        Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    }
                    if(new Date().getTime() - Permission.getPermissionRequestedTime(1015) < 500){
                        Permission.openPermissionPage(this, requestCode);
                    }
                }
                // This runs after either a grant or a denial of 1015, so the SMS chain moves on
                // even when notifications are refused.
                if (mState == State.SMSFILTER) {
                    ArrayList<Integer> requestList = Permission.getPermissionList(Permission.Feature.SMSFilter_Necessary);
                    int nextPermissionRequest = 0;
                    // If 1015 is not in the necessary list, indexOf gives -1, nothing is scanned
                    // and nextPermissionRequest stays 0.
                    int index = requestList.indexOf(1015);
                    // Find the first not yet granted permission after the notification one
                    if (index >= 0) {
                        // Only codes after 1015 are checked, so an earlier code that is still
                        // missing is not requested again from here.
                        for (int i = index+1; i < requestList.size(); i++) {
                            int request = requestList.get(i);
                            if (!Permission.checkPermission(request)) {
                                nextPermissionRequest = request;
                                break;
                            }
                        }
                    }
                    if (nextPermissionRequest != 0) {
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    // mSMSFilterFragment is null-checked only on this path; the other cases call
                    // it directly.
                    if(mSMSFilterFragment != null) {
                        mSMSFilterFragment.contentListUpdated();
                        showNotificationListenerBeforeRefresh();
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * All views must be bound before the listeners and visibility calls below, because each of
     * those reads the fields assigned here.
     */
    private void initHomePage(){
        rlHome = (RelativeLayout)findViewById(R.id.rlHome);
        svHome = (ScrollView)findViewById(R.id.svHome);
        rlTop = (RelativeLayout)findViewById(R.id.rlTop);
        llStageDesc = (LinearLayout)findViewById(R.id.llStageDesc);
        tvStage = (TextView)findViewById(R.id.tvStage);
        dlaStage = (LottieAnimationView)findViewById(R.id.dlaStage);
        tvStageDesc = (TextView)findViewById(R.id.tvStageDesc);
        rlStageBackground = (RelativeLayout)findViewById(R.id.rlStageBackground);
        ivHomeSetting = (ImageView)findViewById(R.id.ivHomeSetting);
        cvNotification = (CardView)findViewById(R.id.cvNotification);
        tvNotificationTitle = (TextView)findViewById(R.id.tvNotificationTitle);
        tvNotificationDesc = (TextView)findViewById(R.id.tvNotificationDesc);
        btnNotificationSetupAction = (Button)findViewById(R.id.btnNotificationSetupAction);
        cvNotificationEnable = (CardView)findViewById(R.id.cvNotificationEnable);
        tvNotificationEnabledTitle = (TextView)findViewById(R.id.tvNotificationEnabledTitle);
        cvFreeTrialCard = (CardView)findViewById(R.id.cvFreeTrialCard);
        rlFreeTrialCard = (ConstraintLayout)findViewById(R.id.rlFreeTrialCard);
        tvFreeTrialEnds = (TextView)findViewById(R.id.tvFreeTrialEnds);
        rlFreeTrialCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_FreeTrialCard_Click"));
                Intent purchase = new Intent(MainActivity.this, PurchaseActivity.class);
                purchase.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "homepage");
                // The purchase screen is opened for a result, so the outcome comes back to this
                // activity under request code 736.
                startActivityForResult(purchase, 736);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_IAPPage_Click"));
            }
        });

        // This call comes after the free trial card is bound and before the permission views are
        // bound, so it must not touch rlPermissionSetup or rlPermissionDone.
        initCaringCircleEntryCard();

        rlPermissionSetup = (RelativeLayout)findViewById(R.id.rlPermissionSetup);
        tvPermissionSetupTitle = (TextView)findViewById(R.id.tvPermissionSetupTitle);
        tvPermissionSetupDesc = (TextView)findViewById(R.id.tvPermissionSetupDesc);
        btnPermissionSetupAction = (Button)findViewById(R.id.btnPermissionSetupAction);
        ivPermissionSetup = (ImageView)findViewById(R.id.ivPermissionSetup);

        rlPermissionDone = (RelativeLayout)findViewById(R.id.rlPermissionDone);
        btnPermissionDoneAction = (Button)findViewById(R.id.btnPermissionDoneAction);

        Utils.setTextViewBold(tvNotificationTitle);
        Utils.setTextViewBold(tvNotificationEnabledTitle);
        initAlertPager();
        // Called only after initAlertPager, so the progress display is set up once the pager
        // exists.
        updatePermissionProgress();

        svHome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x0, int y0, int oldX, int oldY) {
                // The status bar is transparent only when the page is scrolled fully to the top.
                // Any offset gives it a solid colour so it stays visible over the content.
                if(y0 == 0){
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }else{
                    getWindow().setStatusBarColor(getColor(R.color.grey_60_222222));
                }
            }
        });
        ivHomeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        btnPermissionSetupAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_ProtectPage_Click"));
                Intent intent = new Intent(MainActivity.this, ProtectionActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        btnPermissionDoneAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProtectionActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        cvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Permission.grantPermission(MainActivity.this, 1015);
            }
        });

        btnNotificationSetupAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_Noti_AllowNow"));
                Permission.grantPermission(MainActivity.this, 1015);
            }
        });
        // The prompt card shows only while 1015 is not granted. The enabled card always starts
        // hidden and is shown elsewhere.
        if (Permission.checkPermission(1015)) {
            cvNotification.setVisibility(View.GONE);
        } else {
            cvNotification.setVisibility(View.VISIBLE);
        }
        cvNotificationEnable.setVisibility(View.GONE);
        // The stage animation is loaded only when it is not already playing, so running this
        // method again does not restart an animation in progress.
        if (!dlaStage.isAnimating()) {
            loadStageAnimation();
        }
    }
    /**
     * Binds the caring circle entry card and sets its click handler, or hides the card for
     * licenses that do not qualify.
     */
    private void initCaringCircleEntryCard() {
        // The card is kept only for a trial license, a fully expired license, or a license with
        // the caring circle feature. In every other case it is hidden.
        if (!(LicenseState.isTrialLicense() || LicenseState.isFullExpiredLicense() || LicenseHelper.hasCaringCircleFeature())) {
            View caringView = findViewById(R.id.includeCaringCircleEntry);
            if (caringView != null) {
                caringView.setVisibility(View.GONE);
            }
            return;
        }

        View caringView = findViewById(R.id.includeCaringCircleEntry);
        // If the layout lacks the include or its inner views, the method returns quietly. The card
        // is then left without a click listener and is not refreshed.
        if (caringView == null) {
            return;
        }
        TextView tvYourCircle = caringView.findViewById(R.id.tvYourCircle);
        CardView cvCaringCircleEntry = caringView.findViewById(R.id.cvCaringCircleEntry);
        if (tvYourCircle == null || cvCaringCircleEntry == null) {
            return;
        }

        Utils.setTextViewBold(tvYourCircle);
        cvCaringCircleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCaringCircleClick();
            }
        });
        // The refresh runs only after the listener is attached, so it never shows a card that
        // cannot be tapped.
        refreshCaringCircleEntryCard();
    }

}
