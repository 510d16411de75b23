/*
 * Setting keys and numeric codes shared by the SMS and call blocking policy.
 */
package com.pelsavio.tmmssuite.antispam.sms.policy;

public interface PolicySetting {
	
	public final String BlockSmsTypeKey = "BlockSmsType";
	public final String BlockSmsListKey = "BlockSmsList";
	public final String BlockPhoneTypeKey = "BlockPhoneType";
	public final String BlockPhoneListKey = "BlockPhoneList";
	
	public final String ReplySmsContentsKey = "SmsContent";
	public final String BlockPhoneActionKey = "BlockPhoneAction";
	public final String BlockSmsActionKey = "BlockSmsAction";
	
	public final String SmsChoose = "smsindex";	
	public final String PhoneChoose = "phoneindex";	
	public final String SmsCount = "count";
	
	public final String AnnoyPhoneKey = "AntiAnnoyPhone";
	public final String AnnoySmsKey = "AntiAnnoySms";
	public final String WhiteListExceptionKey = "WhiteListException";
	public final String BlockKeyword = "Keyword";
	
	public final String ALLOW_UNKNOWN_OPTION = "allow_unknown_call";
	public final String ANNOY_BLOCK_LOG_OPTION = "no_annoy_block_log";

	public final int DISABLE = 0;
	public final int ENABLE = DISABLE + 1;

	/**
	 * Actions for a blocked SMS use 0 to 2 and the call actions below reuse 0 to 3, so a stored
	 * action value only has meaning together with its kind.
	 */
	public static final int DeclineMessage = 0;
	public static final int DeclineMessageNoLog = 1;
	public static final int DeclineAndReply = 2;
	
	public static final int HangCall = 0;
	public static final int HangReplySMS = 1;
	public static final int SilenceCall = 2;
	public static final int SendVmail = 3;
	
	/**
	 * List mode codes: WHITELIST is 2, BLACKLIST 3, ANTIANNOY 4 and WHITELIST_AND_NULL 5, so none
	 * of them equals the block type codes 0 and 1.
	 */
	public final int BLACKLIST = 3;
	public final int WHITELIST = BLACKLIST - 1;
	public final int ANTIANNOY = 4;
	
	public final int WHITELIST_AND_NULL = ANTIANNOY + 1;
	
	/**
	 * Text names for the list modes.
	 */
	public final String BLACKLISTSTR = "blacklist";
	public final String WHITELISTSTR = "whitelist";
	public final String DISABLESTR = "disable";
}
