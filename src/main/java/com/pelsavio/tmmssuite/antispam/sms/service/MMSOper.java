/*
 * Operations for reading unread MMS into a list and deleting one by id.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import java.util.ArrayList;

public interface MMSOper {
	public boolean GetUnreadMMS(ArrayList<MMS> mmss);
	public boolean DeleteMMS(long id);
}
