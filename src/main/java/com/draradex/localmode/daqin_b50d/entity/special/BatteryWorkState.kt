/*
 * Turns the sign of the first register, read as a signed 16-bit value, into a charge or discharge
 * label in Chinese or English.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

class BatteryWorkState : Item(), Serializable {

    override fun parsingNormalValues() {
        val value = HexConversionUtils.hexToDec_S16(registers.first().value)
        // Any language other than exactly "zh" gets the English text.
        val isZh = language == "zh"

        when {
            value < 0 -> {
                viewValues.add(if(isZh) "充电" else "Charge")
            }
            value > 0 -> {
                viewValues.add(if(isZh) "放电" else "Discharge")
            }
            else -> {
                // A value of zero means neither state applies, so a placeholder is shown.
                viewValues.add("--")
            }
        }
    }

    companion object {

        /**
         * Holds four Chinese names, numbered 1 to 4, built from one template.
         */
        val zhNames = (1..4).map {
            "电池工作组$it 工作状态"
        }
    }
}
