/*
 * Integer codes for message type and for result handling rules, grouped under one source-only
 * IntDef.
 */
package com.draradex.local.syw.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ParserConsts {
    /**
     * 信息类型
     */
    public static final int ASCII = 1;

    public static final int BINARY = 2;

    /**
     * 结果处理规则
     */

    public static final int U8 = 0x08;
    public static final int U16 = 0x10;
    public static final int U32 = 0x20;

    public static final int U64 = 0x40;

    /**
     * Each signed rule is the negative of the matching unsigned rule, so the sign tells signed
     * from unsigned and both share the same magnitude.
     */
    public static final int S8 = -0x08;
    public static final int S16 = -0x10;
    public static final int S32 = -0x20;

    public static final int S64 = -0x40;

    /**
     * ASCII and BINARY (1 and 2) collide with no rule value, which lets a single annotation cover
     * both groups.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ASCII,
            BINARY,
            U8, U16, U32, U64, S8, S16, S32, S64
    })
    public @interface ParserRules {
    }
}
