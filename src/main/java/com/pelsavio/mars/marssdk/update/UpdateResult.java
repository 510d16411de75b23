package com.pelsavio.mars.marssdk.update;

/**
 * Outcome of ScanEngine.updatePattern / updatePatternFromAU, built by the native engine. The codes
 * are the engine's: 1 success, 4 already latest, 5 network error, 100 cancelled (UpdatePatternTask
 * lists them all).
 */
public class UpdateResult {
    private int resultCode;
    private String networkErrorMsg;
    private String patternInfo;

    public UpdateResult(int resultCode, String networkErrorMsg, String patternInfo) {
        this.resultCode = resultCode;
        this.networkErrorMsg = networkErrorMsg;
        this.patternInfo = patternInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getNetworkErrorMsg() {
        return networkErrorMsg;
    }

    /**
     * The pattern's version and entry count after the update, e.g. "1.101.00 (4 entries)".
     */
    public String getPatternInfo() {
        return patternInfo;
    }
}
