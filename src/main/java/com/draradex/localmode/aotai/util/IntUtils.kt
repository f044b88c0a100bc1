/*
 * Formats an integer as text, padding values below 10 with one leading zero, so 7 becomes "07".
 */
package com.draradex.localmode.aotai.util

class IntUtils {

    companion object {
        fun fillZero(num: Int): String {
            return if (num < 10) "0${num}" else {
                num.toString()
            }
        }
    }
}
