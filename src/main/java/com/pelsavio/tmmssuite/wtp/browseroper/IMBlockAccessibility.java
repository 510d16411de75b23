/*
 * Watches accessibility events from the apps in IM_BLOCK_PKG_NAMES and IM_CHROMETAB_PKG_NAMES. It
 * reads the URL shown in their in-app browser, asks the OnURL callback whether to block it, and on
 * a block clicks that browser's close button and calls the callback again through
 * checkToShowBlockPopup. needToHandleEvent filters events by feature switch, event type, package,
 * a burst limit and a per-app setting, and records mPkgBeforeChromeTab, which searchUrl later uses
 * to attribute PKG_NAME_CHROME_TAB events. For most packages, URL and close nodes are found by
 * view id while walking up from the event source; PKG_NAME_FACEBOOK and PKG_NAME_FBMESSENGER are
 * instead scanned downward from the active window, matching close buttons by localized content
 * descriptions. Two LRU caches and static tick fields suppress repeated checks and popups for one
 * URL within short windows.
 */
package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;
import com.pelsavio.tmmssuite.wtp.util.WtpUtils;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class IMBlockAccessibility extends BaseAccessibility implements
        AccessibilityInterface {
    private static final String TAG = "IMBlockAccessibility";

    /**
     * Milliseconds: a content-changed event arriving more than this long after the last accepted
     * one restarts the burst count in needToHandleEvent.
     */
    private static final int CONTENT_CHANGED_RESET_PERIOD = 300;
    /**
     * Burst cap for content-changed events. With events at 0, 100, 200 and 300 ms, the first three
     * pass, the fourth makes the count 4 and is dropped, and one at 550 ms (350 ms after the last
     * accepted tick) resets the count and passes.
     */
    private static final int MAX_CONTENT_CHANGED_HANDLED = 3;

    /**
     * Compared with event package names; the IM_* arrays at the end of the class are built from
     * these values.
     */
    public static String PKG_NAME_FACEBOOK = "com.facebook.katana";
    public static String PKG_NAME_FACEBOOK_LITE = "com.facebook.lite";
    public static String PKG_NAME_LINE = "jp.naver.line.android";
    public static String PKG_NAME_INSTAGRAM = "com.instagram.android";
    public static String PKG_NAME_SNAPCHAT = "com.snapchat.android";
    public static String PKG_NAME_CHROME_TAB = "com.android.chrome";
    public static String PKG_NAME_TWITTER = "com.twitter.android";
    public static String PKG_NAME_WHATSAPP = "com.whatsapp";
    public static String PKG_NAME_FBMESSENGER = "com.facebook.orca";
    public static String PKG_NAME_HANGOUTS = "com.google.android.talk";
    public static String PKG_NAME_TELEGRAM = "org.telegram.messenger";
    public static String PKG_NAME_MYMAIL = "com.my.mail";
    public static String PKG_NAME_GMAIL = "com.google.android.gm";
    public static String PKG_NAME_RUMAIL = "ru.mail.mailapp";
    public static String PKG_NAME_GOOGLE_SEARCH = "com.google.android.googlequicksearchbox";

    /**
     * Resource view ids passed to findAccessibilityNodeInfosByViewId; the *_CLOSE_ID values locate
     * close buttons, and CHROME_TAB_PADLOCK_ID locates the security indicator read by
     * hasStatusButtonInner.
     */
    public static final String CHROME_TAB_CLOSE_ID = "com.android.chrome:id/close_button";
    public static final String CHROME_TAB_PADLOCK_ID = "com.android.chrome:id/security_button";
    private static final String SNAPCHAT_CLOSE_ID = "com.snapchat.android:id/close_arrow_button";
    private static final String FACEBOOK_CLOSE_ID = "com.facebook.katana:id/close_button";
    private static final String FACEBOOK_LITE_CLOSE_ID = "com.facebook.lite:id/close_button";
    /**
     * Tried in order by getCloseNodesInner; the first id with any match is used.
     */
    private static final String[] LINE_CLOSE_ID = {"jp.naver.line.android:id/iab_header_close_image", "jp.naver.line.android:id/iab_header_close"};
    private static final List<String> INSTAGRAM_CLOSE_ID = new ArrayList<>(Arrays.asList("com.instagram.android:id/close_button",
            "com.instagram.android:id/ig_browser_close_button"));
    /**
     * Tried in order by getUrlNodesInner; the first id with any match is used.
     */
    private static final List<String> INSTAGRAM_URL_ID = new ArrayList<>(Arrays.asList("com.instagram.android:id/text_subtitle",
            "com.instagram.android:id/ig_browser_text_subtitle"));
    /**
     * Passed to the base constructor as the SDK level this handler works on.
     */
    public static final int WORK_ON_SDK = Build.VERSION_CODES.JELLY_BEAN;

    /**
     * Event types OR-ed into the service config and the only types needToHandleEvent accepts.
     */
    private final static int DEFAULT_EVENTS = TYPE_WINDOW_STATE_CHANGED
            | TYPE_VIEW_FOCUSED | TYPE_WINDOW_CONTENT_CHANGED;

    /**
     * Burst state for content-changed events, read and reset in needToHandleEvent; searchUrl also
     * zeroes the count when a URL label is still empty.
     */
    private long m_LastContentChangedTick = 0;
    private int m_ContentChangedHandled = 0;

    /**
     * Static, so shared by every instance. sStatusStrList holds padlock description phrases that
     * mean a secure connection, sCloseBrowserStrList holds content descriptions that mark a close
     * button, and sVendingRes holds the PKG_NAME_FACEBOOK resources loaded once on a background
     * thread.
     */
    private static Set<String> sStatusStrList = null;
    private static Set<String> sCloseBrowserStrList = null;
    private static Resources sVendingRes = null;

    /**
     * URL to time it was last checked, kept for 20 URLs; checkIMBlock refreshes an entry only when
     * it is missing, older than one second, or in the future.
     */
    private LruCache<String, Long> mLastCheckedUrls = new LruCache<String, Long>(
            20);
    /**
     * URL to time its block popup was last triggered, shifted back by the lookup cost; 20 entries.
     */
    private LruCache<String, Long> mLastBlockUrls = new LruCache<String, Long>(
            20);

    /**
     * Last package from IM_CHROMETAB_PKG_NAMES that sent an accepted event; PKG_NAME_CHROME_TAB
     * events are dropped while it is empty and are otherwise checked and settings-gated under this
     * name.
     */
    private String mPkgBeforeChromeTab = null;
    /**
     * Locale string from the last check; onAccessibilityEvent compares the current locale with it
     * to detect a change.
     */
    private String mLastLocale = null;
    /**
     * Decides blocking: checkIMBlock treats a true result as "block". checkIMBlock and
     * checkToShowBlockPopup call it without a null check, so it has to be set before the first URL
     * is examined.
     */
    private OnURL onURL = null;

    public void setOnURL(OnURL onURL) {
        this.onURL = onURL;
    }

    /**
     * Milliseconds in which a repeat check from the same package, or a repeat popup for the same
     * URL, is suppressed.
     */
    private static long SAME_URL_BLOCK_CHECK_PERIOD = 700;

    /**
     * Static, so shared across instances: package and time of the last check that had a close
     * button, used by checkIMBlock for duplicate suppression.
     */
    private static String m_lastCheckPkgName = null;
    private static Long m_lastCheckTick = 0L;
    /**
     * Per-thread duration of the last onURL call made in checkIMBlock; checkToShowBlockPopup reads
     * it on the same thread right after.
     */
    private static ThreadLocal<Long> m_queryUrlCost = new ThreadLocal<Long>();
    /**
     * Set in the constructor to a third of the screen height; for example, 1920 px gives 640, and
     * blockFacebook ignores text whose top is below that.
     */
    private static int URL_ADDRESSBAR_MAXTOP_IN_PX = 0;

    /**
     * True only for entries of IM_CHROMETAB_PKG_NAMES; PKG_NAME_CHROME_TAB is not in that array,
     * so it returns false for the tab package itself.
     */
    public static boolean isUsingChromeTab(String pkg) {
        for (String mypkg : IM_CHROMETAB_PKG_NAMES) {
            if (mypkg.equals(pkg)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True as soon as isForeground reports any IM_CHROMETAB_PKG_NAMES package.
     */
    public static boolean isUsingChromeTabPkgJustForeground() {
        for (String mypkg : IM_CHROMETAB_PKG_NAMES) {
            if (isForeground(mypkg)) {
                return true;
            }
        }

        return false;
    }

    public IMBlockAccessibility(AccessibilityService service,
                                AccessibilityServiceInfo serviceInfo) {
        super(service, WORK_ON_SDK);

        Log.i(TAG, "IMBlockAccessibility create");
        // The locale baseline and address-bar limit are taken before anything reads them during
        // event handling.
        mLastLocale = m_Service.getResources().getConfiguration().locale.toString();
        URL_ADDRESSBAR_MAXTOP_IN_PX = m_Service.getResources().getDisplayMetrics().heightPixels / 3;

        // The event types, flags and packages are merged into serviceInfo first, and only then
        // applied with setServiceInfo, so the service runs with the merged configuration.
        setServiceConfig(serviceInfo);
        initStringList();
        m_Service.setServiceInfo(serviceInfo);
        // Fills the static secure-connection phrases read by hasStatusButtonInner.
        initStatusIconDescList();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Adds to the caller's info with OR, so types, feedback and flags already set are kept; the
     * three preparePackage calls register the IM block apps, the tab-using apps and the extra
     * packages, all under A11Y_PKG_FOR_IM_EX.
     */
    @Override
    public void setServiceConfig(AccessibilityServiceInfo serviceInfo) {
        Log.i(TAG, "IMBlockAccessibility setServiceConfig");
        serviceInfo.eventTypes |= DEFAULT_EVENTS;
        serviceInfo.feedbackType |= AccessibilityServiceInfo.FEEDBACK_GENERIC;
        serviceInfo.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        preparePackage(IM_BLOCK_PKG_NAMES,
                A11Y_PKG_FOR_IM_EX, serviceInfo);
        preparePackage(IM_CHROMETAB_PKG_NAMES,
                A11Y_PKG_FOR_IM_EX, serviceInfo);
        preparePackage(new String[] {
                        "org.thoughtcrime.securesms",
                        "com.viber.voip",
                        // For Status bar
                        "com.android.systemui",
                }, A11Y_PKG_FOR_IM_EX,
                serviceInfo);
    }

    /**
     * Gate run per event; returns true only when shielding is on, the type is in DEFAULT_EVENTS,
     * the package is known, the burst limit allows it and the per-app switch is on. It also
     * records mPkgBeforeChromeTab as a side effect.
     */
    @Override
    public boolean needToHandleEvent(AccessibilityEvent event) {
        if (!WtpSettings.getInstance().getContentShieldStatus()) {
            return false;
        }
        int nEventType = event.getEventType();
        // String concatenation turns a null package into "null", so the equals calls below never
        // see null.
        String packageName = "" + event.getPackageName();

        if ((DEFAULT_EVENTS & nEventType) == 0) {
            return false;
        }

        // Called before the package filter, so it receives events of the default types from any
        // package.
        tryDispatchEvent(event);

        if (!isMyPkg(packageName, IM_BLOCK_PKG_NAMES) &&
                !isMyPkg(packageName, IM_CHROMETAB_PKG_NAMES)) {
            return false;
        }
        // Remembers the app that opened the tab, so later PKG_NAME_CHROME_TAB events can be
        // credited to it.
        if (isUsingChromeTab(packageName)
                && !packageName.equals(PKG_NAME_CHROME_TAB)) {
            mPkgBeforeChromeTab = packageName;
        }

        // A tab event with no known opener cannot be mapped to an app setting, so it is dropped.
        if (packageName.equals(PKG_NAME_CHROME_TAB)
                && TextUtils.isEmpty(mPkgBeforeChromeTab)) {
            Log.i(TAG, "Received chrome tab event without PkgBeforeChromeTab");
            return false;
        }

        // Any other event type ends a burst; content-changed events are counted and dropped past
        // MAX_CONTENT_CHANGED_HANDLED, and only accepted ones move the tick.
        if (nEventType != TYPE_WINDOW_CONTENT_CHANGED) {
            m_ContentChangedHandled = 0;
        } else {
            if (System.currentTimeMillis() - m_LastContentChangedTick > CONTENT_CHANGED_RESET_PERIOD) {
                m_ContentChangedHandled = 0;
            }
            m_ContentChangedHandled++;
            if (m_ContentChangedHandled > MAX_CONTENT_CHANGED_HANDLED) {
                return false;
            }
            m_LastContentChangedTick = System.currentTimeMillis();
        }

        // For tab events the switch of the opening app is consulted, not that of
        // PKG_NAME_CHROME_TAB.
        if (packageName.equals(PKG_NAME_CHROME_TAB)) {
            if (!TextUtils.isEmpty(mPkgBeforeChromeTab)) {
                if (!WtpSettings.getInstance().getA11yStatus(
                        mPkgBeforeChromeTab)) {
                    Log.i(TAG, "SafeIm Chrome tab is turned off for "
                            + mPkgBeforeChromeTab);
                    return false;
                }
            }
        } else {
            if (!WtpSettings.getInstance().getA11yStatus(packageName)) {
                Log.i(TAG, "SafeIm " + packageName + " is turned off");
                return false;
            }
        }

        return true;
    }

    /**
     * Runs the URL search for events from IM_BLOCK_PKG_NAMES; a locale change first adds the newly
     * localized close-button text.
     */
    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        String eventType = "" + AccessibilityEvent.eventTypeToString(event.getEventType());
        String packageName = "" + event.getPackageName();

        // detect locale change and re-init
        String curLocal = m_Service.getResources().getConfiguration().locale.toString();
        if (!curLocal.equals(mLastLocale)) {
            // The set only grows, so strings from earlier locales stay and still match.
            addStringById(sCloseBrowserStrList, "close_button");
            mLastLocale = curLocal;
        }

        // Apps in IM_CHROMETAB_PKG_NAMES stop here; their events only matter through
        // mPkgBeforeChromeTab, and the search runs on the PKG_NAME_CHROME_TAB events that follow.
        if (!isMyPkg(packageName, IM_BLOCK_PKG_NAMES)) {
            return;
        }

        searchUrl(event);
    }

    @SuppressWarnings("deprecation")
    private void searchUrl(AccessibilityEvent event) {
        try {
            List<AccessibilityNodeInfo> URLLabel = null;
            AccessibilityNodeInfo bar = null;
            List<AccessibilityNodeInfo> viewNode = null;
            String packageName = "" + event.getPackageName();

            // These apps are scanned from the window root with empty lists; blockFacebook fills
            // viewNode during the scan.
            if (packageName.equals(PKG_NAME_FACEBOOK) || packageName.equals(PKG_NAME_FBMESSENGER)) {
                bar = m_Service.getRootInActiveWindow();
                URLLabel = new ArrayList<>();
                viewNode = new ArrayList<>();
            } else {
                // getUrlNodes may return null, while getCloseNodes always returns a list.
                bar = event.getSource();
                if (bar != null) {
                    URLLabel = getUrlNodes(bar, packageName);
                    viewNode = getCloseNodes(bar, packageName);
                }
            }

            if (bar != null) {
                // The do/while(false) lets the break skip the search but still reach the recycling
                // below.
                do
                {
                    // A tab event with no close button is treated as coming from the full browser
                    // rather than a tab, so it is not searched.
                    if (packageName.equalsIgnoreCase(PKG_NAME_CHROME_TAB)
                            && (viewNode == null || viewNode.size() == 0)) {
                        Log.i(TAG, "Chrome events without close button, maybe from browser");
                        break;
                    }

                    initializeDepth();
                    searchUrl(bar, packageName, URLLabel, viewNode);
                    finalizeDepth();
                } while (false);

                recycleNodes(URLLabel);
                recycleNodes(viewNode);
                bar.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For facebook messenger or facebook
    private boolean blockFacebook(AccessibilityNodeInfo bar, List<AccessibilityNodeInfo> viewNode) {
        if (viewNode.size() == 0) //if no close button yet, check further
        {
            if (!TextUtils.isEmpty(bar.getContentDescription())
                    && (bar.getClassName().equals("android.widget.ImageView") || bar
                    .getClassName().equals("android.widget.ImageButton"))
                    && sCloseBrowserStrList.contains(bar.getContentDescription())) {
                viewNode.add(bar.getParent());
            }
        }
        String msgURL = null;
        boolean blockURL = false;
        if (viewNode.size() > 0
                && bar.getClassName().equals("android.widget.TextView")
                && bar.isVisibleToUser()) {
            Rect rect = new Rect();
            bar.getBoundsInScreen(rect);
            // With a 1920 px screen the limit is 640, so a TextView whose top is at 800 is not
            // taken for an address bar.
            if (rect.top > URL_ADDRESSBAR_MAXTOP_IN_PX) {
                return false;
            }
            String tmpURL = "" + bar.getText();
            // Only the first URL found in the text is checked; the result is skipped if it is
            // empty or is the block page.
            msgURL = BrowserAccessibility.getFirstUrl(tmpURL);
            if (!TextUtils.isEmpty(msgURL) && !BrowserHistoryCheck.isBlockPage(msgURL)) {
                blockURL = checkIMBlock(msgURL, bar.getPackageName().toString(), true);
                Log.d(TAG, "facebook should block: " + blockURL + "; url:" + msgURL);
            }
        }
        //block URL
        if (viewNode.size() > 0 && blockURL) {
            // A true setting for the domain means the user chose to allow it; the method returns
            // true to end the search without clicking.
            if (WtpSettings.getInstance().getA11yBlockStatus(getDomain(msgURL))) {
                Log.i(TAG, "SafeIm " + msgURL + " should be blocked, but user ignored");
                return true;
            }
            boolean bClicked = false;

            // Looks among the children of each collected parent for the close image and clicks the
            // first match in each parent; every child is recycled whether or not it matched.
            for (AccessibilityNodeInfo viewInfo : viewNode) {
                int childAmount = viewInfo.getChildCount();
                for (int i = 0; i < childAmount; i++) {
                    AccessibilityNodeInfo child = viewInfo.getChild(i);
                    if (child != null) {
                        Log.d(TAG, "facebook close button found3: TEXT:" + child.getText()
                                + ";Desc:" + child.getContentDescription() + ";"
                                + child.getClassName());
                        if (!TextUtils.isEmpty(child.getContentDescription())
                                && (child.getClassName().equals("android.widget.ImageView") || child.getClassName().equals("android.widget.ImageButton"))
                                && sCloseBrowserStrList.contains(child.getContentDescription())) {
                            Log.d(TAG, "facebook close button found3: perform click:");
                            child.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            bClicked = true;
                        }

                        child.recycle();
                        if (bClicked) {
                            break;
                        }
                    }
                }
            }
            // Shown even when no close child was clicked; the return value reports whether a click
            // happened.
            checkToShowBlockPopup(msgURL, bar.getPackageName().toString());
            return bClicked;
        }

        return false;
    }

    private String getDomain(String url) {
        int p = url.indexOf("://");
        if (p > 0) {
            url = url.substring(p + 3);
        }

        return url;
    }

    /**
     * Walks from the given node up through its ancestors, one at a time, until getUrlNodesInner
     * finds URL nodes in that node's subtree. Returns null if no ancestor has a match. The start
     * node, depth 1, belongs to the caller and is never recycled here; ancestors are recycled once
     * searched.
     */
    private List<AccessibilityNodeInfo> getUrlNodes(AccessibilityNodeInfo url, String packageName) {
        AccessibilityNodeInfo info = null;
        List<AccessibilityNodeInfo> ret = null;
        LinkedList<AccessibilityNodeInfoWithDepth> linkedQueue = new LinkedList<AccessibilityNodeInfoWithDepth>();

        if (url == null) {
            return ret;
        }

        linkedQueue.add(new AccessibilityNodeInfoWithDepth(url, 1));
        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth == null) continue;

            info = nodeWithDepth.getAccessibilityNodeInfo();
            int depth = nodeWithDepth.getDepth();
            if (info == null) {
                continue;
            }

            ret = getUrlNodesInner(info, packageName);
            if (ret == null) {
                if (info.getParent() != null) {
                    linkedQueue.add(new AccessibilityNodeInfoWithDepth(info.getParent(), depth + 1));
                }
                if (depth > 1) info.recycle();
            } else {
                if (depth > 1) info.recycle();
                break;
            }
        }

        // Releases any ancestor still queued after a match ended the loop.
        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth != null && nodeWithDepth.getAccessibilityNodeInfo() != null) {
                if (nodeWithDepth.getDepth() > 1) nodeWithDepth.getAccessibilityNodeInfo().recycle();
            }
        }
        return ret;
    }

    /**
     * Chooses the URL view id by package and searches the subtree of info; returns null instead of
     * an empty list so getUrlNodes knows to climb further.
     */
    private List<AccessibilityNodeInfo> getUrlNodesInner(AccessibilityNodeInfo info,
                                                         String packageName) {
        List<AccessibilityNodeInfo> ret = null;

        if (packageName.equals(PKG_NAME_LINE)) {
            ret = info.findAccessibilityNodeInfosByViewId("jp.naver.line.android:id/iab_header_url");
        } else if (packageName.equals(PKG_NAME_INSTAGRAM)) {
            // also try the IDs with prefix "ig_browser_"
            for (String viewId : INSTAGRAM_URL_ID) {
                ret = info.findAccessibilityNodeInfosByViewId(viewId);
                if (ret != null && ret.size() > 0) {
                    break;
                }
            }
        } else if (packageName.equals(PKG_NAME_SNAPCHAT)) {
            ret = info.findAccessibilityNodeInfosByViewId("com.snapchat.android:id/url_text");
        } else if (packageName.equals(PKG_NAME_FACEBOOK_LITE)) {
            ret = info.findAccessibilityNodeInfosByViewId("com.facebook.lite:id/text_subtitle");
        } else if (isUsingChromeTab(packageName)) {
            ret = info.findAccessibilityNodeInfosByViewId("com.android.chrome:id/url_bar");
        } else if (packageName.equals(PKG_NAME_CHROME_TAB)) {
            ret = info.findAccessibilityNodeInfosByViewId("com.android.chrome:id/url_bar");
        }

        if (ret != null && ret.size() > 0) {
            return ret;
        }

        return null;
    }

    /**
     * Same upward walk as getUrlNodes, but for close buttons, and it returns an empty list rather
     * than null when nothing is found, which searchUrl reads as "no close button".
     */
    private List<AccessibilityNodeInfo> getCloseNodes(AccessibilityNodeInfo close, String packageName) {
        AccessibilityNodeInfo closeNode = null;
        List<AccessibilityNodeInfo> ret = new ArrayList<AccessibilityNodeInfo>();
        LinkedList<AccessibilityNodeInfoWithDepth> linkedQueue = new LinkedList<AccessibilityNodeInfoWithDepth>();

        if (close == null) {
            return ret;
        }
        linkedQueue.add(new AccessibilityNodeInfoWithDepth(close, 1));

        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth == null) continue;

            closeNode = nodeWithDepth.getAccessibilityNodeInfo();
            int depth = nodeWithDepth.getDepth();
            if (closeNode == null) {
                continue;
            }
            ret = getCloseNodesInner(closeNode, packageName);
            if (ret.isEmpty()) {
                if (closeNode.getParent() != null) {
                    linkedQueue.add(new AccessibilityNodeInfoWithDepth(closeNode.getParent(), depth + 1));
                }
                if (depth > 1) closeNode.recycle();
            } else {
                if (depth > 1) closeNode.recycle();
                break;
            }
        }

        // Releases ancestors left in the queue, skipping the caller-owned start node.
        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth != null && nodeWithDepth.getAccessibilityNodeInfo() != null) {
                if (nodeWithDepth.getDepth() > 1) nodeWithDepth.getAccessibilityNodeInfo().recycle();
            }
        }
        return ret;
    }

    /**
     * Looks up the close-button id for the package in the subtree of close; always returns a
     * non-null list.
     */
    private List<AccessibilityNodeInfo> getCloseNodesInner(AccessibilityNodeInfo close, String packageName) {
        List<AccessibilityNodeInfo> ret = null;

        if (packageName.equals(PKG_NAME_LINE)) {
            for (String closeId : LINE_CLOSE_ID) {
                ret = close.findAccessibilityNodeInfosByViewId(closeId);
                if (ret != null && ret.size() > 0) {
                    break;
                }
            }
        } else if (packageName.equals(PKG_NAME_INSTAGRAM)) {
            for (String viewId : INSTAGRAM_CLOSE_ID) {
                ret = close.findAccessibilityNodeInfosByViewId(viewId);
                if (ret != null && ret.size() > 0) {
                    break;
                }
            }
        } else if (packageName.equals(PKG_NAME_SNAPCHAT)) {
            ret = close.findAccessibilityNodeInfosByViewId(SNAPCHAT_CLOSE_ID);
        } else if (packageName.equals(PKG_NAME_FACEBOOK_LITE)) {
            ret = close.findAccessibilityNodeInfosByViewId(FACEBOOK_LITE_CLOSE_ID);
        } else if (isUsingChromeTab(packageName)) {
            ret = close.findAccessibilityNodeInfosByViewId(CHROME_TAB_CLOSE_ID);
        } else if (packageName.equals(PKG_NAME_CHROME_TAB)) {
            ret = close.findAccessibilityNodeInfosByViewId(CHROME_TAB_CLOSE_ID);
        }

        if (ret != null && ret.size() > 0) {
            return ret;
        }
        return new ArrayList<AccessibilityNodeInfo>();
    }

    /**
     * Skips a repeat for the same URL within SAME_URL_BLOCK_CHECK_PERIOD; otherwise it records the
     * time, waits 200 ms and calls onURL again. The stored time is moved back by the last lookup
     * cost: at cur 10000 with cost 150 it stores 9850, so a repeat at 10500 (650) is skipped and
     * one at 10600 (750) goes through.
     */
    private void checkToShowBlockPopup(String url, String packageName) {
        Long lastBlock = mLastBlockUrls.get(url);
        long cur = System.currentTimeMillis();
        // Requiring cur >= lastBlock keeps an entry with a future timestamp from suppressing
        // popups.
        if (lastBlock != null && cur >= lastBlock && cur - lastBlock <= SAME_URL_BLOCK_CHECK_PERIOD) {
            return;
        }

        Log.i(TAG, "checkToShowBlockPopup: " + packageName + ", " + url);
        mLastBlockUrls.put(url, cur - m_queryUrlCost.get());
        sleep(200);
        onURL.onURL(packageName, url);
    }

    /**
     * Asks onURL whether to block and times that call. It returns false without asking when the
     * URL was seen before and the same package had a close-button check within
     * SAME_URL_BLOCK_CHECK_PERIOD. For example, a check at 0 ms followed by the same URL from the
     * same package at 500 ms is ignored, while at 800 ms it is checked.
     */
    private boolean checkIMBlock(String url, String packageName, boolean foundCloseBtn) {
        Long lastTime = mLastCheckedUrls.get(url);
        long cur = System.currentTimeMillis();
        // The URL's time is refreshed only when it is new, in the future, or more than a second
        // old, so frequent repeats keep the older time.
        if (lastTime == null || cur < lastTime || cur - lastTime > 1000) {
            mLastCheckedUrls.put(url, cur);
        }

        if (lastTime != null) {
            // The window compares against the package's last check, not the URL's, so any
            // previously seen URL from that package is suppressed within the window.
            if (cur - m_lastCheckTick < SAME_URL_BLOCK_CHECK_PERIOD
                    && !TextUtils.isEmpty(m_lastCheckPkgName)
                    && !TextUtils.isEmpty(packageName)
                    && packageName.equals(m_lastCheckPkgName)) {
                Log.d("duplicate url, ignore");
                return false;
            }
        }

        // Only checks that found a close button start a new duplicate window.
        if (foundCloseBtn) {
            m_lastCheckPkgName = packageName;
            m_lastCheckTick = cur;
        } else {
            Log.i("no CloseNode, ignore");
        }

        long begin = System.currentTimeMillis();
        boolean block = onURL.onURL(packageName, url);
        long end = System.currentTimeMillis();
        // Stored per thread so checkToShowBlockPopup can shift its timestamp by this cost.
        m_queryUrlCost.set(end - begin);

        return block;
    }

    /**
     * For non-Facebook packages, reads candidate URL labels, checks each with checkIMBlock until
     * one should be blocked, then clicks the close image or button nodes. Tab events are credited
     * to mPkgBeforeChromeTab. Every non-null path here returns true.
     */
    private boolean searchUrl(AccessibilityNodeInfo url, String packageName,
                              List<AccessibilityNodeInfo> URLLabel,
                              List<AccessibilityNodeInfo> viewNode) {
        if (url == null) {
            return false;
        }

        if (packageName.equals(PKG_NAME_FACEBOOK) || packageName.equals(PKG_NAME_FBMESSENGER)) {
            return searchUrlInner(url, packageName, viewNode);
        }

        boolean foundCloseBtn = !(viewNode == null || viewNode.size() == 0);
        boolean blockURL = false;

        if (!TextUtils.isEmpty(packageName) && packageName.equals(PKG_NAME_CHROME_TAB)) {
            if (TextUtils.isEmpty(mPkgBeforeChromeTab)) {
                return true;
            }

            packageName = mPkgBeforeChromeTab;
        }

        int has = hasStatusButton(url);

        String URLString = null;

        if (URLLabel != null) {
            for (AccessibilityNodeInfo URLInfo : URLLabel) {
                Log.w(TAG, URLInfo.toString());
                String className = "" + URLInfo.getClassName();
                // Only text and edit fields can hold the address; other classes with a matching id
                // are skipped.
                if (!className.contains(".TextView")
                        && !className.contains(".EditText")) {
                    continue;
                }

                if (TextUtils.isEmpty(URLInfo.getText())) {
                    // An empty label means the page is still loading; resetting the burst count
                    // lets further content-changed events through until the URL appears.
                    m_ContentChangedHandled = 0;
                    continue;
                }

                URLString = URLInfo.getText().toString();
                String tmpString = String.valueOf(URLInfo.getText());
                if (BrowserHistoryCheck.isBlockPage(URLString)) {
                    continue;
                }
                if (has == 1 && !tmpString.startsWith("https://")) {
                    URLString = "https://" + tmpString;
                }

                Log.d(TAG, "url info:" + URLString + "; " + packageName);

                // Check block now
                blockURL = checkIMBlock(URLString, packageName, foundCloseBtn);
                Log.i(TAG, URLString + ", block: " + blockURL);

                //block if URL is dangerous.
                if (blockURL) {
                    break;
                }
            }
        }

        if (blockURL) {
            // Only image or image-button close nodes are clicked; each click is followed by the
            // popup check for the same URL.
            if (viewNode != null && viewNode.size() > 0) {
                for (AccessibilityNodeInfo viewInfo : viewNode) {
                    Log.e(TAG, viewInfo.toString());
                    if (viewInfo.getClassName().equals("android.widget.ImageView") || viewInfo
                            .getClassName().equals("android.widget.ImageButton")) {
                        Log.d(TAG, "close button found for: " + URLString);
                        // A true setting means the user allowed this domain, so nothing is
                        // clicked.
                        if (WtpSettings.getInstance().getA11yBlockStatus(getDomain(URLString))) {
                            Log.i(TAG, "SafeIm " + URLString + " should be blocked, but user ignored");
                            return true;
                        }

                        // The parent is clicked too when it is clickable, and it is recycled
                        // afterwards because getParent gives a new node.
                        if (packageName.equals(PKG_NAME_LINE)) //LINE: also click the parent when it is clickable
                        {
                            AccessibilityNodeInfo parentInfo = viewInfo.getParent();
                            if (parentInfo != null) {
                                if (parentInfo.isClickable()) {
                                    parentInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                }
                                parentInfo.recycle();
                            }
                        }

                        viewInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);

                        checkToShowBlockPopup(URLString, packageName);
                    }
                }
                return true;
            }
        }

        return true;
    }

    /**
     * Breadth-first walk down from rootNode to MAX_SEARCH_DEPTH, calling blockFacebook on each
     * leaf with a shared viewNode, and stopping when it asks to. All dequeued and leftover nodes
     * except the depth-1 root are recycled, since searchUrl(event) recycles the root. Returns true
     * if blockFacebook stopped the walk.
     */
    private boolean searchUrlInner(AccessibilityNodeInfo rootNode, String packageName, List<AccessibilityNodeInfo> viewNode) {
        if (rootNode == null) {
            return false;
        }
        boolean bContinue = true;
        LinkedList<AccessibilityNodeInfoWithDepth> linkedQueue = new LinkedList<AccessibilityNodeInfoWithDepth>();
        LinkedList<AccessibilityNodeInfoWithDepth> visited = new LinkedList<AccessibilityNodeInfoWithDepth>();

        linkedQueue.add(new AccessibilityNodeInfoWithDepth(rootNode, 1));

        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth == null) {
                continue;
            }
            AccessibilityNodeInfo source = nodeWithDepth.getAccessibilityNodeInfo();
            int depth = nodeWithDepth.getDepth();
            if (source == null) {
                continue;
            } else {
                visited.add(nodeWithDepth);
            }

            // Nodes at MAX_SEARCH_DEPTH or deeper are neither checked nor expanded.
            if (depth < MAX_SEARCH_DEPTH) {
                if (source.getChildCount() == 0) {
                    bContinue = !blockFacebook(source, viewNode);
                }

                if (!bContinue) //block the URL
                {
                    break;
                }

                int nodeCount = source.getChildCount();
                {
                    for (int i = 0; i < nodeCount; i++) {
                        AccessibilityNodeInfo childNode = source.getChild(i);
                        // Null children are queued too; the loop skips them when dequeued.
                        linkedQueue.add(new AccessibilityNodeInfoWithDepth(childNode, depth + 1));
                    }
                }
            }
        }

        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth != null && nodeWithDepth.getAccessibilityNodeInfo() != null) {
                if (nodeWithDepth.getDepth() > 1) nodeWithDepth.getAccessibilityNodeInfo().recycle();
            }
        }

        while (!visited.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = visited.removeFirst();
            if (nodeWithDepth != null && nodeWithDepth.getAccessibilityNodeInfo() != null) {
                if (nodeWithDepth.getDepth() > 1) nodeWithDepth.getAccessibilityNodeInfo().recycle();
            }
        }
        return !bContinue;
    }

    /**
     * 0 - No Status Button
     * 1 - Secure connection
     * 2 - Status Button without secure connection description
     * */
    private int hasStatusButton(AccessibilityNodeInfo rootNode) {
        if (rootNode == null) {
            return 0;
        }

        AccessibilityNodeInfo currentNode = null;
        LinkedList<AccessibilityNodeInfoWithDepth> linkedQueue = new LinkedList<AccessibilityNodeInfoWithDepth>();

        linkedQueue.add(new AccessibilityNodeInfoWithDepth(rootNode, 1));
        int result = 0;

        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth == null) {
                continue;
            }
            currentNode = nodeWithDepth.getAccessibilityNodeInfo();
            int depth = nodeWithDepth.getDepth();
            if (currentNode == null) {
                continue;
            }

            result = hasStatusButtonInner(currentNode);
            if (result == 0) {
                AccessibilityNodeInfo parent = currentNode.getParent();
                if (parent != null) {
                    linkedQueue.add(new AccessibilityNodeInfoWithDepth(parent, depth + 1));
                }

                if (depth > 1) currentNode.recycle();
            } else {
                if (depth > 1) currentNode.recycle();
                break;
            }
        }

        while (!linkedQueue.isEmpty()) {
            AccessibilityNodeInfoWithDepth nodeWithDepth = linkedQueue.removeFirst();
            if (nodeWithDepth != null && nodeWithDepth.getAccessibilityNodeInfo() != null) {
                if (nodeWithDepth.getDepth() > 1) nodeWithDepth.getAccessibilityNodeInfo().recycle();
            }
        }

        return result;
    }

    /**
     * 0 - No Status Button
     * 1 - Secure connection
     * 2 - Status Button without secure connection description
     * */
    private int hasStatusButtonInner(AccessibilityNodeInfo node) {
        if (node != null) {
            List<AccessibilityNodeInfo> padlockNodes = node.findAccessibilityNodeInfosByViewId(CHROME_TAB_PADLOCK_ID);
            if (padlockNodes != null && padlockNodes.size() > 0) {

                for (AccessibilityNodeInfo padlockNode : padlockNodes) {
                    String description = (String) padlockNode.getContentDescription();
                    if (TextUtils.isEmpty(description) || sStatusStrList == null) {
                        continue;
                    }
                    Log.i("CHROME_TAB_PADLOCK_ID: description :" + description);
                    for (String safeHttp : sStatusStrList) {
                        if (description.contains(safeHttp)) {
                            return 1;
                        }
                    }
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * Phrases are matched with contains against the padlock description, so longer text that
     * includes one still counts as secure; HashSet ignores duplicates if this runs again.
     */
    private void initStatusIconDescList() {
        if (sStatusStrList == null) {
            sStatusStrList = new HashSet<String>();
        }
        sStatusStrList.add("Connection is secure");
        sStatusStrList.add("Die Verbindung ist sicher");
        sStatusStrList.add("La conexión es segura");
        sStatusStrList.add("La connexion est sécurisée");
        sStatusStrList.add("接続は保護されています");
        sStatusStrList.add("已建立安全連線");
        sStatusStrList.add("连接是安全的");
    }

    /**
     * The set is synchronized because the background thread below adds to it while event handling
     * may read it. The fixed strings are usable at once; the localized "close_button" string of
     * PKG_NAME_FACEBOOK is added only after its resources load.
     */
    private void initStringList() {
        if (sCloseBrowserStrList == null) {
            sCloseBrowserStrList = Collections.synchronizedSet(new HashSet<String>());
        }
        sCloseBrowserStrList.add("關閉瀏覽器");
        sCloseBrowserStrList.add("关闭浏览器");
        sCloseBrowserStrList.add("Close browser");
        sCloseBrowserStrList.add("ブラウザーを閉じる");
        sCloseBrowserStrList.add("Cerrar navegador");
        sCloseBrowserStrList.add("Browser schließen");
        sCloseBrowserStrList.add("Fermer le navigateur");
        sCloseBrowserStrList.add("Chiudi il browser");
        sCloseBrowserStrList.add("브라우저 닫기");
        sCloseBrowserStrList.add("Browser sluiten");
        sCloseBrowserStrList.add("Fechar browser");
        sCloseBrowserStrList.add("Закрыть браузер");
        sCloseBrowserStrList.add("Tarayıcıyı kapat");
        sCloseBrowserStrList.add("Đóng trình duyệt");
        sCloseBrowserStrList.add("Close");

        final Context context = m_Service;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Resources are loaded once per process and reused by later locale changes through
                // addStringById.
                if (sVendingRes == null) {
                    sVendingRes = WtpUtils.getPkgResources(context, PKG_NAME_FACEBOOK);
                }
                addStringById(sCloseBrowserStrList, "close_button");
            }
        });
        t.start();
    }

    /**
     * Reads the string resource id from sVendingRes, uppercases it with the current locale and
     * adds it if not already present; an empty result adds nothing.
     */
    private void addStringById(Set<String> stringlist, String id) {
        String localString = WtpUtils.getStringByResId(PKG_NAME_FACEBOOK, sVendingRes, id);
        Log.d(TAG, "Current local:" + localString);

        if (!TextUtils.isEmpty(localString)) {
            localString = localString.toUpperCase(m_Service.getResources().getConfiguration().locale);
            if (!stringlist.contains(localString)) {
                stringlist.add(localString);
            }
        }
    }

    /**
     * Builds a new set each call: the union of both package arrays without PKG_NAME_CHROME_TAB,
     * which only hosts tabs for the other apps.
     */
    public static HashSet<String> getSupportedApps() {
        HashSet<String> allApps = new HashSet<String>();
        allApps.addAll(Arrays.asList(IM_BLOCK_PKG_NAMES));
        allApps.addAll(Arrays.asList(IM_CHROMETAB_PKG_NAMES));
        allApps.remove(PKG_NAME_CHROME_TAB);

        return allApps;
    }

    /**
     * Returns true when the URL should be blocked; checkIMBlock uses the result directly.
     */
    public interface OnURL {
        boolean onURL(String pkg, String url);
    }

    /**
     * Apps whose links open in a PKG_NAME_CHROME_TAB tab; their events set mPkgBeforeChromeTab,
     * and their own per-app switch gates the tab events.
     */
    private static String[] IM_CHROMETAB_PKG_NAMES = {
            PKG_NAME_TWITTER,
            PKG_NAME_FACEBOOK_LITE,
            PKG_NAME_GMAIL,
            PKG_NAME_MYMAIL,
            PKG_NAME_RUMAIL,
            PKG_NAME_GOOGLE_SEARCH,
            PKG_NAME_TELEGRAM,
            PKG_NAME_HANGOUTS
    };
    /**
     * Apps whose events reach searchUrl in onAccessibilityEvent.
     */
    private static String[] IM_BLOCK_PKG_NAMES = {
            PKG_NAME_LINE,
            PKG_NAME_INSTAGRAM,
            PKG_NAME_FACEBOOK,
            PKG_NAME_SNAPCHAT,
            PKG_NAME_CHROME_TAB,
            PKG_NAME_FBMESSENGER
    };

    /**
     * Called from needToHandleEvent for every event of a DEFAULT_EVENTS type, before the package
     * filter.
     */
    private void tryDispatchEvent(AccessibilityEvent event) {
    }

}
