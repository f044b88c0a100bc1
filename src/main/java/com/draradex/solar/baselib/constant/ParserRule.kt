/*
 * Gson reads and writes each rule as its number in string form, so JSON "-16" becomes S16, and
 * value holds that number as an Int.
 */
package com.draradex.solar.baselib.constant

import com.google.gson.annotations.SerializedName

/*
值类型
-999 ：未解析
8、16、32 无符号位，-8、-16、-32 有符号，需要注意
2 二进制 3 字符串  */
enum class ParserRule(val value: Int) {

    @SerializedName("8")
    U8(8),
    @SerializedName("-8")
    S8(-8),

    @SerializedName("16")
    U16(16),
    @SerializedName("-16")
    S16(-16),

    @SerializedName("32")
    U32(32),
    @SerializedName("-32")
    S32(-32),

    @SerializedName("2")
    BINARY(2),
    @SerializedName("3")
    ASCII(3),


    @SerializedName("-999")
    NO_PARSING(-999)

}
