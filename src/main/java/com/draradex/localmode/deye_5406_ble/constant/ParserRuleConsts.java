/*
 * Codes for how a raw value is parsed, with lint checking them through the ParserRule annotation.
 */
package com.draradex.localmode.deye_5406_ble.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ParserRuleConsts {
    /**
     * The integer codes share one scheme: the magnitude is the bit count and a negative sign marks
     * the signed form, so I16 is -16 and U16 is 16.
     */
    public static final int I8 = -8;
    public static final int I16 = -16;
    public static final int I32 = -32;
    public static final int I64 = -64;
    public static final int U8 = 8;
    public static final int U16 = 16;
    public static final int U32 = 32;
    public static final int U64 = 64;
    /**
     * BIT, ASCII and OTHER use 2, 3 and 0, which collide with none of the width codes.
     */
    public static final int BIT = 2;
    public static final int ASCII = 3;
    public static final int OTHER = 0;

    @IntDef({I8, I16, I32, I64, U8, U16, U32, U64, BIT, ASCII, OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRule {
    }
}
