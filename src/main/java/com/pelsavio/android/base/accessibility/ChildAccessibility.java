package com.pelsavio.android.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.pelsavio.android.base.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChildAccessibility {
    /**
     * Reason bit flags. A package can hold several at once, OR-ed together in sRegisteredPkgMap.
     */
    public static final int A11Y_PKG_FOR_BROWSER = 1;
    public static final int A11Y_PKG_FOR_FORCESTOP = 16;
    public static final int A11Y_PKG_FOR_GOOGLEPLAY = 8;
    public static final int A11Y_PKG_FOR_IM = 2;
    public static final int A11Y_PKG_FOR_IM_EX = 4;
    public static final int A11Y_PKG_FOR_PAYGUARD = 32;
    public static final int A11Y_PKG_FOR_SMS = 64;
    protected static final int MAX_SEARCH_DEPTH = 30;
    private static final String TAG = "ChildAccessibility";
    /**
     * These hold the same values as the matching AccessibilityEvent TYPE_* constants.
     */
    protected static int TYPE_WINDOW_STATE_CHANGED = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
    protected static int TYPE_WINDOW_CONTENT_CHANGED = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
    protected static int TYPE_VIEW_CLICKED = AccessibilityEvent.TYPE_VIEW_CLICKED;
    protected static int TYPE_VIEW_FOCUSED = AccessibilityEvent.TYPE_VIEW_FOCUSED;
    protected static int TYPE_VIEW_SCROLLED = AccessibilityEvent.TYPE_VIEW_SCROLLED;
    protected static int TYPE_VIEW_TEXT_SELECTION_CHANGED = AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED;
    protected static int TYPE_NOTIFICATION_STATE_CHANGED = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
    protected static int TYPE_WINDOWS_CHANGED = AccessibilityEvent.TYPE_WINDOWS_CHANGED;
    /**
     * Plain HashMaps shared by all instances, with no locking.
     */
    private static Map<String, Long> sEventReceivedTime = new HashMap();
    protected static Map<String, Integer> sToastShowTime = new HashMap();
    /**
     * Bitmask of reason flags for each package, shared by all instances. Writers lock on the map
     * itself.
     */
    private static final Map<String, Integer> sRegisteredPkgMap = new HashMap();
    /**
     * Lowest SDK level this helper runs on. isAvailable compares it with the device level.
     */
    protected int m_WorkOnSdk = Build.VERSION_CODES.JELLY_BEAN;
    protected AccessibilityService m_Service = null;
    private ThreadLocal<Integer> m_ThreadLocalDepth = new ThreadLocal<>();

    /**
     * Returns true only on the first call for a package name. Every later call for that name
     * returns false.
     */
    public static boolean shouldShowToast(String pkgName) {
        Integer shownDay = sToastShowTime.get(pkgName);
        Calendar calendar = Calendar.getInstance();
        // Day key in the form yyyyDDD
        int today = (calendar.get(Calendar.YEAR) * 1000) + calendar.get(Calendar.DAY_OF_YEAR);
        if (shownDay != null) {
            return false;
        }
        sToastShowTime.put(pkgName, Integer.valueOf(today));
        return true;
    }

    public ChildAccessibility(AccessibilityService service, int workSdk) {
        this.m_Service = service;
        this.m_WorkOnSdk = workSdk;
    }

    public void registerPackage(Collection<String> pkgNames, int reason) {
    }

    public void unregisterPackage(int reason) {
    }

    /**
     * Records the reason bit for pkgName and adds pkgName to config.packageNames. Null config,
     * empty name or reason 0 are ignored. A HashSet drops duplicates, so the array order is not
     * kept.
     */
    public void preparePackage(String pkgName, int reason, AccessibilityServiceInfo config) {
        if (config == null || TextUtils.isEmpty(pkgName) || reason == 0) {
            return;
        }
        synchronized (sRegisteredPkgMap) {
            Integer registered = sRegisteredPkgMap.get(pkgName);
            // Reasons accumulate. For example, registering 1 and then 8 stores 9.
            sRegisteredPkgMap.put(pkgName, registered == null ? Integer.valueOf(reason) : Integer.valueOf(registered.intValue() | reason));
        }
        HashSet pkgSet = new HashSet();
        if (config.packageNames != null && config.packageNames.length > 0) {
            pkgSet = new HashSet(Arrays.asList(config.packageNames));
        }
        pkgSet.add(pkgName);
        config.packageNames = (String[]) pkgSet.toArray(new String[0]);
    }

    public void preparePackage(String[] pkgNames, int reason, AccessibilityServiceInfo config) {
        if (pkgNames == null || pkgNames.length == 0) {
            return;
        }
        for (String pkgName : pkgNames) {
            preparePackage(pkgName, reason, config);
        }
    }

    public void preparePackage(Collection<String> pkgNames, int reason, AccessibilityServiceInfo config) {
        if (pkgNames == null || pkgNames.isEmpty()) {
            return;
        }
        for (String pkgName : pkgNames) {
            preparePackage(pkgName, reason, config);
        }
    }

    /**
     * Clears the reason bits. pkgName leaves config.packageNames only when no bits remain. For
     * example, 9 with reason 1 revoked keeps 8, and the name stays.
     */
    public void revokePackage(String pkgName, int reason, AccessibilityServiceInfo config) {
        if (config == null || config.packageNames == null || config.packageNames.length == 0) {
            return;
        }
        synchronized (sRegisteredPkgMap) {
            Integer registered = sRegisteredPkgMap.get(pkgName);
            if (registered == null) {
                return;
            }
            Integer remaining = Integer.valueOf(registered.intValue() & (~reason));
            if (remaining.intValue() == 0) {
                sRegisteredPkgMap.remove(pkgName);
                HashSet pkgSet = new HashSet(Arrays.asList(config.packageNames));
                pkgSet.remove(pkgName);
                config.packageNames = (String[]) pkgSet.toArray(new String[0]);
            } else {
                sRegisteredPkgMap.put(pkgName, remaining);
            }
        }
    }

    protected static void clearRegisteredPkgMap() {
        synchronized (sRegisteredPkgMap) {
            if (sRegisteredPkgMap != null && sRegisteredPkgMap.size() > 0) {
                sRegisteredPkgMap.clear();
            }
        }
    }

    public static void logRegisteredPkgMap() {
        synchronized (sRegisteredPkgMap) {
            for (String pkgName : sRegisteredPkgMap.keySet()) {
                // The mask prints as 8 hex digits, so 9 shows as 00000009.
                Log.w(TAG, String.format(Locale.ENGLISH, "Registered: %s, %08X", pkgName, sRegisteredPkgMap.get(pkgName)));
            }
        }
    }

    public void logCurrentPackages() {
        AccessibilityServiceInfo serviceInfo = this.m_Service.getServiceInfo();
        if (serviceInfo != null && serviceInfo.packageNames != null && serviceInfo.packageNames.length > 0) {
            for (String pkgName : serviceInfo.packageNames) {
                Log.e(TAG, "Current: " + pkgName);
            }
        }
    }

    /**
     * Returns an empty list, never null, when the event carries no Notification.
     */
    public static List<String> getNotificationTexts(AccessibilityEvent event) {
        ArrayList notificationTexts = new ArrayList();
        if (event.getParcelableData() instanceof Notification) {
            List<CharSequence> text = event.getText();
            if (!text.isEmpty() && text.size() > 0) {
                for (CharSequence charSequence : text) {
                    notificationTexts.add(charSequence.toString());
                }
            }
        }
        return notificationTexts;
    }

    /**
     * When one side is null or empty, the other array itself is returned and not copied. The
     * result takes the component type of first.
     */
    public static <T> T[] ArrayConcat(T[] first, T[] second) {
        if (first == null || first.length == 0) {
            return second;
        }
        if (second == null || second.length == 0) {
            return first;
        }
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * pkgNamesRegistered must not be null, because the loop dereferences it.
     */
    public static boolean isMyPkg(String pkgName, String[] pkgNamesRegistered) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        for (String registered : pkgNamesRegistered) {
            if (pkgName.equals(registered)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An interruption is ignored, and the call just returns early.
     */
    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception ignored) {
        }
    }

    /**
     * A click is tried only while the node is clickable and enabled, but every pass still uses up
     * one retry. A maxRetryCount of 0 or less returns false without trying.
     */
    public static boolean performClick(AccessibilityNodeInfo info, int maxRetryCount) {
        int retry = 0;
        boolean clicked = false;
        while (!clicked && retry < maxRetryCount) {
            if (info.isClickable() && info.isEnabled()) {
                clicked = info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                if (!clicked && info.isClickable() && info.isEnabled()) {
                    sleep(100);
                }
            }
            retry++;
        }
        return clicked;
    }

    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        clearRegisteredPkgMap();
    }

    public boolean needToHandleEvent(AccessibilityEvent event) {
        if (!isAvailable()) {
            return false;
        }
        // Side effect: this stamps the package time that isForeground reads.
        setLastPackage(event);
        return true;
    }

    public static void setLastPackage(AccessibilityEvent event) {
        // A null package name becomes the key "null".
        String pkgName = "" + event.getPackageName();
        sEventReceivedTime.put(pkgName, Long.valueOf(System.currentTimeMillis()));
    }

    // A package counts as foreground if it sent an event within the last 300 ms
    public static boolean isForeground(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Long lastTick = sEventReceivedTime.get(pkgName);
        if (lastTick == null) {
            lastTick = 0L;
        }
        // A package never seen counts as time 0, so it is not foreground. A clock that moved
        // backwards also gives false.
        boolean foreground = currentTimeMillis >= lastTick.longValue() && currentTimeMillis - lastTick.longValue() < 300;
        Log.d(pkgName + ", lastTick: " + lastTick + ", curTick: " + currentTimeMillis + ", foreground: " + foreground);
        return foreground;
    }

    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= this.m_WorkOnSdk;
    }

    protected float getWindowScale(AccessibilityNodeInfo info) {
        if (info == null) {
            return 1.0f;
        }
        Rect screenRect = new Rect();
        info.getBoundsInScreen(screenRect);
        Rect parentRect = new Rect();
        info.getBoundsInParent(parentRect);
        if (parentRect.isEmpty() || screenRect.isEmpty()) {
            return 1.0f;
        }
        // Scale applies only when the parent bounds exceed the screen bounds. For example, a
        // screen width of 540 over a parent width of 1080 gives 0.5.
        if (parentRect.width() <= screenRect.width() && parentRect.height() <= screenRect.height()) {
            return 1.0f;
        }
        return (float) screenRect.width() / parentRect.width();
    }

    protected int dp2px(float dipValue) {
        if (dipValue == 0.0f) {
            return 0;
        }
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28.
        return (int) ((this.m_Service.getResources().getDisplayMetrics().density * dipValue) + 0.5f);
    }

    /**
     * Waits 100 ms after each failed attempt. A maxRetryCount of 0 or less returns false without
     * trying.
     */
    public boolean performGlobalAction(int action, int maxRetryCount) {
        int retry = 0;
        boolean performed = false;
        while (!performed && retry < maxRetryCount) {
            performed = this.m_Service.performGlobalAction(action);
            retry++;
            if (!performed) {
                sleep(100);
            }
        }
        return performed;
    }

    /**
     * Each thread has its own counter. This must run first on that thread, because get() is null
     * until set and unboxing it throws.
     */
    protected void initializeDepth() {
        this.m_ThreadLocalDepth.set(0);
    }

    protected int getCurrentDepth() {
        return this.m_ThreadLocalDepth.get().intValue();
    }

    protected boolean reachMaxDepth() {
        return reachMaxDepth(MAX_SEARCH_DEPTH);
    }

    protected boolean reachMaxDepth(int maxDepth) {
        return getCurrentDepth() >= maxDepth;
    }

    protected void increaseDepth() {
        ThreadLocal<Integer> threadLocal = this.m_ThreadLocalDepth;
        threadLocal.set(Integer.valueOf(threadLocal.get().intValue() + 1));
    }

    protected void decreaseDepth() {
        ThreadLocal<Integer> threadLocal = this.m_ThreadLocalDepth;
        threadLocal.set(Integer.valueOf(threadLocal.get().intValue() - 1));
    }

    /**
     * Drops this thread's counter. Depth calls then throw until initializeDepth runs again.
     */
    protected void finalizeDepth() {
        this.m_ThreadLocalDepth.remove();
    }

    /**
     * A failure on one node is logged and the rest are still recycled. The list is cleared
     * afterwards, so it must be mutable.
     */
    protected static void recycleNodes(List<AccessibilityNodeInfo> nodes) {
        if (nodes != null && nodes.size() > 0) {
            for (AccessibilityNodeInfo node : nodes) {
                try {
                    node.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nodes.clear();
        }
    }
}
