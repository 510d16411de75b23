/*
 * Records an app's package, name, version code and name, path, privacy and behavior leak texts,
 * risk levels, type and virus name, with an id and a time in milliseconds. The shorter constructor
 * makes a random UUID id and stamps the current time. The longer one takes a stored id and time.
 * Equality and hash use only the id.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.UUID;

public class ScanTrustEntry {
	
	private String mId;
	private String mPkgName;
	private String mAppName;
	private int mVersionCode;
	private String mVersionName;
	private String mFilePath;
	private String mPrivacyLeak;
	private int mPrivacyRiskLevel;
	private String mNewAddLeak;
	private int mNewAddPrivacyLevel;
	private int mAppType;
	private String mBehaviorLeak;
	private long mTrustedDate;	
	private String mVirusName;
	
	
	public ScanTrustEntry(String pkgName, String appName, int versionCode, String versionName, 
			String filePath, String privacyLeak,int privacyRiskLevel,			
			String newAddLeak, int newAddPrivacyLevel, int appType, String behaviorLeak, String virusName) {
		mId = UUID.randomUUID().toString();
		mPkgName = pkgName;
		mAppName = appName;
		mVersionCode = versionCode;
		mVersionName = versionName;
		mFilePath = filePath;		
		mPrivacyLeak = privacyLeak;
		mPrivacyRiskLevel = privacyRiskLevel;
		
		mNewAddLeak = newAddLeak;
		mNewAddPrivacyLevel = newAddPrivacyLevel;
		mAppType = appType;
		mBehaviorLeak = behaviorLeak;
		mVirusName = virusName;
		// The time is taken when this object is built.
		mTrustedDate = System.currentTimeMillis();
	}
	
	public ScanTrustEntry(String id, String pkgName, String appName, int versionCode, String versionName, 
			String filePath, String privacyLeak, int privacyRiskLevel, 
			String newAddLeak, int newAddPrivacyLevel, int appType, String behaviorLeak, String virusName, long dateTime) {
		mId = id;
		mPkgName = pkgName;
		mAppName = appName;
		mVersionCode = versionCode;
		mVersionName = versionName;
		mFilePath = filePath;		
		mPrivacyLeak = privacyLeak;
		mPrivacyRiskLevel = privacyRiskLevel;
		mNewAddLeak = newAddLeak;
		mNewAddPrivacyLevel = newAddPrivacyLevel;
		mAppType = appType;
		mBehaviorLeak = behaviorLeak;
		mVirusName = virusName;
		// dateTime is kept as given, with no check against the current time.
		mTrustedDate = dateTime;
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
	
	public int getVersionCode() {
		return mVersionCode;
	}
	
	public String getVersionName() {
		return mVersionName;
	}
	
	public String getFilePath() {
		return mFilePath;
	}
	
	public String getPrivacyLeak() {
		return mPrivacyLeak;
	}	

	public String getBehaviorLeak() {
	return mBehaviorLeak;
	}	

	public String getVirusName() {
		return mVirusName;
		}	

	public int getPrivacyRiskLevel() {
		return mPrivacyRiskLevel;
	}
	
	public String getNewAddLeak() {
		return mNewAddLeak;
	}
	
	public int getNewAddPrivacyLevel() {
		return mNewAddPrivacyLevel;
	}
	
	public int getAppType() {
		return mAppType;
	}
	
	public long getTrustedDate() {
		return mTrustedDate;
	}
	
	@Override
	public int hashCode() {
		return mId == null ? 0 : mId.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o instanceof ScanTrustEntry) {
			ScanTrustEntry profile = (ScanTrustEntry) o;
			// Entries with the same package and version but different ids are not equal. A null
			// own id throws NullPointerException.
			return mId.equals(profile.getId());
		} else {
			return false;
		}
	}	
	
}
