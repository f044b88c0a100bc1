package com.draradex.local.afore.single.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 解析常量
 *
 */
public final class ParserConsts {

    /**
     * 解析规则（-64至64为数字，1为ASCII文本，2为故障信息，95为保护信息，96、98为无功功率，97、99为功率因数）
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {}

    /**
     *  ASCII码
     */
    public static final int ASCII = 1;
    /**
     * 二进制
     */
    public static final int BINARY = 2;

    /**
     * 保护信息
     */
    public static final int PROTECTION = 95;

    /**
     * 无符号字节64
     */
    public static final int U64 = 64;
    /**
     * 无符号字节48
     */
    public static final int U48 = 48;
    /**
     * 无符号字节32
     */
    public static final int U32 = 32;
    /**
     * 无符号字节16
     */
    public static final int U16 = 16;
    /**
     * 无符号字节8
     */
    public static final int U8 = 8;

    /**
     * 有符号字节64
     */
    public static final int S64 = -64;
    /**
     * 有符号字节48
     */
    public static final int S48 = -48;
    /**
     * 有符号字节32
     */
    public static final int S32 = -32;
    /**
     * 有符号字节16
     */
    public static final int S16 = -16;
    /**
     * 有符号字节8
     */
    public static final int S8 = -8;

    /**
     * 无功功率
     */
    public static final int Q = 96;
    /**
     * 无功功率
     */
    public static final int Q_V = 98;

    /**
     * 功率因数
     */
    public static final int PF = 97;
    /**
     * 功率因数
     */
    public static final int PF_P = 99;
}
