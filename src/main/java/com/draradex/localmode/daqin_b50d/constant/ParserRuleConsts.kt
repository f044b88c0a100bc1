package com.draradex.localmode.daqin_b50d.constant

import androidx.annotation.IntDef

object ParserRuleConsts {
    // 其他未知
    const val OTHER = 0
    /**
     * The sign gives signedness and the magnitude gives the width in bits, so U16 is 16 and I16 is
     * -16.
     */
    const val U8 = 8
    const val U16 = 16
    const val U32 = 32
    const val U64 = 64
    const val I8 = -8
    const val I16 = -16
    const val I32 = -32
    const val I64 = -64
    /**
     * BIT and ASCII reuse small positive values that cannot clash with any bit width.
     */
    const val BIT = 2
    const val ASCII = 3

    /**
     * 说明:
     * 正数表示unsigned => 无符号数
     * 负数表示signed => 有符号数
     * 数值表示bit大小
     * u16表示 解析时，解析16位 无符号
     *   即第1个字节的最高位为1时，也不视为负数
     *
     * bit => 采用位处理
     * ascii => 采用字符串处理
     */

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        U8,
        U16,
        U32,
        U64,
        I8,
        I16,
        I32,
        I64,
        BIT,
        ASCII,
        OTHER
    )
    /**
     * Source-only annotation; lint limits annotated values to the listed constants.
     */
    annotation class ParserRule
}
