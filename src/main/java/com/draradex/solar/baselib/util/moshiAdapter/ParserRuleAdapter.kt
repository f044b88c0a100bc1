/*
 * Writes a ParserRule as its integer value and reads integers back through a fixed table.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.constant.ParserRule
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ParserRuleAdapter {

    @ToJson
    @Suppress("unused")
    fun toJson(parserRule: ParserRule): Int = parserRule.value

    @FromJson
    fun fromJson(value: Int): ParserRule {
        // Negative codes give the S rules and positive 8, 16 or 32 the U rules; 2 and 3 give
        // BINARY and ASCII, and anything else, such as 0, gives NO_PARSING.
        return when(value) {
            -32 -> ParserRule.S32
            -16 -> ParserRule.S16
            -8 -> ParserRule.S8
            8 -> ParserRule.U8
            16 -> ParserRule.U16
            32 -> ParserRule.U32
            2 -> ParserRule.BINARY
            3 -> ParserRule.ASCII
            else -> ParserRule.NO_PARSING
        }
    }
}
