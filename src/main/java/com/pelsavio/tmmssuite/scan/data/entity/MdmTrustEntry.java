/*
 * Immutable record of a package name, certificate hash and version code under an id, which new
 * entries get as a random UUID. The hash is uppercased on construction, so "ab12" and "AB12" are
 * stored alike, and a null hash throws NullPointerException there. Two entries are equal when
 * their ids match, or when package, hash and version all match even with different ids.
 */
package com.pelsavio.tmmssuite.scan.data.entity;

import java.util.Locale;
import java.util.UUID;

public class MdmTrustEntry {

	private final String mId;
	private final String mPkgName;
	private final String mCertHash;
	private final int mVersionCode;

	public MdmTrustEntry(String pkgName, String certHash, int versionCode) {
		this(UUID.randomUUID().toString(), pkgName, certHash, versionCode);
	}

	public MdmTrustEntry(String id, String pkgName, String certHash, int versionCode) {
		mId = id;
		mPkgName = pkgName;
		mCertHash = certHash.toUpperCase(Locale.ENGLISH);
		mVersionCode = versionCode;
	}

	public String getId() {
		return mId;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public String getCertHash() {
		return mCertHash;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (o instanceof MdmTrustEntry) {
			MdmTrustEntry trustEntry = (MdmTrustEntry)o;

			// && binds tighter than ||, so matching ids alone are enough. Entries with ids "1" and
			// "2" but the same package, hash and version 3 are also equal.
			return mId.equals(trustEntry.getId())
					|| mPkgName.equals(trustEntry.getPkgName()) && mCertHash.equals(trustEntry.getCertHash()) && mVersionCode == trustEntry.getVersionCode();

		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Entries may be equal by id alone or by package, cert hash and version alone, so no
		// field can be hashed while staying consistent with equals.
		return 0;
	}

	@Override
	public String toString() {
		// Gives text such as "MdmTrustEntry[id:x, pkg:p, cert:AB12, ver:3]", with the hash already
		// uppercased.
		return String.format(Locale.ENGLISH, "%s[id:%s, pkg:%s, cert:%s, ver:%d]", MdmTrustEntry.class.getSimpleName(), mId, mPkgName, mCertHash, mVersionCode);
	}
}
