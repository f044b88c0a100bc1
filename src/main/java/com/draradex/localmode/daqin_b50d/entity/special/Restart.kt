/*
 * Maps the register value to a clear-status text. Three outcomes exist: failed, in progress
 * (reported by two codes) and success. Each has a Chinese and an English message, and any other
 * value displays a single space.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import android.text.TextUtils
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

class Restart : Item() , Serializable {


    /**
     * 无值傳或者取不到值，固定顯示 “ ”
     */
    override fun parsingSingleChoiceValues() {
        // The language is matched against "zh" ignoring case, unlike the exact checks in the other
        // items.
        val isZh = "zh".equals(language,ignoreCase = true)
        // Only these status codes are known; any other value leaves the text null.
        val hexValue: Int = HexConversionUtils.hexToDec_U16(realRegisterValues)

        var value: String? = null
        when (hexValue) {
            30583 -> value = if (isZh) {
                "清除失败"
            } else {
                "Clear failed"
            }

            // Two different codes both mean clearing is still in progress.
            26021, 26214 -> value =
                if (isZh) {
                    "清除过程中"
                } else {
                    "In the process of clearing"
                }

            21845 -> value = if (isZh) {
                "清除成功"
            } else {
                "Clear successfully"
            }
        }

        // The value is replaced by a single space, so a view value is still added and the field
        // keeps its place.
        if (value == null || TextUtils.isEmpty(value)) {
            value = " "
        }

        viewValues.add(value)
    }

}
