/*
 * Pairs a package name with an int billing flag under a string id. The two-argument constructor
 * makes a random UUID for a new entry, while the three-argument one keeps a given id, so a
 * reloaded entry keeps the id it had.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.UUID;

public class BillingAppEntry {
	
	private String mId;
	private String mPkgName;
	private int mIsBilling;	
	
	public BillingAppEntry(String key, int isBilling) {	
		mId = UUID.randomUUID().toString();		
		mPkgName = key;
		mIsBilling = isBilling;
	}
	
	public BillingAppEntry(String id, String key, int isBilling) {
		mId = id;		
		mPkgName = key;
		mIsBilling = isBilling;
	}
	
	public String getId() {
		return mId;
	}	
		
	public String getPkgName() {
		return mPkgName;
	}
	
	public int getIsBilling() {
		return mIsBilling;
	}
}
