package com.pelsavio.tmmssuite.wtp.urlcheck;

/**
 * Rating result plus the block verdict. nBlockedType: -1 pass, 0 WRS, 1 PC, 2 SS blacklist, 3 PC
 * blacklist.
 */
public class WtpUrlEntry extends WtpResult {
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
    
    /**
     * Any type from 0 up counts as blocked, including values that getBlockedType shows as UNKNOWN.
     */
    public boolean isBlocked() {
    	return (nBlockedType >=0);
    }
    
    public String getBlockedType() {
		switch (nBlockedType)
		{
			case 0:
				return "WRS";
			case 1:
				return "PC";
			case 2:
				return "SS_BLACK";
			case 3:
				return "PC_BLACK";
		}
		return "UNKNOWN";
	}

    /**
     * PC covers both the category block and the PC blacklist; CS below covers WRS and the SS
     * blacklist.
     */
    public boolean isBlocked4PC() {
        return nBlockedType == 1 ||
                    nBlockedType == 3;
    }

    public boolean isBlocked4CS() {
        return nBlockedType == 0 ||
                    nBlockedType == 2;
    }

    public boolean isBlocked4Blacklist() {
        return nBlockedType == 3 ||
                    nBlockedType == 2;
    }

    /**
     * Goes through the singleton checker, which resets the flags and type before judging again.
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
