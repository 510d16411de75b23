package com.pelsavio.tmmssuite.scan.data.result;

/**
 * EN: Detail information of Mars scan result.
 * CN: Mars 扫描详细信息.
 */
public class MarsScanResult {
    /**
     * EN: Privacy result is unknown.
     * CN: 未知的隐私检测结果.
     */
    public static final int MARS_RESULT_UNKNOWN = 0;
    /**
     * No privacy risk shares the value 0 with an unknown result, so the two cannot be told apart.
     */
    public static final int MARS_PRIVACY_NONE = MARS_RESULT_UNKNOWN;
    /**
     * Privacy levels run from 1 to 3. The threat-level constants below alias these same values, so
     * a threat level and a privacy level compare equal.
     */
    public static final int MARS_PRIVACY_LOW_RISK = 1;
    public static final int MARS_PRIVACY_MEDIUM_RISK = 2;
    public static final int MARS_PRIVACY_HIGH_RISK = 3;
    /**
     * EN: Threat level is low.
     * CN: 威胁等级低.
     */
    public static final int MARS_LOW_RISK = MARS_PRIVACY_LOW_RISK;
    /**
     * EN: Threat level is medium.
     * CN: 威胁等级中.
     */
    public static final int MARS_MEDIUM_RISK = MARS_PRIVACY_MEDIUM_RISK;
    /**
     * EN: Threat level is high.
     * CN: 威胁等级高.
     */
    public static final int MARS_HIGH_RISK = MARS_PRIVACY_HIGH_RISK;
    /**
     * EN: Mars scan result code.
     * CN: Mars 扫描结果代码.
     */
    public int marsResultCode = MARS_RESULT_UNKNOWN;
    /**
     * EN: Mars scan result status.
     * CN: Mars 扫描结果状态.
     */
    public int marsResultStatus = 200;
    /**
     * EN: Mars scan module bitmap.
     * CN: 是否使用 Mars 各模块的结果.
     */
    public int marsScanModuleBitmap = 0;
    /**
     * EN: The bitmap of privacy keywords found by mars.
     * CN: Mars 发现的隐私关键字 Bitmap.
     */
    public String marsLeakBitmap = "";
    /**
     * EN: The bitmap of behavior keywords found by mars.
     * CN: Mars 发现的 behavior 关键字 Bitmap.
     */
    public String marsBehaviorBitmap = "";
    /**
     * EN: The update leaking bitmap.
     * CN: Update leaking bitmap.
     */
    public String marsUpdateLeakBitmap = "";
    /**
     * EN: Mars privacy result
     * CN: Mars 隐私扫描返回结果.
     */
    public int marsPrivacyRiskLevel = MARS_PRIVACY_NONE;
    /**
     * EN: Update risk level
     * CN: Update risk level.
     */
    public int marsUpdatePrivacyRiskLevel = MARS_PRIVACY_NONE;
    /**
     * EN: The Timestamp get from Mars, if not got from mars, value is 0
     * CN: 上次从 Mars 服务器更新的时间戳, 如果没从 Mars 获取东西的话, 就是 0.
     */
    public long marsTimestamp = 0L;
    /**
     * Repack label information.
     */
    public String repackOriLabel = "";
    /**
     * Like repackOriLabel, these strings start empty, not null.
     */
    public String repackOriUrl = "";
    public String repackOriUrlWeb = "";
    public String repackOriCategory = "";
    public int isOri = 0;
    public int unknownCode = 0;
    public boolean isScam = false;
    public String scamCategory = "";

    /**
     * Covers only the leak bitmap, the privacy level and the timestamp.
     */
    @Override
    public String toString() {
        return "marsLeakBitmap: " + marsLeakBitmap + ", marsPrivacyRiskLevel: " + marsPrivacyRiskLevel + ", marsTimestamp: " + marsTimestamp;

    }

}
