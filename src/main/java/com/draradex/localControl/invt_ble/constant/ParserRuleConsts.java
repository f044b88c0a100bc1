/*
 * Codes for how raw values are parsed. Unsigned widths U8 to U64 equal their bit counts, and
 * signed widths I8 to I64 are their negatives, so I16 is -16. BIT, ASCII and OTHER use the small
 * codes 2, 3 and 0, which clash with none of the widths.
 */
package com.draradex.localControl.invt_ble.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ParserRuleConsts {
    public static final int OTHER = 0;
    public static final int U8 = 8;
    public static final int U16 = 16;
    public static final int U32 = 32;
    public static final int U64 = 64;
    public static final int I8 = -8;
    public static final int I16 = -16;
    public static final int I32 = -32;
    public static final int I64 = -64;
    public static final int BIT = 2;
    public static final int ASCII = 3;

    @IntDef({OTHER, U8, U16, U32, U64, I8, I16, I32, I64, BIT, ASCII})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRule {
    }
}
