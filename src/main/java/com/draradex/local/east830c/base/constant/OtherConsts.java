/*
 * Shared string constants: an empty string, a space, time and date separators, a placeholder for
 * missing values, a bundle key, and two four-digit hex bounds.
 */
package com.draradex.local.east830c.base.constant;

public class OtherConsts {
    /**
     * 空字符串
     */
    public static final String NONE = "";
    /**
     * 空格字符串
     */
    public static final String SPCAING = " ";
    /**
     * 时间间隔字符串
     */
    public static final String TIME = ":";
    /**
     * 日期间隔字符串
     */
    public static final String DATE = "-";
    /**
     * 单个无效字符
     */
    public static final String PLACEHOLDER = "--";
    /**
     * Bundle：设备类<br>
     */
    public static final String KEY_DEVCE = "device";

    /**
     * Four hex digits span one 16-bit word; this is the largest such value and DEFAULT_HEX_MIN the
     * smallest.
     */
    public static final String DEFAULT_HEX_MAX = "FFFF";

    public static final String DEFAULT_HEX_MIN = "0000";
}
