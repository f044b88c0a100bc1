/*
 * Integer codes that choose how a raw hex value is decoded. Width codes carry the bit count,
 * negative for signed and positive for unsigned, such as 16 and -16. The remaining small codes and
 * the codes in the nineties mark text, binary and special formats. BaseModel.parseValue handles
 * the special codes itself and passes any other code, such as a width, straight to
 * HexConversionUtils.hexToDec.
 */
package com.draradex.local.afore.three.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 解析规则常量
 */

public final class ParserConsts {

    //S32-有符号
    public static final int S32 = -32;
    //S16-有符号
    public static final int S16 = -16;
    //S8-有符号
    public static final int S8 = -8;

    //U64-无符号
    public static final int U64 = 64;
    //U32-无符号
    public static final int U32 = 32;
    //U16-无符号
    public static final int U16 = 16;
    //U8-无符号
    public static final int U8 = 8;

    //S64-有符号
    public static final int S64 = -64;

    //ASCII
    public static final int ASCII = 1;
    //二进制
    public static final int BINARY = 2;
    //功率因数
    public static final int POWER_FACTOR = 97;
    //无功功率模式
    public static final int REACTIVE = 96;
    //时间
    public static final int DATE = 95;
    //故障信息
    public static final int FAULT = 98;
    //状态信息
    public static final int STATUS = 99;

    /**
     * Lists all fifteen codes so lint can check annotated ints; source retention keeps the
     * annotation out of the compiled class.
     */
    @IntDef({S64, S32, S16, S8,
            U64, U32, U16, U8,
            ASCII, BINARY, POWER_FACTOR, REACTIVE, FAULT, STATUS, DATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {

    }

}
