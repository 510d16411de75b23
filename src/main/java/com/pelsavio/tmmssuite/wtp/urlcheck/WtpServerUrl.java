/*
 * Supplies a server URL string, chosen by whether IPv6 is wanted.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

public interface WtpServerUrl {
    
    public String getWtpServerUrl(boolean ipv6);

}
