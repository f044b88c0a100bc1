/*
 * Builds one display string from all of the item's registers. Each register value is decoded with
 * hexToDec_U16, and the results are joined with dots.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable

/**
 * @des 并机级联，地址
 */
class Address : Item() , Serializable {

    override fun parsingNormalValues() {
        val addr = StringBuilder()
        registers.forEach {
            addr.append(HexConversionUtils.hexToDec_U16(it.value))
            addr.append(TAG)
        }

        // The last character is the trailing dot appended after the final register. For example,
        // decoded values 192 and 168 give "192.168." and then "192.168".
        val newAddr = addr.substring(0,addr.length-1)
        viewValues.add(newAddr)
    }

    companion object {
        private const val TAG = "."
    }
}
