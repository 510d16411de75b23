package com.pelsavio.tmmssuite.antispam.contact;

import java.util.Date;

/**
 * A message: the Contact fields with the message body and its time.
 */
public class MsgContactRecord extends Contact {

	public String msgContent = "";
	public Date msgTime = new Date(0);

	public MsgContactRecord() {
		super();
	}
}
