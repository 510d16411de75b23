/*
 * Resolves which proxy host, port and credentials to use, and keeps a few process-wide server
 * addresses and a version string as static fields. A proxy set on the user-set Wi-Fi fields wins
 * whenever both host and port are non-empty and the active network is not mobile. Otherwise the
 * system proxy is read for whichever network is connected, with Wi-Fi checked before mobile. The
 * connectivity fields are shared static state that getSystemProxy and getSystemPort overwrite on
 * every call.
 */
package com.pelsavio.tmmssuite.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.pelsavio.tmmssuite.core.sys.Log;

public class ProxyInformation {
    /**
     * Compared against the proxy fields so that a blank value counts the same as an unset one.
     */
    private static String EMPTY_STR = "";
    private static String wifiProxyHost = null;
    private static String wifiProxyPort = null;
    private static String wifiProxyUsername = null;
    private static String wifiProxyPassword = null;

    /**
     * Refreshed by each getSystemProxy or getSystemPort call; nothing else reads them, so they
     * hold only the last lookup.
     */
    private static ConnectivityManager connectivity = null;
    private static NetworkInfo mobileInfo = null;
    private static NetworkInfo wifiInfo = null;

    public static String auAddress = null;
    public static String lastVersion = null;
    public static String altServerAddress = null;
    public static String mainServerAddress = null;
    
    public static String getAuAddress() {
        return auAddress;
    }

    public static void setAuAddress(String auAddress) {
        ProxyInformation.auAddress = auAddress;
    }

    public static String getLastVersion() {
        return lastVersion;
    }

    public static void setLastVersion(String lastVersion) {
        ProxyInformation.lastVersion = lastVersion;
    }
    /**
     * Returns null when the context is null or neither Wi-Fi nor mobile is connected. On Wi-Fi the
     * host comes from the JVM http.proxyHost property; on mobile it comes from android.net.Proxy
     * for the context.
     */
    public static String getSystemProxy(Context context)
    {
        String host = null;

        if(context != null)
        {
            connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if(wifiInfo != null && wifiInfo.isConnected())
            {
                host = System.getProperties().getProperty("http.proxyHost", null);

                Log.d("get wifi proxy: " + host);
            }
            else if(mobileInfo != null && mobileInfo.isConnected())
            {
                host = Proxy.getHost(context);

                Log.d("get mobile proxy: " + host);
            }
        }

        return host;
    }

    /**
     * Follows the same network choice as getSystemProxy. On Wi-Fi a missing or non-numeric
     * http.proxyPort property gives -1. The result is also -1 when the context is null or neither
     * network is connected.
     */
    public static int getSystemPort(Context context)
    {
        int port = -1;

        if(context != null)
        {
            connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if(wifiInfo != null && wifiInfo.isConnected())
            {
                String property = System.getProperties().getProperty(
                    "http.proxyPort", null);

                Log.d("get wifi port: " + property);

                try
                {
                    port = Integer.parseInt(property);
                }
                catch(Exception e)
                {
                    port = -1;
                }
            }
            else if(mobileInfo != null && mobileInfo.isConnected())
            {
                port = Proxy.getPort(context);

                Log.d("get mobile port: " + port);
            }
        }

        return port;
    }

    public static String getMainServerAddress() {
        return mainServerAddress;
    }

    public static void setMainServerAddress(String mainServerAddress) {
        ProxyInformation.mainServerAddress = mainServerAddress;
    }

    public static String getAltServerAddress() {
        return altServerAddress;
    }

    public static void setAltServerAddress(String altServerAddress) {
        ProxyInformation.altServerAddress = altServerAddress;
    }

    public static String getWifiProxyHost() {
        return wifiProxyHost;
    }

    public static void setWifiProxyHost(String wifiProxyHost) {
        ProxyInformation.wifiProxyHost = wifiProxyHost;
    }

    public static String getWifiProxyPort() {
        return wifiProxyPort;
    }

    public static void setWifiProxyPort(String wifiProxyPort) {
        ProxyInformation.wifiProxyPort = wifiProxyPort;
    }

    public static String getWifiProxyUsername() {
        return wifiProxyUsername;
    }

    public static void setWifiProxyUsername(String wifiProxyUsername) {
        ProxyInformation.wifiProxyUsername = wifiProxyUsername;
    }

    public static String getWifiProxyPassword() {
        return wifiProxyPassword;
    }

    public static void setWifiProxyPassword(String wifiProxyPassword) {
        ProxyInformation.wifiProxyPassword = wifiProxyPassword;
    }

    public static String getAuProxyHost(Context c) {
        if(wifiProxyHost != null &&
            wifiProxyPort != null &&
            !wifiProxyHost.equals(EMPTY_STR) &&
            !wifiProxyPort.equals(EMPTY_STR) &&
            !isMobileNetworkConnected(c)) {
            return wifiProxyHost;
        }
        else
            return ProxyInformation.getSystemProxy(c);
    }

    /**
     * Uses the same test as getAuProxyHost, so host and port always come from the same source.
     * With wifiProxyPort "8080" off mobile the result is 8080.
     */
    public static int getAuProxyPort(Context c) {
        if(wifiProxyHost != null &&
            wifiProxyPort != null &&
            !wifiProxyHost.equals(EMPTY_STR) &&
            !wifiProxyPort.equals(EMPTY_STR) &&
            !isMobileNetworkConnected(c)) {
            return Integer.valueOf(wifiProxyPort);
        }
        else
            return ProxyInformation.getSystemPort(c);
    }

    /**
     * There is no system fallback for credentials. The result is null unless the user-set proxy is
     * in use and a non-empty username is stored.
     */
    public static String getAuProxyUsername(Context c) {
        if(wifiProxyHost != null &&
            wifiProxyPort != null &&
            !wifiProxyHost.equals(EMPTY_STR) &&
            !wifiProxyPort.equals(EMPTY_STR) &&
            wifiProxyUsername != null &&
            !wifiProxyUsername.equals(EMPTY_STR) &&
            !isMobileNetworkConnected(c)) {
            return wifiProxyUsername;
        }

        return null;
    }

    /**
     * Follows the same rule as getAuProxyUsername, applied to the stored password.
     */
    public static String getAuProxyPassword(Context c) {
        if(wifiProxyHost != null &&
            wifiProxyPort != null &&
            !wifiProxyHost.equals(EMPTY_STR) &&
            !wifiProxyPort.equals(EMPTY_STR) &&
            wifiProxyPassword != null &&
            !wifiProxyPassword.equals(EMPTY_STR) &&
            !isMobileNetworkConnected(c)) {
            return wifiProxyPassword;
        }

        return null;
    }
    
    /**
     * Looks only at the active network, not at every network that may be up. The context must be
     * non-null, since it is used without a check.
     */
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo!=null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return true;
        }

        return false;
    }
}
