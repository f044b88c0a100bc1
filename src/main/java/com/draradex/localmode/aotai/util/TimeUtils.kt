/*
 * Formats hex text as clock strings. Each function splits its input with TextUtil.split(hexValue,
 * 2), decodes each piece with HexConversionUtil.hexToDec_U16, zero-pads it with IntUtils.fillZero
 * and joins the parts.
 */
package com.draradex.localmode.aotai.util

import com.draradex.localmodelibrary2.util.HexConversionUtil
import com.draradex.localmodelibrary2.util.TextUtil

class TimeUtils {
    companion object {
        /**
         * Needs exactly two pieces and returns null otherwise; pieces decoding to 9 and 5 give
         * "09:05".
         */
        fun getTime(hexValue: String): String? {
            val listString = TextUtil.split(hexValue, 2)
            if (TextUtil.isEmpty(listString)) return null

            if (listString.size != 2)  return null

            return (IntUtils.fillZero(HexConversionUtil.hexToDec_U16(listString[0]))+":"+
                    IntUtils.fillZero(HexConversionUtil.hexToDec_U16(listString[1])))
        }

        /**
         * Needs exactly six pieces and returns null otherwise; pieces decoding to 18, 1, 5, 9, 3
         * and 7 give "2018-01-05 09:03:07".
         */
        fun getDateTime(hexValue: String): String? {
            val listString = TextUtil.split(hexValue, 2)
            if (TextUtil.isEmpty(listString)) return null

            if (listString.size != 6)  return null

            val s = StringBuilder()
            for (i in 0..5) {
                var value = HexConversionUtil.hexToDec_U16(listString[i])
                // the year byte is an offset from 2000
                if (i == 0) {
                    value += 2000
                }

                s.append(IntUtils.fillZero(value))

                // The last piece gets no separator after it, since index 5 matches no branch.
                when (i) {
                    0, 1 -> {
                        s.append("-")
                    }
                    2 -> {
                        s.append(" ")
                    }
                    3, 4 -> {
                        s.append(":")
                    }
                }
            }
            return s.toString()
        }
    }
}
