/*
 * Holds a URL rating as category, score and risk, with helpers to copy and classify it. A new
 * result starts at category 0, score 100, risk 0, which isRated treats as unrated.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

public class WtpResult {
	public int nResCategory = 0;
	public int nResScore = 100;
	public int nResRisk = 0;

    public static final int URL_SCORE_UNTESTED = 71;
    public static final int URL_TYPE_SCAM = 0x5E;
    public static final int URL_TYPE_RANSOM = 0x5F;

	public WtpResult() {
	}
	
	public WtpResult(int nCategory, int nScore, int nRisk) {
		set(nCategory, nScore, nRisk);
	}
	
	public WtpResult(WtpResult result) {
		copy(result);
	}
	
	/**
	 * A null source leaves the current values unchanged, so the copy constructor then keeps the
	 * defaults.
	 */
	public void copy(WtpResult result) {
		if (result != null) {
			set(result.nResCategory, result.nResScore, result.nResRisk);
		}
	}
	
	public void set(int nCategory, int nScore, int nRisk) {
		nResCategory = nCategory;
		nResScore = nScore;
		nResRisk = nRisk;
	}
	
	/**
	 * Zero in either category or score makes it unrated; e.g. (5, 0, 0) is unrated and (5, 80, 0)
	 * is rated.
	 */
	public boolean isRated()
	{
	    if (nResCategory == 0 || nResScore == 0)
        {
	        return false;
        }
	    return true;
	}

    public boolean isUntested() {
        return (URL_SCORE_UNTESTED == nResScore);
    }

    public boolean isRansom() {
        return (URL_TYPE_RANSOM == nResCategory);
    }

    @Override
	public String toString() {
		return "category: " + nResCategory + ", score: " + nResScore + ", risk: " + nResRisk;
	}

}
