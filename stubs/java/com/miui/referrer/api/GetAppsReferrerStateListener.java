/*
 * Stand-in for the listener interface of Xiaomi's GetApps install-referrer library
 * (com.miui.referrer), which AppsFlyer's SDK uses only when that library is present (it looks up
 * GetAppsReferrerClient by name first). The app doesn't ship the library; Android resolves the
 * SDK's listener class lazily, the JVM needs its interface to load the SDK, so only the interface
 * stands here and the client stays absent, as on a phone.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
