/*
 * Renders seven ON/OFF lines from the bits of the register value, one for each WeekWorkState
 * weekday, and joins them with newlines into a single view value.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.constant.WeekWorkState
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

/**
 * @des: 电池工作组1~4 工作日历
 */
class BatteryWorkWeek : Item(), Serializable {

    override fun parsingNormalValues() {
        val weekViewValues = arrayListOf<String>()

        val binaryValue = HexConversionUtils.hexToBinary_8(registerValues, false)
        for (i in 0..6) {
            // Bit index i is paired with WeekWorkState.weeks[i], so only bits 0 to 6 are read.
            val isAble = HexConversionUtils.getBitValue(binaryValue, i)
            // Only "en" selects English names; any other language uses Chinese, unlike items that
            // test for "zh". Each line reads as name, tab, dash, tab, then ON or OFF.
            weekViewValues.add((if (language == "en") WeekWorkState.weeks[i].nameEn else WeekWorkState.weeks[i].nameZh) + "\t-\t" + (if (isAble) "ON" else "OFF"))
        }

        viewValues.add(weekViewValues.joinToString(separator = "\n"))
    }

    companion object {

        val zhNames = (1..4).map {
            "电池工作组$it 星期"
        }
    }
}
