/*
 * Shared string constants: a device key, empty and placeholder text, default hex bounds, and the
 * date, time and spacing separators used by BaseItem's time display.
 */
package com.draradex.local.east_8306.base.constant;

public class OtherConsts {

    public static final String KEY_DEVCE = "device";

    public static final String NONE = "";

    public static final String PLACEHOLDER = "--";

    public static final String DEFAULT_HEX_MIN = "0000";
    public static final String DEFAULT_HEX_MAX = "FFFF";

    public static final String DATE = "-";
    public static final String TIME = ":";
    public static final String SPCAING = " ";

}
