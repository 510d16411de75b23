/*
 * Logs one update attempt as a type, a result string and a creation time under an id. New entries
 * get a random UUID, and the four-argument constructor restores a stored id. Equality and hash use
 * only the id, so two updates with the same result and time stay distinct.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.UUID;

public class UpdateEntry {
	
	private String mId;
	/**
	 * Per the note, 0 marks online and 1 offline. Other values are stored without any check.
	 */
	private int mType; // 0 Online or  1 Offline
	private String mResult;
	private long mDateCreated;

	
	public UpdateEntry(int type, String result, long dateCreated) {	
		mId = UUID.randomUUID().toString();		
		mType = type;
		mResult = result;
		mDateCreated = dateCreated;
	}
	
	public UpdateEntry(String id, int type, String result, long dateCreated) {
		mId = id;		
		mType = type;
		mResult = result;
		mDateCreated = dateCreated;
	}
	
	public String getId() {
		return mId;
	}	
		
	public int getType() {
		return mType;
	}
	
	public String getResult() {
		return mResult;
	}
	
	public long getDateCreated() {
		return mDateCreated;
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o instanceof UpdateEntry) {
			UpdateEntry u = (UpdateEntry) o;
			// A null own id throws NullPointerException here, while hashCode maps a null id to 0.
			return mId.equals(u.getId());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return mId == null ? 0 : mId.hashCode();
	}
	
}
