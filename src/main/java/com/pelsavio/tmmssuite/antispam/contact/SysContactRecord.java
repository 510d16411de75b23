/*
 * A contact from the system address book that also carries the phone type and custom label from
 * the contacts provider. equals requires the same concrete class and then defers to Contact's
 * last-seven-character number comparison, so type and label play no part in equality.
 */
package com.pelsavio.tmmssuite.antispam.contact;

public class SysContactRecord extends Contact{

	public int nPhoneType;
	public String sCustomLabel;

	public SysContactRecord(){
		super();
	}
	
	public SysContactRecord(String phoneNum, String contactName, int PhoneType, String CustomLabel)
	{
		super( phoneNum, contactName);
		nPhoneType = PhoneType;
		sCustomLabel = CustomLabel;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if( this == obj )
		{
			return true;
		}

		if(   obj == null || this.getClass() != obj.getClass())
		{
			return false;
		}

		SysContactRecord rec = (SysContactRecord)obj;
		return super.equals(rec);

	}
	
	public int getPhoneType()
	{
		return nPhoneType;
	}
}
