/*
 * Holds one MMS: sender addresses, text parts, date, row id and subject.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import java.util.Date;
import java.util.List;

public class MMS
{
	public List<String> froms;
	public List<String> texts;
	public Date date;
	public long id;
	public String subject;
}
