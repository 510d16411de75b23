/*
 * Shows the splash screen and picks the next screen. Before the layout is set, an incoming app
 * link may store an invite code in shared preferences. Two main-thread handlers then race.
 * checkUpgrade runs checkForceUpdate, which waits for remote config and may ask the store for a
 * version, while upgradeTimeout fires after 3 seconds. Both paths route by license state to the
 * onboarding flow, after a further 1 second, or to the EULA or promo screens, and a required
 * upgrade opens ForceUpgradeActivity instead.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class SplashActivity extends BaseAppCompatActivity {
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Created on the UI thread in onCreate, so its posts run on the main looper; the timeout
     * clears anything still queued on it.
     */
    Handler checkUpgrade;
    /**
     * Holds the 3-second fallback; the version-check path clears it so the two paths don't both
     * navigate.
     */
    Handler upgradeTimeout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        // ---------- 加入 App Link bootstrap ----------
        // 先根據 Intent 裡的 Uri，判斷是否為 App Link，並且把邀請碼寫入 SharedPrefHelper。
        handleAppLink();

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);

        checkUpgrade = new Handler();
        // With a budget of 5, remote config is polled up to six times at 500 ms, which is about
        // the same 3 seconds as the timeout. The callback cancels the fallback first, then routes.
        checkUpgrade.post(() -> checkForceUpdate(5, () -> runOnUiThread(() -> {
            if (upgradeTimeout != null)
                upgradeTimeout.removeCallbacksAndMessages(null);
            // A license counts as usable only when it is authorized and not in the invalid state;
            // otherwise the EULA path waits up to six 1-second retries for remote config.
            if (LicenseHelper.isAuthorized() && !LicenseState.isInvalidState() ) {
                // valid license, go origin flow
                originOnboardingFlow();
            } else {
                gotoEULA(5);
            }
        }) ));

        // 创建一个处理延迟任务的Handler
        upgradeTimeout = new Handler();
        // 设置3秒超时机制 - 如果3秒后版本查询还没结束就直接跳过，进行下一步处理
        upgradeTimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 如果超时了，认为版本查询结束，直接进入下一个页面
                if ( checkUpgrade != null)
                    checkUpgrade.removeCallbacksAndMessages(null);

                // Same license test as the check path, but a failure goes straight to
                // EulaActivity, skipping gotoEULA's remote-config wait and its promo branch.
                if (LicenseHelper.isAuthorized() && !LicenseState.isInvalidState() ) {
                    // valid license, go origin flow
                    originOnboardingFlow();
                } else {
                    // 3秒超时后跳转到EULA页面
                    Intent intent = new Intent(SplashActivity.this, EulaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000); // 3秒
    }
    @Override
    protected void onStart() {
        // The flag takes the call's return value, so a false result makes the next onStart try
        // again. The last argument is true only when gesture navigation is off.
        if( !fillWindowHandled ) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    private void originOnboardingFlow() {
        // Short delay before leaving the splash screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The debug flag sends the user through the onboarding flows even when the intro
                // is already marked done.
                boolean forceOnboardingDebug = SharedPrefHelper.isForceOnboardingDebugEnabled();
                
                if (SharedPrefHelper.getIntroPageDone() && !forceOnboardingDebug) {
                    // All prerequisite flows are done, proceed to MainActivity
                    Log.d(TAG, "[CCInvite] originOnboardingFlow - preparing to start MainActivity");
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extras and the deep-link Uri are both copied so MainActivity sees what
                    // launched the splash.
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        intent.putExtras(getIntent());
                        Log.d(TAG, "start MainActivity maybe with intent : " + Utils.bundleToString(getIntent().getExtras()));
                    }
                    // Forward any deep link data from SplashActivity to MainActivity
                    if (getIntent() != null && getIntent().getData() != null) {
                        intent.setData(getIntent().getData());
                        Log.d(TAG, "[CCInvite] Forwarding deep link data to MainActivity: " + getIntent().getData().toString());
                    } else {
                        Log.d(TAG, "[CCInvite] No deep link data to forward");
                    }
                    // setFlags replaces the CLEAR_TOP|NEW_TASK flags with CLEAR_TOP|SINGLE_TOP, so
                    // an existing MainActivity on top is reused rather than recreated.
                    if ( MainApplication.resetFromScamAlertNotification )
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    Log.d(TAG, "start MainActivity with intent : " + Utils.bundleToString(intent.getExtras()));
                    Log.d(TAG, "[CCInvite] Starting MainActivity now");
                    startActivity(intent);
                } else {
                    // Some prerequisite flow is not done, or force onboarding debug enabled
                    // Find and launch the first incomplete flow
                    if (forceOnboardingDebug) {
                        Log.d(TAG, "[ForceOnboarding] Force onboarding debug enabled, launching first incomplete flow");
                    }
                    // Gets the original intent so the chosen flow can read its extras and data.
                    FlowManager.startFirstIncompleteFlow(SplashActivity.this, getIntent());
                }

                // Runs in both branches, so the splash is removed from the back stack.
                finish();
            }
        }, 1000); // 1-second delay
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }
    /**
     * Polls remote config every 500 ms while retryMax is 0 or more. Called with 5, it checks at 5,
     * 4, 3, 2, 1 and 0 and goes on at -1, whether or not config is ready. If the feature is off,
     * the callback runs at once. Otherwise the store version is fetched asynchronously and the
     * callback runs only when no upgrade is needed. On a fetch error or a parse failure, it never
     * runs and the 3-second timeout routes instead.
     */
    private void checkForceUpdate(int retryMax, Runnable onNoForceUpdateNeeded ) {
        // 如果 Remote Config 尚未完成，延遲再檢查
        if (!SharedPrefHelper.getRemoteConfigDone() && retryMax >= 0) {
            Log.d(TAG, "Remote config not ready yet, retry count : " + retryMax);
            // 延遲 500ms 再檢查
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(() -> runOnUiThread(() -> checkForceUpdate(retryMax - 1, onNoForceUpdateNeeded)), 500);
            return;
        }

        Log.d(TAG, "checkForceUpdate");
        
        // 检查强制升级功能是否启用
        if (!SharedPrefHelper.getEnableForceUpgradeFeature()) {
            Log.d(TAG, "Force upgrade feature is disabled");
            onNoForceUpdateNeeded.run();
            return;
        } else {
            // 功能启用时，优先异步执行版本检查，避免阻塞当前线程
            Utils.getStoreVersion(new Utils.VersionCallback() {
                @Override
                public void onVersionReceived(String storeVer) {
                    //因为本地已经记录forceUpgradeVer的内容，只是启动的时候才检测
                    try {
                        // 当前版本号
                        Integer verCode = 2649;
                        Integer storeVerCode = Integer.parseInt(storeVer);
                        Integer forceUpgradeVerCode = Integer.parseInt(SharedPrefHelper.getForceUpgradeVersion());
                        // 显式地检查版本代码是否有效 (0表示无效/未初始化)
                        Log.d(TAG,String.format("Final Version compare, currentVer: %s, storeVer:%s, forceUpgradeVer: %s",Integer.toString(verCode),storeVer,SharedPrefHelper.getForceUpgradeVersion()));
                        // A zero store or force version counts as unset. Example: current 2649,
                        // store 2700, force 2650 gives an upgrade. With force 2649 there is none,
                        // because it is not greater than the current version. A current version of
                        // 1 never triggers an upgrade.
                        boolean shouldForceUpgrade = (storeVerCode != 0) &&
                                (forceUpgradeVerCode != 0) &&
                                (storeVerCode >= forceUpgradeVerCode) &&
                                (forceUpgradeVerCode > verCode) &&
                                (verCode != 1); // 加入检查当前版本不为1的条件
                        // Both handlers are cleared and the callback is not run, so only
                        // ForceUpgradeActivity is opened; the splash itself is not finished here.
                        if(shouldForceUpgrade) {
                            // 取消超时检查，因为版本检查已经返回结果
                            if (upgradeTimeout != null)
                                upgradeTimeout.removeCallbacksAndMessages(null);
                            if (checkUpgrade != null)
                                checkUpgrade.removeCallbacksAndMessages(null);

                            // 需要强制升级，跳转到ForceUpgradeActivity
                            Intent it = new Intent(SplashActivity.this, ForceUpgradeActivity.class);
                            startActivity(it);
                        } else {
                            Log.d(TAG, "No need to force upgrade - version check completed before timeout");
                            // 取消超时检查
                            if (upgradeTimeout != null)
                                upgradeTimeout.removeCallbacksAndMessages(null);

                            onNoForceUpdateNeeded.run();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "check force upgrade parse error e : " + e.getMessage());
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "check force upgrade failed e : " + e.getMessage());
                    // 版本检查失败了不退出，由超时机制继续执行正常流程
                }
            } );

            // 版本检查已异步触发，后续流程（gotoEULA 等）应等待回调或超时机制决定。
            Log.d(TAG, "Force upgrade check started in background, waiting for result or timeout");
            return;
        }
    }

    /**
     * Skips work once the activity is finishing, for example after the timeout has already
     * navigated. Otherwise it waits for remote config in 1-second steps; with 5 that is up to six
     * waits, after which it proceeds either way.
     */
    private void gotoEULA(int retryMax) {
        if ( isFinishing() || isDestroyed() ) {
            Log.d(TAG, "gotoEULA: SplashActivity already finishing, skip");
            return;
        }
        // 等待 RemoteConfig 完成，每秒重試一次，直到 retryMax 用完
        if (!SharedPrefHelper.getRemoteConfigDone() && retryMax >= 0) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            gotoEULA(retryMax - 1);
                        }
                    });
                }
            }, 1000);
            return;
        }

        // An old EULA acceptance without the V2 one sends the user to PromoActivity. Every other
        // case, including a fresh install, goes to EulaActivity.
        if (SharedPrefHelper.getEulaAccepted() && !SharedPrefHelper.getV2EulaAccepted()) {
            // 升级场景：本地已有旧 EULA 记录但没有 V2 EULA 记录，先跳到 PromoActivity 展示新增内容
            Intent it = new Intent(SplashActivity.this, PromoActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        } else {
            // 新安装或旧安装都没有都先跳到 EULA 页面。
            Intent it = new Intent(SplashActivity.this, EulaActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        }
    }

    /**
     * 處理 App Link，從 Intent 取出進來的 Uri（由 onCreate() 呼叫）。
     * 依 path 分流，只處理 /scam-check/global，其他一概略過。
     * 解析 ccInviteCode 與 redeem_code，並寫入 CC invite_code。
     */
    private void handleAppLink() {
        // 從 Intent 取出進來的 Uri。
        Uri uri = getIntent().getData();
        // Launches without data leave preferences untouched.
        if (uri == null) return;

        // 確認 Host 是否為支援的 App Link。
        String host = uri.getHost();
        // A null host fails both equals checks, so the method returns.
        if (!"api.link.example".equals(host) &&
            !"api.dev-link.example".equals(host)) return;

        // 取出 Path，先看是不是 /scam-check/global。
        String path = uri.getPath();
        Log.d(TAG, "[AppLink] Received App Link: " + uri.toString());
        Log.d(TAG, "[AppLink] Host: " + host);
        Log.d(TAG, "[AppLink] Path: " + path);

        // 只處理 /scam-check/global，其他一概略過。
        if (path == null || !path.startsWith("/scam-check/global")) return;

        // 只在 /scam-check/global 流程中，解析邀請碼。
        String code = uri.getQueryParameter("ccInviteCode");
        // ccInviteCode wins; redeem_code is read only when the first is absent or empty.
        if (TextUtils.isEmpty(code)) {
            code = uri.getQueryParameter("redeem_code");
        }
        Log.d(TAG, "[AppLink] code: " + code);

        // 在 handleAppLink()中的 /scam-check/global 分支，解析 ccInviteCode 與 redeem_code，寫入 CC invite_code。
        if (!TextUtils.isEmpty(code)) {
            // 直接保存 invite_code，供後續入口使用。
            Log.d(TAG, "[AppLink] Saving code as CC invite code: " + code);
            SharedPrefHelper.setCCInviteCode(code);
        }
    }
}
