/*
 * Watches accessibility events to read the URL shown in a supported browser, asks a cloud URL
 * check for a verdict, and opens a block page when the verdict is Block. onAccessibilityEvent
 * hands browser events to checkContainURL on a background task, which reads the address field from
 * the active window's node tree, or else the event's content description, and passes new URLs to
 * updateURL. updateURL runs one check at a time under the class lock, waits for wtpCheck's
 * callback on a helper thread, and records the verdict in the static fields lastURL, lastAction,
 * lastURLCategory and isScoreBlock. Child handlers built in onServiceConnected get copies of
 * events on a three-thread pool and report URLs back through callbacks, where blocks show a popup
 * instead of a block page. A receiver for database updates clears lastURL, so the same URL is
 * checked again after either website list changes.
 */
package com.pelsavio.callblock.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckURLResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmmssuite.core.util.PackageUtil;
import com.pelsavio.tmmssuite.wtp.browseroper.AccessibilityInterface;
import com.pelsavio.tmmssuite.wtp.browseroper.IMAccessibility;
import com.pelsavio.tmmssuite.wtp.browseroper.IMBlockAccessibility;
import com.pelsavio.tmmssuite.wtp.browseroper.history.KindleBrowserCheck;
import com.pelsavio.tmmssuite.wtp.browseroper.history.SamsungGalaxyS4BrowserCheck;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.wtp.CategoryManager;
import com.pelsavio.wtp.SupportedBrowserList;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DetectionService extends AccessibilityService { 
    /**
     * Starts as the stock browser component and is replaced by checkPackage each time
     * onStartCommand runs.
     */
    public static ComponentName defaultBrowser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");

    static final String TAG = "DetectionService";
    /**
     * The URL most recently passed to updateURL, set before its check starts. checkContainURL
     * compares against it without regard to case to skip repeat checks, and DBUpdatedReceiver
     * resets it to null.
     */
    public static String lastURL;
    /**
     * True only when the latest verdict was Block; this is the value updateURL returns.
     */
    public static boolean lastCheckResult;
    /**
     * Package of the latest event that had one. It is written on the event thread and read on
     * check threads to aim the block page intent at that app.
     */
    public static String foregroundPackageName;
    /**
     * Minimum gap before the block page is reopened for a URL that is already known to be blocked.
     */
    private static final long BLOCK_PAGE_COOLDOWN_MS = 2000L;
    private static final long SCAM_NOTIFICATION_COOLDOWN_MS = 2000L;
    /**
     * Time in milliseconds of the last block page launch. It is stamped on a fresh block and on
     * each reopen, so the cooldown counts from the latest one.
     */
    private static long lastBlockPageShowTime = 0L;
    /**
     * True when the block came from the score threshold in wtpCheck. Each uncached updateURL
     * resets it to false.
     */
    public static boolean isScoreBlock;
    private static long lastScamWebsiteNotificationTime = 0L;
    private static final String DEFAULT_BROWSER_PACKAGE = "com.android.browser";
    private static final String DEFAULT_BROWSER_CLASS = "com.android.browser.Browser";
    private static final String DEFAULT_BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";
    private static final String DEFAULT_SETTING_PACKAGE = "com.android.settings";
    private static final String SAMSUNG_GALAXY_S4_BROWSER_PACKAGE = "com.sec.android.app.sbrowser";
    private static final String SAMSUNG_GALAXY_S4_BROWSER_ACTIVITY = "com.sec.android.app.sbrowser.SBrowserMainActivity";
    private static final String HTC_SENSE_BROWSER_PACKAGE = "com.htc.sense.browser";
    private static final String HTC_SENSE_BROWSER_ACTIVITY = "com.htc.sense.browser.BrowserActivity";


    /**
     * Set only by checkPackage. When true, showBlockPage uses ACTION_VIEW and aims at the stock
     * browser component instead of the foreground app.
     */
    private static boolean isSamsungS4 = false;
    /**
     * Raised before a check starts; the check thread polls it every 500 ms and the verdict
     * callback clears it.
     */
    private static boolean waitingResult = false;

    /**
     * Verdict for lastURL. checkContainURL reopens the block page for a repeated URL only while
     * this is Block.
     */
    public static Action lastAction;
    /**
     * First category of the last matched cloud result, or 0 when it had none; sent to the block
     * page as cat_id.
     */
    public static int lastURLCategory;
    
    private static boolean isProcessingAccessibilityFlow = true;


    /**
     * Child handlers created by createChild. Each one decides per event whether it wants a copy.
     */
    private List<AccessibilityInterface> m_Accessibilities = new ArrayList();
    /**
     * Registered lazily on the first event and unregistered and nulled in onDestroy, so at most
     * one registration is live through this field.
     */
    private static DBUpdatedReceiver mDBUpdatedReceiver;
    private ExecutorService m_Executor;
    /**
     * Size of the pool that runs child handlers, so no more than three of them handle events at
     * once.
     */
    private static final int MAX_EVENT_HANDLE_THREADS = 3;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Refreshes defaultBrowser and the isSamsungS4 flag. START_STICKY asks the system to
        // recreate the service if it is killed.
        Log.d(TAG, " onStartCommand");
        checkPackage(Global.sharedContext);
        return START_STICKY;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The permission argument means only senders holding that permission are delivered. The
        // flags overload exists from API 33, and RECEIVER_EXPORTED lets broadcasts from other apps
        // reach the receiver.
        if (mDBUpdatedReceiver == null) {
            mDBUpdatedReceiver = new DBUpdatedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelsavio.callblock.ApprovedWebsiteDBHelper.ACTION_DB_UPDATED");
            filter.addAction("com.pelsavio.callblock.BlockedWebsiteDBHelper.ACTION_DB_UPDATED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mDBUpdatedReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mDBUpdatedReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null);
            }
        }

        // Without a valid license nothing past this point runs, including the child handlers.
        if (!LicenseState.isValidLicense()) {
            return;
        }
        if (event.getPackageName() == null) {
            return;
        }
        foregroundPackageName = event.getPackageName().toString();

        final String packageName = event.getPackageName().toString();


        // The system recycles the event once this callback returns, so the background task works
        // on a copy and recycles it in finally.
        if (SupportedBrowserList.getInstance().contain(packageName)) {
            final AccessibilityEvent eventCopy = AccessibilityEvent.obtain(event);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkContainURL(eventCopy, packageName);
                    } finally {
                        eventCopy.recycle();
                    }
                }
            });
        }

        int eventType = event.getEventType();
        // Each child that accepts the event gets its own copy through distributeEvent.
        if (m_Accessibilities != null) {
            for (AccessibilityInterface ai : m_Accessibilities) {
                boolean need = ai.needToHandleEvent(event);
                if (need) {
                    distributeEvent(ai, event);
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, " onInterrupt");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.d(TAG, " onServiceConnected");

        // createChild builds each of these by reflection, so each class needs a constructor taking
        // (AccessibilityService, AccessibilityServiceInfo).
        Class[] services = {
                IMAccessibility.class,
                IMBlockAccessibility.class
        };
        // One empty info object is shared by every child.
        final AccessibilityServiceInfo c = new AccessibilityServiceInfo();
        for (Class clazz : services) {
            createChild(clazz, c);
        }

        m_Executor = Executors.newFixedThreadPool(MAX_EVENT_HANDLE_THREADS);
    }

    @Override
    public void onDestroy() {
        try {
            // Each teardown step has its own try, so a failed unregister does not stop the
            // children or the pool from shutting down.
            if(mDBUpdatedReceiver!=null) {
                try {
                    unregisterReceiver(mDBUpdatedReceiver);
                } catch (Exception ex) {
                    Log.e(TAG, "unregisterReceiver error : " + ex.getMessage());
                }
                mDBUpdatedReceiver = null;
            }
            // The null check in onAccessibilityEvent makes later events skip dispatch once the
            // list is nulled here.
            if (m_Accessibilities != null) {
                for (AccessibilityInterface ai : m_Accessibilities) {
                    ai.onDestroy();
                }

                m_Accessibilities.clear();
                m_Accessibilities = null;
            }

            if (m_Executor != null) {
                try {
                    // shutdownNow interrupts running handler tasks and drops queued event copies.
                    m_Executor.shutdownNow();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                m_Executor = null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "onDestroy error : " + ex.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Either database action clears lastURL, so the next sighting of the same URL is checked
     * against the updated lists instead of being skipped as a repeat.
     */
    public class DBUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.d(TAG, "DBUpdatedReceiver " + intent.getAction());
            if ("com.pelsavio.callblock.ApprovedWebsiteDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                Log.d(TAG, "DBUpdatedReceiver ApprovedWebsiteDBHelper.ACTION_DB_UPDATED");
                lastURL = null;
            }

            if ("com.pelsavio.callblock.BlockedWebsiteDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                Log.d(TAG, "DBUpdatedReceiver BlockedWebsiteDBHelper.ACTION_DB_UPDATED");
                lastURL = null;
            }
        }
    }

    /**
     * Runs on a background task for each browser event. It prefers the URL found in the active
     * window's node tree and reads the event's content description only when the tree gives
     * nothing. A repeated URL reopens the block page if the last verdict was Block, at most once
     * per cooldown; a new URL goes to updateURL, which holds this task until its verdict is known.
     */
    private void checkContainURL(AccessibilityEvent event, String packageName) {
        // First check accessibility node for UI URL.
        String url = null;
        try {
            // getRootInActiveWindow() can be null and cause crashes!
            AccessibilityNodeInfo root = getRootInActiveWindow();
            if (root != null) {
                url = getURL(root, packageName);
                // Only the root is released here; getURL releases each child it fetches.
                root.recycle();
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
        if (url != null) {
            // Skipping the block page itself keeps its own address from being sent for a check
            // once it opens.
            if (!isBlockPage(url)) {
                if (lastURL != null && url.toLowerCase().equals(lastURL.toLowerCase())) {
                    // URL is the same, but check if action is Block. If it is Block, then show block page again.
                    if (lastAction == Action.Block) {
                        // Example: the block page opened at 10,000 ms. The same URL seen at 11,500
                        // ms is skipped because 1,500 is not above 2,000, while a sighting at
                        // 12,100 ms reopens the page.
                        long now = System.currentTimeMillis();
                        if (now - lastBlockPageShowTime > BLOCK_PAGE_COOLDOWN_MS) {
                            lastBlockPageShowTime = now;
                            showBlockPage(url, lastURLCategory, Global.sharedContext, foregroundPackageName.equalsIgnoreCase("com.android.chrome"), isSamsungS4, isScoreBlock);
                        }
                    }
                } else {
                    Log.d(TAG, "accessibility URL : " + url + " , from type :" + event.getEventType());
                    try {
                        // If the copy has no package name, toString throws, and the URL is still
                        // checked with an empty package name.
                        updateURL(event.getPackageName().toString(), url, false, false);
                    } catch(Exception ex) {
                        updateURL("", url, false, false);
                    }
                }
            }
        } else {
            // Check content description for text URL.
            String text = null;
            if (event.getContentDescription() != null) {
                text = String.valueOf(event.getContentDescription());
            }
            // This fallback has no block-page reopen for repeats; it only sends URLs that differ
            // from lastURL and are not the block page.
            if (text != null && Utils.isUrl(text)) {
                // Valid URL. Make sure it's not the same as the last URL that we checked before.
                if (!text.equalsIgnoreCase(lastURL)) {
                    // Also make sure it isn't our own block page.
                    if (!isBlockPage(text)) {
                        Log.d(TAG, "accessibility URL : " + text + " , from text" + ", from type :" + event.getEventType());
                        try {
                            updateURL(event.getPackageName().toString(), text, false, false);
                        } catch(Exception ex) {
                            updateURL("", text, false, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the search at depth 0 with no parent.
     */
    private String getURL(AccessibilityNodeInfo node, String packageName) {
        return getURL(node, packageName, 0, null);
    }


    /**
     * Depth-first search that returns the first leaf whose class name contains EditText and whose
     * non-empty text Utils.isUrl accepts. A focused field is skipped, so text the user is still
     * typing is not checked.
     */
    private String getURL(AccessibilityNodeInfo node, String packageName, int height, AccessibilityNodeInfo parent) {
        if (node == null) {
            return null;
        }
        // A depth limit of 50 bounds the recursion on very deep trees.
        if (height > 50) {
            return null;
        }
        if (node.getChildCount() == 0) {
            if (!TextUtils.isEmpty(node.getText())) {
                if (node.getClassName() != null && node.getClassName().toString().contains("EditText")) {
                    if (Utils.isUrl(node.getText().toString())) {
                        if (!node.isFocused()) {
                            Log.d("DetectionService", "getURL return : " + node.getText().toString());
                            Log.d("DetectionService", "info : " + node);
                            return node.getText().toString();
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo c = node.getChild(i);
                if (c != null) {
                    // A child equal to its own node or to the node's parent is released and
                    // skipped, so the walk does not loop back up the tree.
                    if (c.equals(node)) {
                        c.recycle();
                        continue;
                    }
                    if (parent != null && c.equals(parent)) {
                        c.recycle();
                        continue;
                    }
                    String url = getURL(c, packageName, height + 1, node);
                    c.recycle();
                    if (url != null) {
                        if (!url.contains("http://") && !url.contains("https://")) {
                            return getSchema(node) + url;
                        }
                        return url;
                    }
                }
            }
        }
        return null;
    }

    private String getSchema(AccessibilityNodeInfo node) {
        if (SupportedBrowserList.getInstance().isChromeBrowser(node.getPackageName().toString())) {
            List<AccessibilityNodeInfo> urlNodeInfo = node.findAccessibilityNodeInfosByViewId("com.android.chrome:id/location_bar_status_icon");
            for (AccessibilityNodeInfo info : urlNodeInfo) {
                if (null != info && ImageView.class.toString().contains(info.getClassName())) {
                    CharSequence desc = info.getContentDescription();
                    if (null != desc && desc.equals("Connection is secure")) {
                        return "https://";
                    }
                }
            }
            return "http://";
        }
        return "";
    }

    /**
     * Synchronized on the class, so the browser task and the child callbacks check one URL at a
     * time and each caller waits for its verdict. It returns true only for Block. fromIMBlock
     * allows the cached history result, and fromIM chooses the popup over the block page.
     */
    boolean updateURL(final String packageName, final String url, boolean fromIM, boolean fromIMBlock) {
        Log.i(TAG, "updateURL : " + url + " fromIM : " + fromIM);
        synchronized (DetectionService.class) {
        // If we already have the results in the blocked website history db, then don't check again with the cloud.
        // Use the results from the history db directly.
        if (fromIMBlock && BlockedWebsiteHistoryDBHelper.getInstance().isBlocked(url) && !ApprovedWebsiteDBHelper.getInstance().isApproved(url)) {
            Log.i(TAG, "updateURL use cache result");
            lastURL = url;
            lastAction = Action.Block;
            lastCheckResult = true;
            showIMPopup(packageName, url);
            return lastCheckResult;
        }

        // The state is reset before the check, so a failure or a Normal verdict leaves Normal and
        // false. lastURL is set now, so a sighting of the same URL during the check counts as a
        // repeat.
        lastURL = url;
        lastAction = Action.Normal;
        isScoreBlock = false;
        lastCheckResult = false;
        try {    //blocking
            // wtpCheck answers through a callback. The helper thread keeps polling until the
            // callback clears waitingResult, and join holds this caller until that happens.
            waitingResult = true;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    wtpCheck(url, new OnCheckFinished() {
                        @Override
                        public void OnCheckFinished(Action action) {

                            Log.i(TAG, "wtpCheck " + url + " OnCheckFinished : " + action.name() + " fromIM : " + fromIM);
                            // A block from a child shows the popup. A block from the browser adds
                            // the URL to the history, stamps the cooldown time and opens the block
                            // page.
                            if (action == Action.Block) {
                                lastCheckResult = true;
                                if (fromIM) {
                                    showIMPopup(packageName, url);
                                } else {
                                    BlockedWebsiteHistoryDBHelper.getInstance().addBlockedHistory(url);
                                    lastBlockPageShowTime = System.currentTimeMillis();
                                    showBlockPage(url, lastURLCategory, Global.sharedContext, foregroundPackageName.equalsIgnoreCase("com.android.chrome"), isSamsungS4, isScoreBlock);
                                }
                            } else {
                                lastCheckResult = false;
                            }
                            // lastAction is set after the block page launch, and a repeat seen in
                            // between still finds the reset value Normal.
                            lastAction = action;

                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_WTP_Active"));
                            EventHelper.getInstanse().sendWSESessionEvent();

                            waitingResult = false;
                        }
                    });
                    try {
                        while (waitingResult) {
                            Thread.sleep(500);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "updateURL sleep error : " + ex.getMessage());
                    }
                }
            });
            t.start();
            t.join();
        } catch (Exception ex) {
            Log.e(TAG, "updateURL error : " + ex.getMessage());
        }

        return lastCheckResult;
        }
    }

    /**
     * Runs only when an activity is on top. The work is passed to Utils.delayMergeExecute with key
     * IMUrlResult and 500, records the URL in the blocked history, then sends the event and shows
     * the warning popup on the UI thread.
     */
    void showIMPopup(final String packageName, final String url) {
        if (MainApplication.getTopActivity() != null) {
            Utils.delayMergeExecute("IMUrlResult", new Runnable() {
                @Override
                public void run() {
                    BlockedWebsiteHistoryDBHelper.getInstance().addBlockedHistory(url);
                    MainApplication.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_App_UrlDetected").addAttribute("app", packageName));
                            DialogUtils.showIMUrlResultWarningPopup(url);
                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * Starts a thread that hands feedbackAddLine to Utils.delayMergeExecute under the same
     * IMUrlResult key the popup uses, then runs it on the top activity's UI thread. Nothing
     * happens when no activity is on top.
     */
    void updateAddLine(final String eventName, final String user_profile_name, final String group_profile_name, final String creator_desc) {
        Log.d(TAG, "feedbackAddLine eventName : " + eventName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MainApplication.getTopActivity() != null) {
                    Utils.delayMergeExecute("IMUrlResult", new Runnable() {
                        @Override
                        public void run() {
                            MainApplication.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    feedbackAddLine(eventName, user_profile_name, group_profile_name, creator_desc);
                                    Utils.isDebugBuild();
                                }
                            });
                        }
                    }, 500);
                }
            }
        }).start();
    }

    /**
     * Same path as updateAddLine, but under the key WhatsAppEvent and sending the JSON payload
     * through feedbackAddLineWithJson.
     */
    void updateAddWhatsapp(final JSONObject eventData) {
        Log.d(TAG, "updateAddWhatsapp eventData : " + eventData.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MainApplication.getTopActivity() != null) {
                    Utils.delayMergeExecute("WhatsAppEvent", new Runnable() {
                        @Override
                        public void run() {
                            MainApplication.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    feedbackAddLineWithJson(eventData);
                                    Utils.isDebugBuild();
                                }
                            });
                        }
                    }, 500);
                }
            }
        }).start();
    }

    /**
     * Sends the event with the current time in milliseconds and -1 to TMCHelper. Success and
     * failure are only logged.
     */
    public static void feedbackAddLine(String eventName, String user_profile_name, String group_profile_name, String creator_desc) {
        Log.d(TAG, "feedbackAddLine eventName : " + eventName);
        TMCHelper.getsInstance(Global.sharedContext).feedbackAddLine(LicenseHelper.isDeviceBaseAccount(), eventName, user_profile_name, group_profile_name, creator_desc, new Date().getTime(), -1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.d(TAG, "feedbackAddLine success response = " + response.toString());
            }

            @Override
            public void onFailed(Response response) {
                Log.d(TAG, "feedbackAddLine failed");
            }
        });
    }

    /**
     * JSON form of feedbackAddLine with the same time and -1 arguments; the result is only logged.
     */
    public static void feedbackAddLineWithJson(JSONObject eventData) {
        Log.d(TAG, "feedbackAddLineWithJson eventData : " + eventData.toString());
        TMCHelper.getsInstance(Global.sharedContext).feedbackAddLineWithJson(LicenseHelper.isDeviceBaseAccount(), eventData, new Date().getTime(), -1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.d(TAG, "feedbackAddLineWithJson success response = " + response.toString());
            }

            @Override
            public void onFailed(Response response) {
                Log.d(TAG, "feedbackAddLineWithJson failed");
            }
        });
    }

    void wtpCheck(String url, final OnCheckFinished onCheckFinished) {
        Log.i(TAG, "wtpCheck : " + url);
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url; //default schema
        }

        final String _url = url;

        TMCHelper.getsInstance(Global.sharedContext).checkURL(url, 0, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                CheckURLResponse checkURLResponse = (CheckURLResponse) response;
                Log.i(TAG, "checkURL success");
                Log.d(TAG, "checkURL success response = " + checkURLResponse.toString());
                URL res = null;
                for (String _k : checkURLResponse.urls.keySet()) {
                    String newUrl = _url.replaceAll("\\+", "%2b");
                    String decodedUrl = _url;
                    try {
                        decodedUrl = URLDecoder.decode(newUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "URL decode fail.");
                    }

                    if (TextUtils.equals(_k, decodedUrl)) {
                        res = checkURLResponse.urls.get(_k);
                        break;
                    }
                }
                if (res != null) {
                    Action action = Action.Normal;
                    // Only the first category is kept; an empty or missing list gives 0.
                    if (res.categories != null && !res.categories.isEmpty()) {
                        DetectionService.lastURLCategory = res.categories.get(0);
                    } else {
                        DetectionService.lastURLCategory = 0;
                    }
                    // Example with a threshold of 60: a score of 40 blocks when category blocking
                    // is on, while 75 leaves the action Normal.
                    if (CategoryManager.getInstanse().blockEnabled() && (res.score <= SharedPrefHelper.getWebFilterBlockScore())) {
                        action = Action.Block;
                        isScoreBlock = true;
                    }
                    // A URL in the blocked list is blocked whatever its score.
                    if (BlockedWebsiteDBHelper.getInstance().isBlocked(_url)) {
                        action = Action.Block;
                    }

                    // The approved list is checked last, so it overrides both the score rule and
                    // the blocked list.
                    if (ApprovedWebsiteDBHelper.getInstance().isApproved(_url)) {
                        action = Action.Normal;
                    }

                    Log.i(TAG, "wtpCheck action : " + action.name());
                    if (onCheckFinished != null) {
                        onCheckFinished.OnCheckFinished(action);
                    }
                } else {
                    Log.i(TAG, "wtpCheck action : " + Action.Normal.name());
                    if (onCheckFinished != null) {
                        onCheckFinished.OnCheckFinished(Action.Normal);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "checkURL failed");
                if (onCheckFinished != null) {
                    onCheckFinished.OnCheckFinished(Action.Normal);
                }
            }
        });
    }

    /**
     * Reopens the foreground browser on the block page. The Chrome and isSamsungS4 cases get
     * ACTION_VIEW with the page as data; other browsers get ACTION_SEARCH with the page as the
     * query extra. NEW_TASK is needed because the context may not be an activity, and the page is
     * kept out of recents.
     */
    private void showBlockPage(String url, int category, Context c, boolean isFromChrome, boolean isSamsungS4, boolean isScoreBlock) {
        if (url == null || c == null) {
            return;
        }

        final String domain = url.replace("http://", "").replace("https://", "");

        Log.d(TAG, "in showBlockPage, " + "isFromChrome: " + isFromChrome);

        Intent i = new Intent();
        if (isFromChrome || isSamsungS4) {
            i.setAction(Intent.ACTION_VIEW);
        } else {
            i.setAction(Intent.ACTION_SEARCH);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The extra key is the value of Browser.EXTRA_APPLICATION_ID, which lets the browser reuse
        // the window opened under the same id. Other devices aim at the foreground app's launcher
        // activity.
        if (isSamsungS4) {
            i.setComponent(new ComponentName(DEFAULT_BROWSER_PACKAGE, DEFAULT_BROWSER_ACTIVITY));
            i.putExtra("com.android.browser.application_id", SAMSUNG_GALAXY_S4_BROWSER_PACKAGE);
        } else {
            i.setPackage(foregroundPackageName);
            i.setComponent(getPkgComponentName(Global.sharedContext, foregroundPackageName));
            i.putExtra("com.android.browser.application_id", foregroundPackageName);
        }
        // page starts out empty here, so the online block page URL is built for every call.
        String page = null;
        if (TextUtils.isEmpty(page)) {
            page = createOnlineBlockPage(domain, category, c, isScoreBlock);
            if (isFromChrome || isSamsungS4) {
                i.setData(Uri.parse(page));
            } else {
                i.putExtra(SearchManager.QUERY, page);
            }
        }

        Log.d(TAG, "block page: " + page);

        try {
            c.startActivity(i);

            // valueOf throws for a stored state name it does not know; the outer catch logs it
            // after the activity has already started.
            LicenseState.State curState = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());

            // Only for trial users: push the "scam site blocked" notification 30s after the block page is shown.
            if (curState == LicenseState.State.LICENSE_TRIAL) {
                // Send scam website blocked notification after 30s
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(30 * 1000); //30s
                            Utils.sendScamWebsiteBlockedNotification(c);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "Interrupted while waiting to send scam website blocked notification: " + e.getMessage());
                        }
                    }
                }).start();
            } else {
                Log.d(TAG, "Not trial license, skipping scam website blocked notification");
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot start browser:" + e.getMessage());
        }

    }

    /**
     * Appends cat_id and the encoded domain to the score page base string. Example: category 12
     * and "bad.example/a b" give base + "cat_id=12&domain=bad.example%2Fa%20b".
     */
    private String createOnlineBlockPage(String domain, int category, Context c, boolean isScoreBlock) {
        String urlParam = c.getString(R.string.wrs_block_page_score);
        String url = urlParam + String.format("cat_id=%s&domain=%s", category, Uri.encode(domain));

        return url;
    }

    /**
     * Returns the first launcher entry for the package, using serviceInfo when activityInfo is
     * null. Null or empty input, or a null result list, gives null.
     */
    private static ComponentName getPkgComponentName(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list == null) {
            Log.e(TAG, packageName + " has no launcher");
            return null;
        }
        Log.d(TAG, packageName + " has launcher: " + list.size());
        Iterator<ResolveInfo> it = list.iterator();
        while (it.hasNext()) {
            ResolveInfo ri = it.next();
            ComponentInfo ci = ri.activityInfo;
            if (ci == null) {
                ci = ri.serviceInfo;
            }
            Log.d(TAG, packageName + " has launcher: " + ci.name);
            return new ComponentName(packageName, ci.name);
        }
        return null;
    }


    public static boolean isBlockPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        url = url.trim();
        if (url.startsWith("file://") && url.contains("/.tmms_files/")) {
            return true;
        }
        return url.contains(Global.sharedContext.getString(R.string.wrs_block_page_score).replace("https://", "")) ||
                url.contains(Global.sharedContext.getString(R.string.wrs_block_page_category).replace("https://", ""));
    }

    /**
     * Starts from KindleBrowserCheck's component, then scans installed packages, and the first
     * match wins: an application class equal to the stock browser class, or one of two hard-coded
     * browser packages. The device check then overrides it and sets isSamsungS4, and the stock
     * component fills in if the result is still null.
     */
    private static void checkPackage(Context c) {
        defaultBrowser = KindleBrowserCheck.getKindleBrowserComponent(c);
        try {
            PackageManager pm = c.getPackageManager();
            List<String> list = PackageUtil.getPackageList(c, true);
            // A null package list skips the scan because of the check in the loop condition.
            for (int i = 0; list != null && i < list.size(); i++) {
                ApplicationInfo ai = null;
                try {
                    // A package that cannot be looked up leaves ai null and is skipped.
                    ai = pm.getApplicationInfo(list.get(i), 0);
                } catch (Exception ex) {
                }

                if (ai != null && ai.className != null) {
                    if (ai.className.compareToIgnoreCase(DEFAULT_BROWSER_CLASS) == 0) {
                        defaultBrowser = new ComponentName(ai.packageName, DEFAULT_BROWSER_ACTIVITY);
                        break;
                    }
                    //check Sony browser
                    if (ai.packageName.compareToIgnoreCase("com.sony.nfx.app.browser") == 0) {
                        defaultBrowser = new ComponentName(ai.packageName, DEFAULT_BROWSER_ACTIVITY);
                        break;
                    }
                    //check htc browser
                    if (ai.packageName.compareToIgnoreCase(HTC_SENSE_BROWSER_PACKAGE) == 0) {
                        defaultBrowser = new ComponentName(ai.packageName, HTC_SENSE_BROWSER_ACTIVITY);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "catch an exception : " + ex.getMessage());
        }

        if (SamsungGalaxyS4BrowserCheck.isSamsungGalaxyS4(c)) {
            defaultBrowser = new ComponentName(SAMSUNG_GALAXY_S4_BROWSER_PACKAGE, SAMSUNG_GALAXY_S4_BROWSER_ACTIVITY);
            isSamsungS4 = true;
            Log.d(TAG, "check package found that is samsung galaxy s4, return its component");
        }

        if (defaultBrowser == null) {
            defaultBrowser = new ComponentName(DEFAULT_BROWSER_PACKAGE, DEFAULT_BROWSER_ACTIVITY);
        }
        Log.d(TAG, "The checked package name is " + defaultBrowser.getPackageName());
    }

    /**
     * The copy outlives the system's recycling of the original, and the pool keeps a slow child
     * from holding up the event thread.
     */
    private void distributeEvent(final AccessibilityInterface ai, AccessibilityEvent event) {
        Log.e(TAG, "distributeEvent");
        final AccessibilityEvent e = AccessibilityEvent.obtain(event);
        m_Executor.execute(() -> {
            try {
                ai.onAccessibilityEvent(e);
                e.recycle();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }


    /**
     * Builds the child by reflection and connects its URL callbacks to updateURL, and its line and
     * JSON callbacks to the feedback paths. If it cannot be built, the class is logged and left
     * out of m_Accessibilities.
     */
    public void createChild(Class clazz, AccessibilityServiceInfo c) {
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor(new Class[]{AccessibilityService.class, AccessibilityServiceInfo.class});
            AccessibilityInterface as = (AccessibilityInterface) ctor.newInstance(new Object[]{this, c});

            if (as instanceof IMAccessibility) {
                ((IMAccessibility) as).setOnURL(new IMAccessibility.OnURL() {
                    @Override
                    public void onURL(String packageName, String url) {
                        // This child ignores the verdict, and a block shows the popup from inside
                        // updateURL.
                        updateURL(packageName, url, true, false);
                    }

                    @Override
                    public void onAddLine(String eventName, String user_profile_name, String group_profile_name, String creator_desc) {
                        updateAddLine(eventName, user_profile_name, group_profile_name, creator_desc);
                    }

                    @Override
                    public void onAddWhatsapp(final JSONObject eventData) {
                        updateAddWhatsapp(eventData);
                    }
                });
            }

            if (as instanceof IMBlockAccessibility) {
                ((IMBlockAccessibility) as).setOnURL(new IMBlockAccessibility.OnURL() {
                    @Override
                    public boolean onURL(String packageName, String url) {
                        // The blocking child receives the verdict, and it may be answered from the
                        // blocked history cache.
                        return updateURL(packageName, url, true, true);
                    }
                });
            }
            m_Accessibilities.add(as);
        } catch (Exception ex) {
            Log.e(TAG, "create child error: " + clazz);
            ex.printStackTrace();
        }
    }

    /**
     * Called once by wtpCheck with the final action for each check.
     */
    private interface OnCheckFinished {
        void OnCheckFinished(Action result);
    }

    /**
     * Numeric codes are 1 to 3; fromValue maps a code back to its constant.
     */
    public enum Action {
        Normal(1), Warning(2), Block(3);

        int value;
        /**
         * This map is filled by the static block, which runs after every constant exists, so
         * values() is complete there.
         */
        private static final Map<Integer, Action> actions = new HashMap<Integer, Action>();
        static {
            for (Action option : Action.values()) {
                actions.put(option.value, option);
            }
        }

        public int getValue() {
            return value;
        }

        Action(int i) {
            value = i;
        }

        /**
         * An unknown code such as 4 throws instead of returning null.
         */
        public static Action fromValue(int value) throws IllegalArgumentException {
            Action result = actions.get(value);
            if (null == result)
                throw new IllegalArgumentException("Value not exist " + value);
            return result;
        }
        
        /**
         * Exact, case-sensitive match on the constant name: "Block" returns Block, while "block"
         * or null throws.
         */
        public static Action fromName(String name)
                throws IllegalArgumentException {
            if (name != null) {
                for (Action entry : Action.actions.values()) {
                    if (name.equals(entry.name())) {
                        return entry;
                    }
                }
            }
            throw new IllegalArgumentException("Name not exist : " + name);
        }
    }

}
