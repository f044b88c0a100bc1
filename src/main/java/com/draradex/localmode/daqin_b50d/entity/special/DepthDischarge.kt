/*
 * Shows and edits a depth stored as its complement to 100. The register holds 100 minus the
 * percentage the user sees, in both directions.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

class DepthDischarge : Item() , Serializable {


    override fun parsingNormalValues() {
        val dMaxDischargeDepth: Int = HexConversionUtils.hexToDec_S16(registerValues)
        // For example, a register value of 20 displays as "80%".
        viewValues.add("${100 - dMaxDischargeDepth}%")
    }

    override fun getHexFromInputValue(inputValue: String): String {
        // Input "80" becomes "20.0" before the base conversion.
        return super.getHexFromInputValue((100 - inputValue.toDouble()).toString())
    }

    companion object {
        val zhNames = listOf(
            "并网放电深度",
            "离网放电深度"
        )
    }
}
