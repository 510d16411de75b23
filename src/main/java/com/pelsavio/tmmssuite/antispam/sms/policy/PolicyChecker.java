package com.pelsavio.tmmssuite.antispam.sms.policy;

import com.pelsavio.tmmssuite.antispam.contact.Contact;

/**
 * Each check returns BLOCK or ALLOW. The implementation appends the matched list entry's name to
 * the caller buffer when a blacklist blocks.
 */
public interface PolicyChecker {

	public final static int BLOCK = 1;
	public final static int ALLOW = 2;

	/**
	 * @param contact
	 * @param caller
	 * @return BLOCK or ALLOW
	 */
	public int CheckMessage(Contact contact, StringBuffer caller);

	/**
	 * @param contact
	 * @param caller
	 * @return BLOCK or ALLOW
	 */
	public int CheckCall(Contact contact, StringBuffer caller);

	/**
	 * @param number
	 * @return BLOCK or ALLOW
	 */
	public int CheckAnnoyRing(String number);

	/**
	 * @param number
	 * @param content
	 * @return BLOCK if the content contains a blocked keyword, otherwise ALLOW
	 */
	public int CheckAnnoySms(String number, String content);
}
