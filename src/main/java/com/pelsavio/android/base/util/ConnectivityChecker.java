/*
 * Reads the active network once, at construction, and answers every query from that snapshot, so a
 * new instance is needed to see later changes.
 */
package com.pelsavio.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker{

    private final NetworkInfo nif;

    public ConnectivityChecker(Context ctx) {
        ConnectivityManager cm =(ConnectivityManager)ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        nif = cm.getActiveNetworkInfo();
    }

    public boolean checkConnectivity(){
        // A null snapshot means no active network, so this check and the others below return
        // false.
        if(nif != null)
            return nif.isConnected();
        return false;
    }
    
    public boolean isWifiAvailable(){
    	if(nif != null)
            return (nif.isConnected() && nif.getTypeName().equals("WIFI"));
        return false;
    }
    
    public boolean isCaptivePortal(){
    	if(nif != null){
    		if (nif.isConnected()){
    			NetworkInfo.DetailedState state = nif.getDetailedState();
    			Log.i("current network state:" + state);
    			// True only for a connected network whose detailed state is CAPTIVE_PORTAL_CHECK.
    			if ( state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK){
    				return true;
    			}	
	    	}
    	}
    	return false;
    }
}
