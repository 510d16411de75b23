/*
 * Tracks which packages an accessibility service listens to, and why, and copies that set into
 * AccessibilityServiceInfo.packageNames. It also gives subclasses shared helpers for handling
 * events. Each package maps to a bitmask of A11Y_PKG_FOR_* flags in a static map. preparePackage
 * sets bits and adds the package; revokePackage clears bits and drops the package only once its
 * mask reaches zero. registerPackage and unregisterPackage run those steps on the WTPService's
 * original package list and push the result to the service. Static maps record each package's last
 * event time and last toast day, and a thread-local counter bounds recursive node searches.
 */
package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseAccessibility {
    private static final String TAG = "BaseAccessibility";
    /**
     * Maps a package name to the day key (year*1000 + day of year) on which its toast was last
     * shown.
     */
    protected static Map<String, Integer> sToastShowTime = new HashMap<String, Integer>();

    protected static int TYPE_VIEW_FOCUSED = AccessibilityEvent.TYPE_VIEW_FOCUSED;
    protected static int TYPE_WINDOW_STATE_CHANGED = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
    protected static int TYPE_WINDOW_CONTENT_CHANGED = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
    protected static int TYPE_VIEW_TEXT_SELECTION_CHANGED = AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED;
    protected static int TYPE_NOTIFICATION_STATE_CHANGED = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
    protected static int TYPE_VIEW_CLICKED = AccessibilityEvent.TYPE_VIEW_CLICKED;
    protected static int TYPE_VIEW_SCROLLED = AccessibilityEvent.TYPE_VIEW_SCROLLED;
    protected static int TYPE_WINDOWS_CHANGED = AccessibilityEvent.TYPE_WINDOWS_CHANGED;

    /**
     * Maps a package name to the wall-clock milliseconds of its most recent event; isForeground
     * reads it.
     */
    private static Map<String, Long> sEventReceivedTime = new HashMap<>();

    /**
     * Reason bits, combined per package in sRegisteredPkgMap, so one package can be registered for
     * several purposes at once.
     */
    public static final int A11Y_PKG_FOR_BROWSER = 0x1;
    public static final int A11Y_PKG_FOR_IM = 0x2;
    public static final int A11Y_PKG_FOR_IM_EX = 0x4;
    public static final int A11Y_PKG_FOR_GOOGLEPLAY = 0x8;
    public static final int A11Y_PKG_FOR_FORCESTOP = 0x10;
    public static final int A11Y_PKG_FOR_PAYGUARD = 0x20;

    /**
     * Static, so every instance shares one package-to-reason-mask table.
     */
    private static Map<String, Integer> sRegisteredPkgMap = new HashMap<>();

    /**
     * ORs the reason into the package's mask, for example 0x1 then 0x20 gives 0x21. The package is
     * added to info.packageNames through a HashSet, so duplicates collapse and the array order is
     * not kept. Null info, an empty package name or a zero reason changes nothing.
     */
    public synchronized void preparePackage(String pkg, int reason, AccessibilityServiceInfo info) {
        if (info == null || TextUtils.isEmpty(pkg) || reason == 0)
            return;

        Integer r = sRegisteredPkgMap.get(pkg);
        if (r == null) {
            r = reason;
        } else {
            r |= reason;
        }
        sRegisteredPkgMap.put(pkg, r);

        HashSet<String> pkgName = new HashSet<>();
        if (info.packageNames != null && info.packageNames.length > 0)
            pkgName = new HashSet<>(Arrays.asList(info.packageNames));

        pkgName.add(pkg);
        info.packageNames = pkgName.toArray(new String[0]);
    }

    public synchronized void preparePackage(String[] pkgList, int reason, AccessibilityServiceInfo info) {
        if (pkgList == null || pkgList.length == 0)
            return;

        for (String pkg : pkgList) {
            preparePackage(pkg, reason, info);
        }
    }

    public synchronized void preparePackage(Collection<String> pkgList, int reason, AccessibilityServiceInfo info) {
        if (pkgList == null || pkgList.isEmpty())
            return;

        for (String pkg : pkgList) {
            preparePackage(pkg, reason, info);
        }
    }

    /**
     * Clears only the given reason bits. With a mask of 0x3 (BROWSER|IM), revoking IM leaves 0x1
     * and the package stays listed. Only when the mask hits zero is the package removed from both
     * the map and info.packageNames. An unregistered package is ignored.
     */
    public synchronized void revokePackage(String pkg, int reason, AccessibilityServiceInfo info) {
        if (info == null || info.packageNames == null || info.packageNames.length == 0)
            return;

        Integer r = sRegisteredPkgMap.get(pkg);
        if (r == null)
            return;

        r &= ~reason;

        if (r == 0) {
            sRegisteredPkgMap.remove(pkg);

            HashSet<String> pkgName = new HashSet<>(Arrays.asList(info.packageNames));
            pkgName.remove(pkg);
            info.packageNames = pkgName.toArray(new String[0]);
        } else {
            sRegisteredPkgMap.put(pkg, r);
        }
    }

    /**
     * Merges the packages into the service's original list and saves it back. The list is pushed
     * with setServiceInfo only if the live info already had a package list. A null packageNames,
     * which means events from all packages, is restored to null so the service keeps listening to
     * everything.
     */
    public synchronized void registerPackage(Collection<String> pkgList, int reason) {
        if (pkgList == null || pkgList.isEmpty())
            return;

        AccessibilityServiceInfo info = m_Service.getServiceInfo();
        if (info == null)
            return;

        boolean isNullPkgBefore = (info.packageNames == null);
        info.packageNames = ((WTPService) m_Service).getOriginalPackages();
        for (String pkg : pkgList) {
            preparePackage(pkg, reason, info);
        }
        ((WTPService) m_Service).setOriginalPackages(info);
        if (isNullPkgBefore) {
            info.packageNames = null;
        } else {
            m_Service.setServiceInfo(info);
        }
    }

    /**
     * Revokes the reason from every package in the original list and then saves and applies it the
     * same way as registerPackage.
     */
    public synchronized void unregisterPackage(int reason) {
        AccessibilityServiceInfo info = m_Service.getServiceInfo();
        if (info == null)
            return;

        boolean isNullPkgBefore = (info.packageNames == null);
        info.packageNames = ((WTPService) m_Service).getOriginalPackages();
        // The loop walks the array held when it started, so revokePackage replacing
        // info.packageNames does not disturb the iteration.
        for (String pkg : info.packageNames) {
            revokePackage(pkg, reason, info);
        }
        ((WTPService) m_Service).setOriginalPackages(info);
        if (isNullPkgBefore) {
            info.packageNames = null;
        } else {
            m_Service.setServiceInfo(info);
        }
    }

    public static void clearRegisteredPkgMap() {
        sRegisteredPkgMap.clear();
    }

    public static void logRegisteredPkgMap() {
        for (String pkg : sRegisteredPkgMap.keySet()) {
            // %08X prints the mask as zero-padded hex, for example 0x21 as 00000021.
            Log.w(TAG, String.format(Locale.ENGLISH, "Registered: %s, %08X", pkg, sRegisteredPkgMap
                    .get(pkg)));
        }
    }

    public void logCurrentPackages() {
        AccessibilityServiceInfo info = m_Service.getServiceInfo();
        if (info == null || info.packageNames == null || info.packageNames.length <= 0)
            return;

        for (String pkg : info.packageNames) {
            Log.e(TAG, "Current: " + pkg);
        }
    }

    public static void tryShowToast(String pkgName) {
        Integer pre = sToastShowTime.get(pkgName);
        Calendar c = Calendar.getInstance();
        // Day of year is at most 366, so year*1000 + day is unique per calendar day; day 45 gives
        // year*1000+45. As a result the toast shows at most once per day for each package.
        int currentDate = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        if (pre == null || pre != currentDate) {
            sToastShowTime.put(pkgName, currentDate);
            BrowserHistoryCheck.getCurrentInstance().sendShowToast(pkgName);
        }
    }

    public static void showOrHidePopUpWindow(String appName, String appDev, boolean isShow, boolean isTrack) {
        BrowserHistoryCheck.getCurrentInstance().sendPopUpWindow(appName, appDev, isShow, isTrack);
    }

    /**
     * Returns an empty list unless the event carries a Notification; otherwise it returns each
     * text item of the event as a String.
     */
    public static List<String> getNotificationTexts(AccessibilityEvent event) {
        List<String> notificationTexts = new ArrayList<>();
        boolean isNotification = (event.getParcelableData() instanceof Notification);
        if (!isNotification) {
            return notificationTexts;
        }
        List<CharSequence> contents = event.getText();
        if (!contents.isEmpty()) {
            if (contents.size() > 0) {
                for (CharSequence content : contents) {
                    notificationTexts.add(content.toString());
                }
            }
        }

        return notificationTexts;
    }

    /**
     * When one side is null or empty, the other array itself is returned without a copy. Otherwise
     * the result takes its element type from first.
     */
    public static <T> T[] ArrayConcat(T[] first, T[] second) {
        if (first == null || first.length == 0)
            return second;
        if (second == null || second.length == 0)
            return first;

        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * The packages array must be non-null; an empty pkg is never matched.
     */
    public static boolean isMyPkg(String pkg, String[] packages) {
        if (TextUtils.isEmpty(pkg))
            return false;

        for (String p : packages) {
            if (pkg.equals(p))
                return true;
        }

        return false;
    }

    public static void sleep(int ms) {
        try { Thread.sleep(ms); } catch (Exception e) {/*Do nothing*/}
    }

    /**
     * Clicks only while the node is clickable and enabled, up to retry attempts, waiting 100 ms
     * after a failed click. A disabled node just uses up the attempts, and a retry of zero or less
     * returns false without trying.
     */
    public static boolean performClick(AccessibilityNodeInfo nodeInfo, int retry) {
        boolean ret = false;
        int count = 0;
        while (!ret && count < retry) {
            if (nodeInfo.isClickable() && nodeInfo.isEnabled()) {
                ret = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);

                if (!ret && nodeInfo.isClickable() && nodeInfo.isEnabled()) {
                    sleep(100);
                }
            }
            ++count;
        }

        return ret;
    }

    protected static final int MAX_SEARCH_DEPTH = 30;

    protected AccessibilityService m_Service;
    /**
     * Overwritten by the constructor; isAvailable compares the running SDK against it.
     */
    protected int m_WorkOnSdk = Build.VERSION_CODES.JELLY_BEAN;
    protected WtpSettings m_WtpSettings;

    public BaseAccessibility(AccessibilityService service, int workOnSdk) {
        m_Service = service;
        m_WorkOnSdk = workOnSdk;
        m_WtpSettings = WtpSettings.getInstance();
    }

    public void onDestroy() {
        Log.e(TAG, "onDestroy");
    }

    /**
     * Handles events only on a supported SDK and while a BrowserHistoryCheck instance exists.
     */
    public boolean needToHandleEvent(AccessibilityEvent event) {
        return isAvailable() && BrowserHistoryCheck.getCurrentInstance() != null;
    }

    public static void setLastPackage(AccessibilityEvent event) {
        // Concatenating with "" turns a null package name into the string "null" instead of
        // failing.
        final String pkgName = event.getPackageName() + "";
        sEventReceivedTime.put(pkgName, System.currentTimeMillis());
    }

    /**
     * Treats a package as foreground if it sent an event less than 300 ms ago. For example, a last
     * event at 1000 and now 1250 gives 250, so it is foreground. A package with no record counts
     * as time 0 and is never foreground. The curTick >= lastTick check rejects a clock that moved
     * backwards.
     */
    public static boolean isForeground(String pkg) {
        if (TextUtils.isEmpty(pkg)) return false;

        long curTick = System.currentTimeMillis();
        Long lastTick = sEventReceivedTime.get(pkg);
        if (lastTick == null) {
            lastTick = (long) 0;
        }
        long diffTick = curTick - lastTick;

        boolean isForeground = (curTick >= lastTick && diffTick < 300);
        Log.d(pkg + ", lastTick: " + lastTick + ", curTick: " + curTick + ", foreground: " + isForeground);
        return isForeground;
    }

    public boolean isAvailable() {
        return (Build.VERSION.SDK_INT >= m_WorkOnSdk);
    }

    /**
     * If the parent-relative bounds are larger than the on-screen bounds, the window is scaled
     * down. For example, a screen width of 540 and a parent width of 1080 give 0.5. Empty bounds
     * or no shrink give 1.0.
     */
    protected float getWindowScale(AccessibilityNodeInfo rootNode) {
        if (rootNode == null) return 1.0f;

        Rect rect = new Rect();
        rootNode.getBoundsInScreen(rect);
        Rect bound = new Rect();
        rootNode.getBoundsInParent(bound);
        if (bound.isEmpty() || rect.isEmpty())
            return 1.0f;

        if (bound.width() > rect.width() || bound.height() > rect.height()) {
            return (float) rect.width() / bound.width();
        } else {
            return 1.0f;
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5,
     * which gives 28.
     */
    protected int dp2px(float dp) {
        if (dp == 0.0f)
            return 0;
        DisplayMetrics metrics = m_Service.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Retries up to retry times and sleeps 100 ms after each failure, including the last one.
     */
    public boolean performGlobalAction(int action, int retry) {
        boolean ret = false;
        int count = 0;
        while (!ret && count < retry) {
            ret = m_Service.performGlobalAction(action);
            ++count;

            if (!ret) {
                sleep(100);
            }
        }

        return ret;
    }

    /**
     * Kept per thread, so concurrent tree searches on different threads each have their own depth.
     * initializeDepth must run first on a thread, because getCurrentDepth unboxes the stored value
     * and fails if none is set.
     */
    private ThreadLocal<Integer> m_ThreadLocalDepth = new ThreadLocal<>();

    protected void initializeDepth() {
        m_ThreadLocalDepth.set(0);
    }

    protected int getCurrentDepth() {
        return m_ThreadLocalDepth.get();
    }

    protected boolean reachMaxDepth() {
        return reachMaxDepth(MAX_SEARCH_DEPTH);
    }

    protected boolean reachMaxDepth(int maxDepth) {
        return (getCurrentDepth() >= maxDepth);
    }

    protected void increaseDepth() {
        m_ThreadLocalDepth.set(m_ThreadLocalDepth.get() + 1);
    }

    protected void decreaseDepth() {
        m_ThreadLocalDepth.set(m_ThreadLocalDepth.get() - 1);
    }

    /**
     * Removes the thread's value so the next search must call initializeDepth again.
     */
    protected void finalizeDepth() {
        m_ThreadLocalDepth.remove();
    }

    /**
     * Recycles each node and swallows per-node exceptions so one failure does not stop the rest,
     * then empties the list so the recycled nodes cannot be reused.
     */
    protected static void recycleNodes(List<AccessibilityNodeInfo> nodeList) {
        if (nodeList != null && nodeList.size() > 0) {
            for (AccessibilityNodeInfo nodeInfo : nodeList) {
                try { nodeInfo.recycle(); } catch (Exception e) {e.printStackTrace();}
            }
            nodeList.clear();
        }
    }
    
}
