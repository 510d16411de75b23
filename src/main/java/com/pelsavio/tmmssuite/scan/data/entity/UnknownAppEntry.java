/*
 * Holds a package name and two int flags, mIsUnkown and mIsEverTrust, under an id. New entries get
 * a random UUID, and the four-argument constructor keeps a stored id. No equals is defined, so
 * entries compare by reference.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.UUID;

public class UnknownAppEntry {
	
	private String mId;
	private String mPkgName;
	private int mIsUnkown;
	private int mIsEverTrust;

	
	public UnknownAppEntry(String key, int isUnkown, int IsEverTrust) {	
		mId = UUID.randomUUID().toString();		
		mPkgName = key;
		mIsUnkown = isUnkown;
		mIsEverTrust = IsEverTrust;
	}
	
	public UnknownAppEntry(String id, String key, int isUnkown, int isEverTrust) {
		mId = id;		
		mPkgName = key;
		mIsUnkown = isUnkown;
		mIsEverTrust = isEverTrust;
	}
	
	public String getId() {
		return mId;
	}	
		
	public String getPkgName() {
		return mPkgName;
	}
	
	public int getIsUnkown() {
		return mIsUnkown;
	}
	public int getIsEverTrust() {
		return mIsEverTrust;
	}	
}
