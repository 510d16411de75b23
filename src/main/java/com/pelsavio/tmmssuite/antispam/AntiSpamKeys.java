/*
 * Shared constant keys, each a DataKey typed by the kind of value it refers to and built from a
 * string name; KeyLongSmsSupport alone also passes a second argument, true.
 */
package com.pelsavio.tmmssuite.antispam;

import com.pelsavio.tmmssuite.core.base.DataKey;

public class AntiSpamKeys {
	public static final DataKey<String> KeyUnknownUserName = new DataKey<String>("AntiSpam_UnknownUser");
	public static final DataKey<String> KeyUnknownNumber = new DataKey<String>("AntiSpam_UnknownNumber");
	public static final DataKey<String> KeyAutoReplyString = new DataKey<String>("AntiSpam_AutoReplyString");
	public static final DataKey<Boolean> KeyLongSmsSupport = new DataKey<Boolean>(
			"KeyLongSmsSupport", true);

}
