/*
 * Shared string constants: argument bundle keys, placeholder and separator text, and default hex
 * bound strings.
 */
package com.draradex.local.afore.three.base.constant;

public class OtherConsts {
    public static final String KEY_DEVICE = "device";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DIRECTORY = "directory";
    public static final String KEY_PAGE_TYPE = "pageType";

    public static final String PLACEHOLDER = "--";
    public static final String TIME = ":";
    public static final String DATE = "-";

    public static final String NONE = "";
    public static final String SPCAING = " ";

    /**
     * Default upper and lower bounds, each written as four hex digits.
     */
    public static final String DEFAULT_HEX_MAX = "FFFF";
    public static final String DEFAULT_HEX_MIN = "0000";
}
