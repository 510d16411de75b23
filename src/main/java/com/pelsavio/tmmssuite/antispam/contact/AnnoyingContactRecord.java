package com.pelsavio.tmmssuite.antispam.contact;

import java.util.Date;

/**
 * An entry of the annoy list: the Contact fields with its type (0 for a phone number, 1 for any
 * other kind) and the time it was blocked.
 */
public class AnnoyingContactRecord extends Contact {

	public int annoyingType = 0;
	public Date annoyingTime = new Date(0);

	public AnnoyingContactRecord() {
		super();
	}
}
