/*
 * Links bit 1 of a 16-bit register word to a single-choice option. Parsing reads that bit as 0 or
 * 1 and shows the text of the option whose key matches. Encoding starts from "0000" and sets only
 * bit 1, so every other bit is written as 0.
 */
package com.draradex.localmode.daqin_b50d.entity.special.loadctrl

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

class ForceRlyOnSetingForOffgrid : Item(), Serializable {
    override fun parsingSingleChoiceValues() {
        val binaryValue = HexConversionUtils
            .hexToBinary_16(realRegisterValues, false)
        val value: Int
        value = if (HexConversionUtils.getBitValue(binaryValue, 1)) 1 else 0
        for (optionRange in optionRanges!!) {
            if (optionRange.key == value) {
                viewValues.add(optionRange.value)
                return
            }
        }
        // Shown when no option's key equals the bit's value.
        viewValues.add("--")
    }

    override fun getHexFromSingleChoiceValue(option: OptionRange): String {
        var binaryInit = HexConversionUtils.hexToBinary_16("0000", false)
        binaryInit = HexConversionUtils.setBitValue(binaryInit, 1, option.key == 1)
        return HexConversionUtils.binaryToHex_16(binaryInit, false)
    }
}
