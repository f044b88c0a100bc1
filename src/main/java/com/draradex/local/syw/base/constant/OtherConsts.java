/*
 * Shared string constants for placeholders, separators, intent keys and the default register
 * address range.
 */
package com.draradex.local.syw.base.constant;

/**
 * 其他常量
 */

public class OtherConsts {
	public static final String NONE = "";
	public static final String PLACEHOLDER = "--";
	public static final String SPCAING = " ";
	public static final String DATE = "-";
	public static final String TIME = ":";
	
	// intent中设备SN的key
	public static final String KEY_DEVICE = "device";
	// intent中目录称号的key
	public static final String KEY_DIRECTORY = "directory";
	
	/** 寄存器起始地址 */
	public static final String DEFAULT_HEX_MIN = "0000";
	/** 寄存器结束地址 */
	public static final String DEFAULT_HEX_MAX = "FFFF";
}
