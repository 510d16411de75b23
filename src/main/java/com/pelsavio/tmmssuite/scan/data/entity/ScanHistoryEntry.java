/*
 * Records one scan result for an app: package, name, file path, scan time, app and scan types,
 * privacy and behavior leak texts, risk levels, virus name and a purged flag. New entries get a
 * random UUID id, and the other constructor restores a stored id. Equality and hash depend on the
 * id alone, so two scans of the same app with different ids are distinct.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.UUID;

public class ScanHistoryEntry {
	
	private String mId;
	private String mPkgName;
	private String mAppName;
	private String mFilePath;
	private long mScanTime;
	private int mAppType;
	private int mScanType;
	private String mPrivacyLeak;
	private String mBehaviorLeak;
	private int mPrivacyRiskLevel;
	private String mVirusName;
	private String mNewAddLeak;
	private int mNewAddPrivacyLevel;
	private int mPurged;
	
	
	/**
	 * The leaks argument fills the privacy leak field, and behaviorLeak comes last in the
	 * parameter list.
	 */
	public ScanHistoryEntry(String pkgName, String appName, String filePath, long scanTime, int appType, int scanType, String leaks, int riskLevel, String virusName, String newAddLeak, int newAddPrivacyLevel, int purged, String behaviorLeak) {
		mId = UUID.randomUUID().toString();
		mPkgName = pkgName;
		mAppName = appName;
		mFilePath = filePath;
		mScanTime = scanTime;
		mAppType = appType;
		mScanType = scanType;
		mPrivacyLeak = leaks;
		mPrivacyRiskLevel = riskLevel;
		mVirusName = virusName;
		mNewAddLeak = newAddLeak;
		mNewAddPrivacyLevel = newAddPrivacyLevel;
		mPurged = purged;
		mBehaviorLeak = behaviorLeak;
	}
	
	public ScanHistoryEntry(String id, String pkgName, String appName, String filePath, long scanTime, int appType, int scanType, String leaks, int riskLevel, String virusName, String newAddLeak, int newAddPrivacyLevel, int purged, String behaviorLeak) {
		mId = id;
		mPkgName = pkgName;
		mAppName = appName;
		mFilePath = filePath;
		mScanTime = scanTime;
		mAppType = appType;
		mScanType = scanType;
		mPrivacyLeak = leaks;
		mPrivacyRiskLevel = riskLevel;
		mVirusName = virusName;
		mNewAddLeak = newAddLeak;
		mNewAddPrivacyLevel = newAddPrivacyLevel;
		mPurged = purged;
		mBehaviorLeak = behaviorLeak;
	}	
	
	public String getId() {
		return mId;
	}
	
	public String getPkgName() {
		return mPkgName;
	}
	
	public String getAppName() {
		return mAppName;
	}
	
	public String getFilePath() {
		return mFilePath;
	}
	
	public long getScanTime() {
		return mScanTime;
	}
	
	public int getAppType() {
		return mAppType;
	}
	
	public int getScanType() {
		return mScanType;
	}

	public String getPrivacyLeak() {
		return mPrivacyLeak;
	}	

	public String getBehaviorLeak() {
	return mBehaviorLeak;
	}	
	
	public int getPrivacyRiskLevel() {
		return mPrivacyRiskLevel;
	}
	
	public String getVirusName() {
		return mVirusName;
	}
	
	public String getNewAddLeak() {
		return mNewAddLeak;
	}
	
	public int getNewAddPrivacyLevel() {
		return mNewAddPrivacyLevel;
	}
	
	public int getPurged() {
		return mPurged;
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o instanceof ScanHistoryEntry) {
			ScanHistoryEntry profile = (ScanHistoryEntry) o;
			// Only ids are compared, so every other field may differ. The own id must be non-null,
			// or this throws NullPointerException.
			return mId.equals(profile.getId());
		} else {
			return false;
		}
	}	

	@Override
	public int hashCode() {
		// A null id hashes to 0, and equal ids give equal hashes, which matches equals.
		return mId == null ? 0 : mId.hashCode();
	}
	
}
