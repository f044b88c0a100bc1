package com.draradex.localmode.deye_5406_wifi.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 解析规则
 */
public final class ParserRuleConsts {

    //其他
    public static final int OTHER = 0;

    //U64 无符号的16进制
    public static final int U64 = 64;

    //I64 有符号的16进制
    public static final int I64 = -64;

    //U32 无符号的16进制
    public static final int U32 = 32;

    //I32 有符号的16进制
    public static final int I32 = -32;

    //U16 无符号的16进制
    public static final int U16 = 16;

    //I16 有符号的16进制
    public static final int I16 = -16;

    //U8 无符号的16进制
    public static final int U8 = 8;

    //I8 有符号的16进制
    public static final int I8 = -8;

    //BIT 将16进制转为2进制
    public static final int BIT = 2;

    //ASC 将16进制转为ASC字符串
    public static final int ASCII = 3;

    /**
     * Source-only marker for rule values. For integer rules the sign marks signed and the
     * magnitude gives the bit width, so -16 is a signed 16-bit value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRule {
    }
}
