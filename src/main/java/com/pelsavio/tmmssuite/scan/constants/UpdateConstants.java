/*
 * Holds a message id, a dotted action string, an extra key, a date pattern and the integer result
 * codes of an update run. Several codes share values across groups, such as UPDATE_CANCELLED and
 * RTN_AU_RETURN_VALUE at 3, so a code's meaning depends on which group it was read from.
 */
package com.pelsavio.tmmssuite.scan.constants;

public class UpdateConstants {

	public static final int MSG_UPDATE_PROCESS =  911;
	
	public static final String UPDATE_SUC = "com.pelsavio.tmmssuite.update_suc";
	
	public static final String fromFirstAutoTriggerUpdate = "fromFirstAutoTriggerUpdate";
	
	public static final String dateFormat = "yyyy-MM-dd";
	
	/**
	 * The conflict codes 0 and 1 are also the values of UPDATE_SUCCESSFUL and NO_UPDATE_NEEDED.
	 */
	public static final int RTN_CONFLICT_WITH_SCAN = 0;
	
	public static final int RTN_CONFLICT_WITH_UPDATE = 1;
	
	/******************结果代码***********************/
	/** 最新版本 不需要升级 */
	public static final int NO_UPDATE_NEEDED = 1;
	/** 升级完成 */
	public static final int UPDATE_SUCCESSFUL = 0;
	/** 升级失败 */
	public static final int UPDATE_FAILED = 2;
	/** 升级取消 */
	public static final int UPDATE_CANCELLED = 3;
	
	/** 升级返回值错误 */
	public static final int RTN_AU_RETURN_VALUE = 3;
	
	/** 网络错误 */
	public static final int NETWORK_ERROR = 7;
	
	/** 手机内存不足 */
	public static final int UPDATE_NOT_MEMORY = 5;
	
	
}
