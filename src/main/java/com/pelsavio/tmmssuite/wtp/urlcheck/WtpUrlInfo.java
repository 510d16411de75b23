/*
 * Carries the parsed URL from WtpUrlChecker.getURLInfo: a scheme-free key, the full URL without
 * scheme, the port, and whether that port counts as specified.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import android.text.TextUtils;

public class WtpUrlInfo {
    public String url;
    public String fullUrl;
    public int port;
    public boolean specifiedPort;

    public WtpUrlInfo() {
        specifiedPort = false;
    }
    
    public boolean isEmpty() {
    	return (TextUtils.isEmpty(url) || TextUtils.isEmpty(fullUrl));
    }
    
    @Override
    public String toString() {
    	return "url: " + url + ", fullUrl: " + fullUrl + 
    			", port: " + port + ", specifiedPort: " + specifiedPort;
    }
}
