package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.core.util.PackageUtil;
import com.pelsavio.tmmssuite.core.util.Utils;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserAccessibility extends BaseAccessibility implements AccessibilityInterface {
    private static final String TAG = "BrowserAccessibility";
    private static final Object SYNC_OBJ = new Object();
    private static final String[] IGNORED_VIEW = {
            "android.webkit.WebView",
            "android.widget.ListView"
    };
    private static final List<String> IGNORED_VIEW_LIST = Collections.unmodifiableList(Arrays.asList(IGNORED_VIEW));

    private static final int NOTIFICATION_HEIGHT_IN_DP = 12;
    private static final int URL_EDIT_BOX_TOP_IN_DP = 65;
    private static final int URL_EDIT_BOX_MARGIN_TO_RIGHT_IN_DP = 10;

    private static int NOTIFICATION_HEIGHT_IN_PX = 0;
    private static int URL_EDIT_BOX_TOP_IN_PX = 0;
    private static int URL_EDIT_BOX_MARGIN_TO_RIGHT_IN_PX = 0;
    private static int URL_EDIT_BOX_LEFT_IN_PX = 0;
    private static String m_lastUrl = null;
    private static String m_lastFocusedUrl = null;
    private static String m_lastPkgName = null;
    private static String m_lastSentUrl = null;
    private static String m_lastSentPkgName = null;
    private static long m_lastSentTick = 0;
    private static final long SEND_DUP_URL_INTERVAL = 2 * 1000;
    private static final String[] OLD_CONTENT_PROVIDER_AUTHORITIES = {
            "browser",
            "com.android.browser.history",
            "com.sec.android.app.sbrowser.browser",
            "com.amazon.cloud9",
    };
    private static final List<String> OLD_CONTENT_PROVIDER_AUTHORITY_LIST = Collections.unmodifiableList(Arrays.asList(OLD_CONTENT_PROVIDER_AUTHORITIES));
    private static final Pattern[] m_Patterns = {
            Patterns.WEB_URL,
            Patterns.IP_ADDRESS,
    };

    public static final int WORK_ON_SDK = Build.VERSION_CODES.JELLY_BEAN;

    public BrowserAccessibility(AccessibilityService service, AccessibilityServiceInfo serviceInfo) {
        super(service, WORK_ON_SDK);
        // These are static but recomputed by every constructor call, so the newest instance's
        // display metrics apply.
        NOTIFICATION_HEIGHT_IN_PX = dp2px(NOTIFICATION_HEIGHT_IN_DP);
        URL_EDIT_BOX_MARGIN_TO_RIGHT_IN_PX = dp2px(URL_EDIT_BOX_MARGIN_TO_RIGHT_IN_DP);
        URL_EDIT_BOX_TOP_IN_PX = dp2px(URL_EDIT_BOX_TOP_IN_DP);
        // Half the screen width in pixels, e.g. 540 on a 1080 px screen.
        URL_EDIT_BOX_LEFT_IN_PX = m_Service.getResources().getDisplayMetrics().widthPixels / 2;
        Log.d(TAG, "URL_EIDT_BOX_TOP_IN_PX: " + URL_EDIT_BOX_TOP_IN_PX);
        Log.d(TAG, "URL_EDIT_BOX_LEFT_IN_PX: " + URL_EDIT_BOX_LEFT_IN_PX);
        setServiceConfig(serviceInfo);
    }

    private static boolean isUrl(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        str = str.trim();
        return (str.contains(".")
                && !str.endsWith(".")
                && !str.startsWith(".")
                && !str.startsWith("file://")
                && !str.contains(" "));
    }

    private static final int CONTENT_CHANGED_RESET_PERIOD = 5 * 1000;
    private static final int MAX_CONTENT_CHANGED_HANDLED = 2;
    private int m_ContentChangedHandled = 0;
    private long m_LastContentChangedTick = 0;

    /**
     * Returns the text itself when it already looks like a URL. Otherwise it returns the first
     * match with a supported protocol, with that protocol added. Failing that, it returns the last
     * match, or "" if nothing matched. It returns null only for empty input.
     */
    public static String getFirstUrl(String text) {
        if (TextUtils.isEmpty(text))
            return null;

        if (isUrl(text))
            return text;

        String url = "";
        for (final Pattern pattern : m_Patterns) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                url = matcher.group();
                Log.i(TAG, "Matched: " + url);
                if (BrowserHistoryCheck.isSupportedProtocol(url))
                    return BrowserHistoryCheck.createUrlWithProtocol(url);
                Log.w(TAG, "Unsupported protocol: " + url);
            }
        }
        return url;
    }
    
    private static final int DEFAULT_SEND_URL_EVENTS = TYPE_VIEW_TEXT_SELECTION_CHANGED
            | TYPE_VIEW_FOCUSED
            | TYPE_WINDOW_CONTENT_CHANGED
            | TYPE_WINDOW_STATE_CHANGED;
    private static Map<String, Integer> SUPPORTED_BROWSER_CHECK_URL_EVENTS = new HashMap<String, Integer>();
    private static boolean sBrowserEventChecked = false;
    /**
     * Runs once per process and fills a static map. The flag is set even if the scan throws, so a
     * failed scan is not retried.
     */
    private void setBrowserEvents() {
        if (sBrowserEventChecked)
            return;

        int eventTypes = DEFAULT_SEND_URL_EVENTS;
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.google.android.browser"    , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.android.browser"           , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.htc.sense.browser"         , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.asus.browser"              , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.amazon.cloud9"             , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.chrome.beta"               , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.android.chrome"            , eventTypes);
        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put("com.sec.android.app.sbrowser"  , eventTypes);

        try {
            Log.e(TAG, "List all system browsers ...");
            PackageManager pm = PackageUtil.getPackageManager();
            List<String> sysBrowsers = PackageUtil.getBrowserList(true);
            for (String sysBrowser : sysBrowsers) {
                // If a listed package is missing, getPackageInfo throws. The catch below then ends
                // the scan for all remaining browsers.
                PackageInfo info = pm.getPackageInfo(sysBrowser, PackageManager.GET_PROVIDERS);
                if (info == null || info.providers == null)
                    continue;

                for (ProviderInfo tmp : info.providers) {
                    if (!isAuthorityMatched(tmp.authority))
                        continue;

                    Log.w(TAG, "System browser: " + tmp.packageName);
                    if (!SUPPORTED_BROWSER_CHECK_URL_EVENTS.containsKey(tmp.packageName)) {
                        Log.w(TAG, "Add system browser: " + tmp.packageName);
                        SUPPORTED_BROWSER_CHECK_URL_EVENTS.put(tmp.packageName, eventTypes);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sBrowserEventChecked = true;
    }

    public void setServiceConfig(AccessibilityServiceInfo config) {
        // must add event types which want to handle
        config.eventTypes |= DEFAULT_SEND_URL_EVENTS;
        config.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
        config.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        // Must run before preparePackage so the package set includes the system browsers found.
        setBrowserEvents();
        preparePackage(SUPPORTED_BROWSER_CHECK_URL_EVENTS.keySet(), A11Y_PKG_FOR_BROWSER, config);
    }

    // Matches any of the semicolon-separated authorities against the known browser providers
    private boolean isAuthorityMatched(String authority) {
        if (TextUtils.isEmpty(authority))
            return false;

        // A provider may declare several authorities, for example
        // "browser;com.android.browser.history". Any one of them matching is enough.
        String[] tmps = authority.split(";");
        for (String tmp: tmps) {
            if (OLD_CONTENT_PROVIDER_AUTHORITY_LIST.contains(tmp.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean needToHandleEvent(AccessibilityEvent event) {
        if (!super.needToHandleEvent(event))
            return false;

        if (!m_WtpSettings.getContentShieldStatus() && !m_WtpSettings.get(WtpSettings.KeyPcStatus)) {
            return false;
        }

        if (!BrowserHistoryCheck.getCurrentInstance().checkLicense("LicenseCheck4Wtp")) {
            return false;
        }

        int eventType = event.getEventType();
        String pkgName = event.getPackageName().toString();
        String clsName = "" + event.getClassName();
        if (TextUtils.isEmpty(clsName)
                || !isCandidateClass(pkgName, clsName)) {
            return false;
        }

        if (!SUPPORTED_BROWSER_CHECK_URL_EVENTS.keySet().contains(pkgName)) {
            return false;
        }

        // The event type must be in the bit mask registered for this package.
        if ((SUPPORTED_BROWSER_CHECK_URL_EVENTS.get(pkgName) & eventType) == 0) {
            return false;
        }

        if (!m_WtpSettings.getA11yStatus(pkgName)) {
            return false;
        }

        if (IMBlockAccessibility.isUsingChromeTabPkgJustForeground()) {
            Log.e(TAG, "Ignore chrome tab event");
            return false;
        }

        tryShowToast(pkgName);

        // throttle content-changed events from non-address views
        if (eventType == TYPE_WINDOW_CONTENT_CHANGED
                && !isAddressContainer(clsName)) {
            // Content-changed events from non-address views are limited to 2 per 5 s window. The
            // window is measured from the last event that was handled. Example: events at 0 s and
            // 1 s pass, one at 2 s is dropped, and one after 6 s passes again.
            if (System.currentTimeMillis() - m_LastContentChangedTick > CONTENT_CHANGED_RESET_PERIOD) {
                m_ContentChangedHandled = 0;
            }
            if (++m_ContentChangedHandled > MAX_CONTENT_CHANGED_HANDLED)
                return false;

            m_LastContentChangedTick = System.currentTimeMillis();
        } else {
            // Any other event type resets the counter.
            m_ContentChangedHandled = 0;
        }

        return true;
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        String eventTypeName = "" + AccessibilityEvent.eventTypeToString(eventType);
        String pkgName = "" + event.getPackageName();
        Log.w(TAG, "Received: " + pkgName + ", " + eventTypeName + ", " + event.getClassName());

        AccessibilityNodeInfo source = null;
        String clsName = event.getClassName().toString();
        // For FrameLayout events the event thread blocks for 500 ms before the root window is
        // read.
        if (isFrameChanged(clsName)) {
            Utils.sleep(500);
        }
        if (isWebViewFocused(eventType, clsName)
                || isFrameChanged(clsName)) {
            // For a focused WebView or a frame change, the search starts from the root of the
            // active window rather than from the event source.
            source = m_Service.getRootInActiveWindow();
        } else {
            source = event.getSource();
        }

        if (source != null) {
            Rect rootRect = new Rect();
            source.getBoundsInScreen(rootRect);
            Log.i(TAG, eventTypeName + ", class: " + clsName + ", rect: " + rootRect + ", scale: " + getWindowScale(source));

            boolean hasSpecialElement = false;
            if ((eventType == TYPE_WINDOW_CONTENT_CHANGED && isAddressContainer(clsName))
                    || isWebViewFocused(eventType, clsName)) {
                long tick = System.currentTimeMillis();
                hasSpecialElement = hasCloseButton(source);
                Log.e(TAG, "hasCloseButton cost: " + (System.currentTimeMillis() - tick));
            }

            if (!hasSpecialElement) {
                initializeDepth();
                searchUrl(source, rootRect, getWindowScale(source), !isWebViewFocused(eventType, clsName));
                finalizeDepth();
            } else {
                Log.e(TAG, "hasCloseButton, ignored");
            }
            // Both the root window node and the event source are recycled here once the search has
            // finished.
            source.recycle();
        }
    }

    // Looks for the Chrome close button in the node or any of its ancestors
    private boolean hasCloseButton(AccessibilityNodeInfo source) {
        // Any matches are recycled before returning. Otherwise the check climbs the ancestors one
        // by one, recycling each parent after its check.
        List<AccessibilityNodeInfo> list = source.findAccessibilityNodeInfosByViewId("com.android.chrome:id/close_button");
        if (list != null && list.size() > 0) {
            recycleNodes(list);
            return true;
        } else {
            AccessibilityNodeInfo parent = source.getParent();
            if (parent != null) {
                boolean result = hasCloseButton(parent);
                parent.recycle();
                return result;
            }
        }
        return false;
    }

    private boolean isCandidateClass(String pkgName, String clsName) {
        boolean result = (clsName.contains("EditText") 
                || clsName.contains("TextView")
                || clsName.contains("ChromeTabbedActivity") 
                || clsName.contains(".WebView")
                || clsName.contains("com.uc.framework.ui.customview")
                || clsName.contains("android.widget.FrameLayout"));
        // Only com.android.browser also accepts FrameLayout classes outside android.widget.
        if (pkgName.contains(".chrome"))
            return result;
        if (!pkgName.contains("com.android.browser"))
            return result;
        return (result || clsName.contains(".FrameLayout"));
    }

    private boolean isWebViewChanged(int eventType, String clsName) {
        return (eventType == TYPE_WINDOW_CONTENT_CHANGED && isWebView(clsName));
    }

    private boolean isWebViewFocused(int eventType, String clsName) {
        return (eventType == TYPE_VIEW_FOCUSED && isWebView(clsName));
    }

    private boolean isWebView(String clsName) {
        return (clsName.contains(".WebView") || clsName.contains("com.uc.browser.InnerUCMobile"));
    }

    private boolean isFrameChanged(String clsName) {
        return clsName.contains(".FrameLayout");
    }

    private boolean isAddressContainer(String clsName) {
        return (clsName.contains("EditText")
                || clsName.contains("TextView")
                || clsName.contains("com.uc.framework.ui.customview"));
    }

    private boolean searchUrl(AccessibilityNodeInfo source, Rect rootRect, float fScaled, boolean checkAddrRightMargin) {
        Log.v(TAG, "Current SearchDepth: " + getCurrentDepth());

        if (source == null || !isAvailable()) {
            Log.e(TAG, "No AccessibilityNodeInfo");
            return false;
        }

        Rect rect = new Rect();
        source.getBoundsInScreen(rect);
        // Nodes that start lower than the notification height plus the scaled address-bar top,
        // relative to the root, are outside the address-bar band. Returning false here also skips
        // their children. Example: density 2, scale 1.0 gives 24 + 130 = 154 px.
        if (rect.top - rootRect.top > NOTIFICATION_HEIGHT_IN_PX + URL_EDIT_BOX_TOP_IN_PX * fScaled) {
            return false;
        }
        // The address bar is taken to start in the left half of the screen. Example: a 1080 px
        // wide screen at scale 1.0 rejects nodes whose left edge is more than 540 px past the
        // root's left.
        if (rect.left - rootRect.left > URL_EDIT_BOX_LEFT_IN_PX * fScaled) {
            return false;
        }
        // Same band as above, but measured from the screen top rather than the root, so a root
        // placed low on screen cannot widen the band.
        if (rect.top > NOTIFICATION_HEIGHT_IN_PX + URL_EDIT_BOX_TOP_IN_PX * fScaled) {
            Log.i(TAG, "ignore " + source.getClassName() + ", text: " + source.getText());
            return false;
        }

        // Class names are compared in full, so subclasses of these views are not ignored.
        if (IGNORED_VIEW_LIST.contains(source.getClassName() + "")) {
            return false;
        }

        String nodePkgName = "" + source.getPackageName();
        if (source.getChildCount() == 0 
                && source.getClassName() != null) {
            String contentDesc = source.getContentDescription() + "";
            if (source.getClassName().toString().contains("ImageButton")
                    && contentDesc.equalsIgnoreCase("share via tweet")) {
                Log.e(TAG, "Ignore tweet internal chrome");
                return true;
            }

            if (!TextUtils.isEmpty(source.getText())
                    && isAddressContainer(source.getClassName().toString())) {
                Log.d(TAG, "Text: " + source.getText() +  ", " + rect);
                String url = getFirstUrl("" + source.getText());
                // Block Page Check
                if (BrowserHistoryCheck.isBlockPage(url)) {
                    return true;
                }

                if (isUrl(url)) {
                    Log.i(TAG, "Url: " + url + ", " + rect);

                    // A URL is a candidate only if it ends more than 10 dp × scale from the right
                    // screen edge. Example: density 3 gives a 30 px margin. The check is skipped
                    // when the search came from a focused WebView.
                    if (!checkAddrRightMargin
                            || (m_Service.getResources().getDisplayMetrics().widthPixels - rect.right > URL_EDIT_BOX_MARGIN_TO_RIGHT_IN_PX * fScaled)) {
                        Log.i(TAG, "candidate url: " + url + ", " + rect);
                        // These fields are static and so are shared by every instance, which is
                        // why they are guarded by SYNC_OBJ.
                        synchronized (SYNC_OBJ) {
                            m_lastPkgName = nodePkgName;
                            // A focused address box may still be under edit, so its URL is only
                            // held. It is sent once, later, when a non-focused candidate is seen.
                            if (source.isFocused()) {
                                m_lastFocusedUrl = url;
                            } else {
                                if (!TextUtils.isEmpty(m_lastFocusedUrl)) {
                                    sendUrlByHandler(m_lastFocusedUrl); // send url once
                                    m_lastFocusedUrl = null;
                                }
                            }

                            m_lastUrl = url;
                            // send once from TextView and the 1st EditText
                            if (source.getClassName().toString().contains("TextView")
                                    || !source.isFocused()) {
                                sendUrlByHandler(m_lastUrl);
                                m_lastUrl = null;
                            }
                        }
                    }
                    // The first URL-like text in the band ends the whole search, whether or not it
                    // was sent.
                    return true;
                }
            }
        } else if (!reachMaxDepth()) {
            for (int i = 0; i < source.getChildCount(); i++) {
                AccessibilityNodeInfo child = source.getChild(i);
                if (child != null) {
                    increaseDepth();
                    boolean found = searchUrl(child, rootRect, fScaled, checkAddrRightMargin);
                    child.recycle();
                    decreaseDepth();
                    if (found) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void sendUrlByHandler(String url) {
        if (TextUtils.isEmpty(m_lastPkgName))
            return;

        if (TextUtils.isEmpty(url))
            return;

        // Ignore duplicated event
        if (!TextUtils.isEmpty(m_lastSentUrl)
                && m_lastSentUrl.equals(url)
                && !TextUtils.isEmpty(m_lastSentPkgName)
                && m_lastSentPkgName.equals(m_lastPkgName)
                && (System.currentTimeMillis() - m_lastSentTick) < SEND_DUP_URL_INTERVAL) {
            Log.i(TAG, "duplicated url: " + url);
            // m_lastPkgName is cleared on every path that reaches a send or a drop. The next send
            // therefore needs a package recorded again by searchUrl.
            m_lastPkgName = null;
            return;
        }

        Log.i(TAG, "send check url: " + url);
        BrowserHistoryCheck.getCurrentInstance().sendMsg2(BrowserHistoryCheck.WTP_CHECK, m_lastUrl, m_lastPkgName);
        m_lastSentUrl = m_lastUrl;
        m_lastSentPkgName = m_lastPkgName;
        m_lastSentTick = System.currentTimeMillis();
        m_lastPkgName = null;
    }

    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        // The destroyed notice goes out only if the service was still available.
        if (isAvailable()) {
            if (BrowserHistoryCheck.getCurrentInstance() != null)
                BrowserHistoryCheck.getCurrentInstance().sendAccessibilityDestroyed();
        }
    }
}
