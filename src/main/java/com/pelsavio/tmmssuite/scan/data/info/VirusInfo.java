/*
 * Parses a comma-separated virus name such as "Foo.A,PUA,RANSOM" into a trimmed base name, major
 * type and minor type, and classifies it by case-insensitive matches on those parts. The static
 * helpers build a new instance for each call. getThreatType combines this parsing with an
 * AppInfo's flags and its Mars privacy level to produce one threat label.
 */
package com.pelsavio.tmmssuite.scan.data.info;

import android.text.TextUtils;

import com.pelsavio.tmmssuite.scan.data.result.MarsScanResult;

public class VirusInfo {

    private String mBaseName;
    private String mMajorType;
    private String mMinorType;

    /**
     * Null or empty input leaves all three fields null. If the string holds only commas, split
     * returns no parts and the base name stays the raw string.
     */
    public VirusInfo(String virusNameWithType) {
        if (!TextUtils.isEmpty(virusNameWithType)) {
            mBaseName = virusNameWithType;

            String[] split = virusNameWithType.split(",");
            if (split.length > 0) {
                mBaseName = split[0].trim();
            }
            if (split.length > 1) {
                mMajorType = split[1].trim();
            }
            if (split.length > 2) {
                mMinorType = split[2].trim();
            }
        }
    }

    public static String getBaseName(String virusNameWithType) {
        return new VirusInfo(virusNameWithType).getBaseName();
    }

    public static boolean isPUA(String virusNameWithType) {
        return new VirusInfo(virusNameWithType).isPUA();
    }

    public static boolean isRansomware(String virusNameWithType) {
        return new VirusInfo(virusNameWithType).isRansomware();
    }

    public String getBaseName() {
        return mBaseName;
    }

    public String getMajorType() {
        return mMajorType;
    }

    public boolean isPUA() {
        return !TextUtils.isEmpty(mMajorType) && mMajorType.equalsIgnoreCase("PUA");
    }

    public boolean isFake() {
        return !TextUtils.isEmpty(mMajorType) && mMajorType.equalsIgnoreCase("Fake");
    }

    /**
     * Ransomware is read from the third part, while the PUA, Fake and scam checks read the second.
     */
    public boolean isRansomware() {
        return !TextUtils.isEmpty(mMinorType) && mMinorType.equalsIgnoreCase("RANSOM");
    }

    public boolean isScam() {
        return !TextUtils.isEmpty(mMajorType) && mMajorType.equalsIgnoreCase("SCAM");
    }

    // Normal,
    // Threat, -- virus
    // PUA, -- PUA
    // Fake, -- fake
    // Low Privacy, -- MarsLevel1
    // Medium Privacy, -- MarsLevel2
    // High Privacy, -- MarsLevel3
    // RANSOM, -- Ransomware
    // SCAM -- SCAM
    public static String getThreatType(AppInfo info) {
        // A virus name takes priority over any privacy level. The isFake flag is checked before
        // the parsed type, and PUA is checked before RANSOM, so "X,PUA,RANSOM" gives PUA.
        if (!TextUtils.isEmpty(info.virusName)) {
            VirusInfo virusInfo = new VirusInfo(info.virusName);
            if (info.isFake) {
                return "Fake";
            } else if (virusInfo.isPUA()) {
                return "PUA";
            } else if (virusInfo.isScam()) {
                return "SCAM";
            } else if (virusInfo.isRansomware()) {
                return "RANSOM";
            } else {
                return "Threat";
            }
        }

        // Only levels 1 to 3 map to a privacy label; any other positive level falls through to
        // Normal.
        if (info.marsResult != null && info.marsResult.marsPrivacyRiskLevel > 0) {
            int privacyRisk = info.marsResult.marsPrivacyRiskLevel;
            if (privacyRisk == MarsScanResult.MARS_PRIVACY_LOW_RISK) {
                return "Low Privacy";
            } else if (privacyRisk == MarsScanResult.MARS_PRIVACY_MEDIUM_RISK) {
                return "Medium Privacy";
            } else if (privacyRisk == MarsScanResult.MARS_PRIVACY_HIGH_RISK) {
                return "High Privacy";
            }
        }

        return "Normal";
    }

}
