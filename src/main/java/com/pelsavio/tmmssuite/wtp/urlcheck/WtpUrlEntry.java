/*
 * Holds one URL's rating data, inherited from WtpResult, together with the block verdict and the
 * exception flags that WtpUrlChecker fills in.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import com.pelsavio.tmmssuite.wtp.info.WtpPcConsts;

public class WtpUrlEntry extends WtpResult {
	/**
	 * -1 means the URL passes. Any non-negative value counts as blocked and names the reason, set
	 * by WtpUrlChecker or its block checker.
	 */
	public int nBlockedType;
	public boolean bPCException;
	public boolean bWRSException;
	public boolean bCacheHit;

    public WtpUrlEntry() {
        super();
        nBlockedType = -1; // default pass
        bPCException = false;
        bWRSException = false;
        bCacheHit = false;
    }

    public WtpUrlEntry(WtpResult result) {
        super(result);
        nBlockedType = -1; // default pass
        bPCException = false;
        bWRSException = false;
        bCacheHit = false;
    }
    
    public boolean isBlocked() {
    	return (nBlockedType >=0);
    }
    
    /**
     * Any value other than the four known constants, including -1, reads as UNKNOWN.
     */
    public String getBlockedType() {
		switch (nBlockedType)
		{
			case WtpPcConsts.WRS:
				return "WRS";
			case WtpPcConsts.PC:
				return "PC";
			case WtpPcConsts.SS_BLACK:
				return "SS_BLACK";
			case WtpPcConsts.PC_BLACK:
				return "PC_BLACK";
		}
		return "UNKNOWN";
	}

    public boolean isBlocked4PC() {
        return nBlockedType == WtpPcConsts.PC ||
                    nBlockedType == WtpPcConsts.PC_BLACK;
    }

    public boolean isBlocked4CS() {
        return nBlockedType == WtpPcConsts.WRS ||
                    nBlockedType == WtpPcConsts.SS_BLACK;
    }

    /**
     * True only for blocks that come from the PC or content shield blocklists, not from rating.
     */
    public boolean isBlocked4Blacklist() {
        return nBlockedType == WtpPcConsts.PC_BLACK ||
                    nBlockedType == WtpPcConsts.SS_BLACK;
    }

    /**
     * Recomputes this entry's verdict through the shared checker, which resets the verdict and
     * exception flags before checking again.
     */
    public void updateBlockedType(String fullUrl, int port, boolean bFilterUntested) {
        WtpUrlChecker.getInstance().updateEntry(fullUrl, this, port, bFilterUntested);
    }
    
    @Override
    public String toString() {
    	String str = super.toString();
    	
    	return str + ", nBlockedType: " + getBlockedType() + ", bPCException: " + bPCException + 
    			", bWRSException: " + bWRSException + ", bCacheHit: " + bCacheHit;
    }
}
