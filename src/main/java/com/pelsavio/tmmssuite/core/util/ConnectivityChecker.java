package com.pelsavio.tmmssuite.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelsavio.tmmssuite.core.sys.Log;

/**
 * This class will check wheter the network is available or not.
 */
public class ConnectivityChecker {

    private ConnectivityManager connectivity = null;
    private NetworkInfo nif = null;

    public ConnectivityChecker(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The network is read once here, and every check reports this snapshot. With no active
        // network it is null, and all checks return false.
        nif = connectivity.getActiveNetworkInfo();
    }

    /**
     * Check whether the network is connected.
     */
    public boolean checkConnectivity() {
        if (nif != null && nif.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * check the wifi is available.
     */
    public boolean isWifiAvailable() {
        if ((nif != null) && (nif.isConnected())) {
            String subType = nif.getTypeName();
            // Exact, case-sensitive comparison with the type name "WIFI".
            if (subType.equals("WIFI")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the connected network is waiting on a captive portal check.
     */
    public boolean isCaptivePortal() {
        if (nif != null && nif.isConnected()) {
            NetworkInfo.DetailedState state = nif.getDetailedState();
            Log.i("current network state:" + state);
            // Only this detailed state counts; a connected network in any other state returns
            // false.
            if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
                return true;
            }
        }
        return false;
    }

}
