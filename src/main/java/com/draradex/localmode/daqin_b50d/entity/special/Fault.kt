/*
 * Lists every option whose bit is set in the register value. The register hex is read as a 16-bit
 * binary string, and each option's key is tested as a bit index. Each match adds one view value.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import android.text.TextUtils
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

class Fault : Item() , Serializable {


    /**
     * 每个对应位为1的选项都加入显示值
     */
    override fun parsingMultipleChoiceValues() {
        val binaryValue = HexConversionUtils.hexToBinary_16(realRegisterValues, false)

        val options = optionRanges

        // An empty binary string, or a missing or empty option list, returns without adding any
        // view value.
        if (TextUtils.isEmpty(binaryValue)) {
            return
        }
        if (options == null || options.isEmpty()) {
            return
        }

        for (option in options) {
            val isSelected = HexConversionUtils.getBitValue(binaryValue, option.key)
            if (isSelected) {
                // "zh" picks value_zh; any other language uses value_en.
                addViewValue(if ("zh" == language) option.value_zh else option.value_en)
            }
        }

    }


}
