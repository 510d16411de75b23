/*
 * A phone contact with a name and a number, where missing values are replaced by unknown
 * placeholders read from Global. Equality, hashing and ordering all look only at the last
 * CHECK_NUM_COUNT (7) characters of the number. As a result, numbers that differ only in a longer
 * prefix, such as a country code, count as the same contact.
 */
package com.pelsavio.tmmssuite.antispam.contact;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

public class Contact extends ContactComparator{
	public final static String RESTRICTED = "Restricted";
	
	public enum ErrCode{
		SUCCESS,
		DUPLICATED,
		DBERROR,
		UNKNOWN_NUMBER
	}
	
	public String userName = null;
	public String phoneNumber = null;
	public static final int CHECK_NUM_COUNT = 7;
	
	public Contact()
	{
		userName = Global.get(AntiSpamKeys.KeyUnknownUserName);
		phoneNumber = Global.get(AntiSpamKeys.KeyUnknownNumber);
	}
	
	public Contact(String phoneNum, String contactName)
	{
		userName = (null == contactName || contactName.length() <= 0) ? 
				Global.get(AntiSpamKeys.KeyUnknownUserName) : contactName;
		// Null, empty, or "Restricted" in any letter case maps to the unknown-number placeholder.
		phoneNumber = (null == phoneNum || phoneNum.length() <= 0 || phoneNum.equalsIgnoreCase(RESTRICTED)) ?
				Global.get(AntiSpamKeys.KeyUnknownNumber) : phoneNum;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if( this == obj )
		{
			return true;
		}
		
		if(   obj == null || this.getClass() != obj.getClass() )
		{
			return false;
		}
		
		Contact rec = (Contact)obj;
		// Same concrete class is required first, so a Contact never equals a subclass instance
		// holding the same number.
		return IsContactEquals(this, rec) == 0;

	}
	
	// hash on the last CHECK_NUM_COUNT digits, matching IsContactEquals
	@Override
	public int hashCode()
	{
		if (phoneNumber == null) {
			return 0;
		}
		int length = phoneNumber.length();
		int count = length < CHECK_NUM_COUNT ? length : CHECK_NUM_COUNT;
		return phoneNumber.substring(length - count).hashCode();
	}
	
	// compares only the last CHECK_NUM_COUNT characters of both numbers
	public static int IsContactEquals(Contact oSrc, Contact oDst)
	{
		// Example: "+15551234567" and "5551234567" both reduce to "1234567" and compare as 0. A
		// 4-character number is compared whole. Both phoneNumber fields must be non-null.
		int srcLength = oSrc.phoneNumber.length();
		int srcCount = srcLength < CHECK_NUM_COUNT ? srcLength : CHECK_NUM_COUNT;
		int dstLength = oDst.phoneNumber.length();
		int dstCount = dstLength < CHECK_NUM_COUNT ? dstLength : CHECK_NUM_COUNT;
		return oSrc.phoneNumber.substring(srcLength - srcCount).compareTo(
				oDst.phoneNumber.substring(dstLength - dstCount));
	}
	@Override
	public int compareTo(Contact other) {
		return IsContactEquals(this, other);
	}
}
