/*
 * Edits a device name stored as a fixed 40-character hex field. Parsing decodes the register hex
 * to text. getHexFromInputValue strips spaces, converts the input to hex, and then cuts or
 * right-pads it with '0' to exactly SIZE characters. isFormatError rejects Chinese text, or text
 * whose hex exceeds SIZE, before deferring to the base check.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import com.draradex.localmode.daqin_b50d.util.StringUtils
import java.io.Serializable

class DeviceName : Item() , Serializable{
    

    /**
     * wiffi设备名
     */
    override fun parsingNormalTextValues() {
        val text = HexConversionUtils.hexToText(realRegisterValues)
        addViewValue(text)
    }

    override fun getHexFromInputValue(inputValue: String): String {
        var newInputValue = inputValue
        newInputValue = newInputValue.replace(" ".toRegex(), "")
        var hexValue: String? = HexConversionUtils.textToHex(newInputValue)
        // A null conversion result is treated as empty, which the padding below turns into SIZE
        // zeros.
        if (hexValue == null) {
            hexValue = ""
        }
        if (hexValue.length > SIZE) {
            hexValue = hexValue.substring(0, SIZE)
        }
        // For example, 30 hex characters get 10 zeros appended to reach 40.
        if (hexValue.length < SIZE) {
            val sb = StringBuilder(hexValue)
            var i = 0
            val j = SIZE - hexValue.length
            while (i < j) {
                sb.append("0")
                i++
            }
            hexValue = sb.toString()
        }
        return hexValue
    }

    override fun isFormatError(inputValue: String): Boolean {
        // Spaces are removed here as well, so the length check matches what getHexFromInputValue
        // will write.
        val hexValue = inputValue.replace(" ".toRegex(), "")
        if( StringUtils.isChineseStr(hexValue))
            return true
        val newHexValue: String? = HexConversionUtils.textToHex(hexValue)

        if (newHexValue != null && newHexValue.length > SIZE) {
            return true
        }
        // The base check receives the space-stripped text, not the original input.
        return super.isFormatError(hexValue)
    }

    companion object {
        private const val SIZE = 40
    }
}
