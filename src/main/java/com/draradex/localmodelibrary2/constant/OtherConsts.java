/*
 * Shared constants: the grid column count, default four-digit hex minimum and maximum, and short
 * strings used as placeholder, spacing, and date and time separators.
 */
package com.draradex.localmodelibrary2.constant;

public final class OtherConsts {
    public final static int GRID_NUM_COLUMNS = 3;
    public final static String DEFAULT_HEX_MIN = "0000";
    public final static String DEFAULT_HEX_MAX = "FFFF";

    public final static String PLACEHOLDER = "--";
    public final static String NONE = "";
    public final static String SPCAING = " ";
    public final static String DATE = "-";
    public final static String TIME = ":";
}
