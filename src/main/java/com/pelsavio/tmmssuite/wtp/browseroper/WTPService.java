package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accessibility service that hands each event to a list of AccessibilityInterface handlers and
 * runs their work on a small shared thread pool.
 */
public class WTPService extends AccessibilityService {

    public static final String TAG = "WTPService";

    public static final String ACTION_ACCESSIBILITY_STATUS_CHANGED = "ACTION_ACCESSIBILITY_STATUS_CHANGED";
    public static final String EXTRA_STATUS = "EXTRA_STATUS";

    private static final int MAX_EVENT_HANDLE_THREADS = 3;

    private static boolean m_isEnabled = false;

    private List<AccessibilityInterface> m_Accessibilities;
    private ExecutorService m_Executor;

    /**
     * Reads the system secure settings, not m_isEnabled, so the answer does not depend on this
     * instance having connected. A missing ACCESSIBILITY_ENABLED setting counts as disabled.
     */
    public static boolean isEnabled() {
        Context ctx = Global.get(AppKeys.KeyAppContext);
        // Enabled services are stored as colon-separated "package/class" entries; each entry is
        // compared with this string case-insensitively.
        String service = ctx.getPackageName() + "/" + WTPService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    ctx.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.w(TAG, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    ctx.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    Log.v(TAG, "-------------- > accessibilityService :: " + accessibilityService
                            + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v(TAG, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        }
        else {
            Log.v(TAG, "***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }

    private String[] originalPackages;

    public void setOriginalPackages(AccessibilityServiceInfo info) {
        originalPackages = info.packageNames;
    }

    public String[] getOriginalPackages() {
        return originalPackages;
    }

    /**
     * Below API level 16 the service registers no handlers and ignores every event.
     */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (!isAvailable()) {
            Log.e(TAG, "onServiceConnected, not supported");
            return;
        }
        Log.i(TAG, "onServiceConnected");
        // This one info object goes to every handler constructor and is applied only once, at
        // setServiceInfo, after all handlers are built.
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
        m_Accessibilities = new ArrayList<AccessibilityInterface>();
        m_Accessibilities.add(new BrowserAccessibility(this, serviceInfo));
        m_Accessibilities.add(new IMAccessibility(this, serviceInfo));
        m_Accessibilities.add(new IMBlockAccessibility(this, serviceInfo));
        m_Accessibilities.add(new GooglePlayAccessibility(this, serviceInfo));
        m_Accessibilities.add(new SettingsAccessibility(this, serviceInfo));
        // for Pay Guard
        try {
            Class<?> payguardAccessibility = Class
                    .forName("com.pelsavio.billingsecurity.overlaydetect.PayguardAccessibility");
            Constructor c = payguardAccessibility.getDeclaredConstructor(AccessibilityService.class,
                    AccessibilityServiceInfo.class);
            AccessibilityInterface aginterface = (AccessibilityInterface) c.newInstance(this,
                    serviceInfo);
            m_Accessibilities.add(aginterface);

            Class<?> appMonitorAccessibility = Class
                    .forName("com.pelsavio.tmmssuite.consumer.parentalControls.AppMonitorAccessibility");
            Constructor c2 = appMonitorAccessibility.getDeclaredConstructor(
                    AccessibilityService.class, AccessibilityServiceInfo.class);
            AccessibilityInterface aginterface2 = (AccessibilityInterface) c2.newInstance(this,
                    serviceInfo);
            m_Accessibilities.add(aginterface2);
        } catch (Exception e) {
            Log.e(TAG, "get PayguardAccessibility instance error");
            e.printStackTrace();
        }

        // Keeps the package filter the handlers built so that setPackagesToAll(false) can restore
        // it. A null packageNames means events from all packages.
        originalPackages = serviceInfo.packageNames;
        if (isAppMonitorWorking) {
            serviceInfo.packageNames = null;
        }
        setServiceInfo(serviceInfo);

        m_Executor = Executors.newFixedThreadPool(MAX_EVENT_HANDLE_THREADS);
        sendStatusBroadcast(this, true);
        // Set only after the broadcast has gone out.
        m_isEnabled = true;
    }

    /**
     * Expects true and false to alternate. True records the current filter before widening to all
     * packages; false puts back whatever was recorded.
     */
    public synchronized void setPackagesToAll(boolean all) {
        AccessibilityServiceInfo serviceInfo = getServiceInfo();
        if (all) {
            originalPackages = serviceInfo.packageNames;
            serviceInfo.packageNames = null;
        } else {
            serviceInfo.packageNames = originalPackages;
        }
        setServiceInfo(serviceInfo);
    }

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        if (!isAvailable()) {
            return;
        }
        // Events are dropped until a BrowserHistoryCheck instance exists.
        if (event == null || BrowserHistoryCheck.getCurrentInstance() == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getPackageName())) {
            BaseAccessibility.setLastPackage(event);
            for (final AccessibilityInterface accessibility : m_Accessibilities) {
                if (accessibility.needToHandleEvent(event)) {
                    distributeEvent(accessibility, event);
                }
            }
        }
    }

    private void distributeEvent(final AccessibilityInterface accessibility,
            AccessibilityEvent event) {
        // The system may reuse the event once this callback returns, so the worker gets its own
        // copy and recycles it when finished.
        final AccessibilityEvent fEvent = AccessibilityEvent.obtain(event);
        // Up to MAX_EVENT_HANDLE_THREADS (3) tasks run at once, so handlers can finish out of
        // event order.
        m_Executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    accessibility.onAccessibilityEvent(fEvent);
                    fEvent.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Listeners are told about the shutdown before the handlers are torn down.
        m_isEnabled = false;
        sendStatusBroadcast(this, false);
        if (m_Accessibilities != null) {
            for (AccessibilityInterface accessibility : m_Accessibilities) {
                accessibility.onDestroy();
            }
            m_Accessibilities.clear();
            m_Accessibilities = null;
        }
        if (m_Executor != null) {
            try {
                // Interrupts running handlers. Queued tasks are discarded, and their event copies
                // are never recycled.
                m_Executor.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_Executor = null;
        }

        BaseAccessibility.clearRegisteredPkgMap();
    }

    /**
     * The category is this app's package name. registerStatusReceiver filters on the same
     * category, so sender and receiver must share it.
     */
    private void sendStatusBroadcast(Context ctx, boolean enabled) {
        Intent intent = new Intent(ACTION_ACCESSIBILITY_STATUS_CHANGED);
        intent.addCategory(ctx.getPackageName());
        intent.putExtra(EXTRA_STATUS, enabled);
        ctx.sendBroadcast(intent);
    }

    public static void registerStatusReceiver(Context ctx, BroadcastReceiver receiver) {
        IntentFilter filterStatus = new IntentFilter();
        filterStatus.addAction(WTPService.ACTION_ACCESSIBILITY_STATUS_CHANGED);
        filterStatus.addCategory(ctx.getPackageName());
        // Exported, so broadcasts from other apps that match the action and category are delivered
        // too.
        ctx.registerReceiver(receiver, filterStatus, Context.RECEIVER_EXPORTED);
    }

    public static void unregisterStatusReceiver(Context ctx, BroadcastReceiver receiver) {
        ctx.unregisterReceiver(receiver);
    }

    /**
     * Read only in onServiceConnected. For a running service, changing it has no effect until
     * reconnect; setPackagesToAll changes the filter immediately.
     */
    private boolean isAppMonitorWorking = false;

    public void setAppMonitorWorking(boolean isWorking) {
        isAppMonitorWorking = isWorking;
    }
}
