/*
 * Contract for reading contacts from four sources: the system address book, the call log, the
 * message log and the app's annoy list. Each source has three methods. A cursor getter opens the
 * source. A per-row converter reads the cursor's current row. A list method fills a
 * caller-supplied list and returns whether a cursor was obtained.
 */
package com.pelsavio.tmmssuite.antispam.contact;

import android.database.Cursor;

import java.util.List;

public interface ContactOper {
	public final static int FILTER_BLACK_LIST = 1;
	public final static int FILTER_WHITE_LIST = 2;
	
	/**
	 * Get all the system contacts
	 */
	public Cursor GetSystemContactsCursor();
	/**
	 * Reads only the row the cursor is on. The caller positions and closes the cursor.
	 */
	public SysContactRecord GetSystemContact(Cursor oCursorIn);
	public boolean GetSystemContactsList(List<Contact> oContactList);
	public boolean GetSystemPhonenumberList(List<String> oContactList);
	public String GetUserNameByNumber(String phoneNumber);
	public String getNameFromPhone(String phoneNumber);
	
	/**
	 * Get all the call contacts
	 */
	public Cursor GetCallContactsCursor();
	public CallContactRecord GetCallContact(Cursor oCursorIn);
	public boolean GetCallContactsList(List<Contact> oContactList);
	
	/**
	 * Get all the message contacts
	 */
	public Cursor GetMessageContactsCursor();
	public MsgContactRecord GetMessageContact(Cursor oCursorIn);
	public boolean GetMessageContactsList(List<Contact> oContactList);
	
	/**
	 * Get all the annoying contacts
	 */
	public Cursor GetAnnoyingContactsCursor();
	public AnnoyingContactRecord GetAnnoyingContact(Cursor oCursorIn);
	public boolean GetAnnoyingContactsList(List<Contact> oContactList);
}
