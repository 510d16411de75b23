/*
 * Mutable holder for one blocked SMS: its text, read flag, and nested block and contact details,
 * all starting from default values. Two records are equal exactly when their blockInfo.blockId
 * values match; content and contact are ignored.
 */
package com.pelsavio.tmmssuite.antispam.client;

import com.pelsavio.tmmssuite.antispam.contact.Contact;

public class BlockSmsRecord 
{
	public int threadID = 0;
	public int index = 0;
	public String smsContent = "";
	public boolean isRead = false;
	public BlockInfo blockInfo = new BlockInfo();
	public Contact contactInfo = new Contact();
	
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
		
		BlockSmsRecord rec = (BlockSmsRecord)obj;
		if( this.blockInfo.blockId == rec.blockInfo.blockId )
		{
			return true;
		}
		
		return false;
	}
}
