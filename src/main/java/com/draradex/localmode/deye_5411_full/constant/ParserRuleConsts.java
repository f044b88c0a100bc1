/*
 * Integer codes for how a data item's raw value is parsed. Ten are typed rules and OTHER is the
 * rest.
 */
package com.draradex.localmode.deye_5411_full.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于配置数据项解析规则的枚举参数
 */
public final class ParserRuleConsts {
    public static final int OTHER = 0;
    public static final int BIT = 2;
    public static final int ASCII = 3;
    public static final int U8 = 8;
    /**
     * For the sized integer rules the value is the bit width, and it is negative when the type is
     * signed: U16 is 16 and I16 is -16.
     */
    public static final int U16 = 16;
    public static final int U32 = 32;
    public static final int U64 = 64;
    public static final int I8 = -8;
    public static final int I16 = -16;
    public static final int I32 = -32;
    public static final int I64 = -64;


    /**
     * The IntDef lets lint flag ints marked ParserRule that are not one of these eleven codes;
     * source retention keeps it out of the runtime.
     */
    @IntDef({OTHER, BIT, ASCII, U8, U16, U32, U64, I8, I16, I32, I64})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRule {
    }
}
