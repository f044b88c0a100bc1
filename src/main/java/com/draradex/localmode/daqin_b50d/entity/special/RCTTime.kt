/*
 * Reads and writes a full date-time spread over six registers, in the order year, month, day,
 * hour, minute and second, each handled as a 16-bit value. The year is stored as an offset from
 * 2000 in both directions. Picker type ALL lets the user set every field.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * @des:RCT时间
 */
class RCTTime : Item(), Serializable {

    override fun parsingTimeValues() {
        // Needs at least six registers. For example, a stored year of 24 displays as 2024.
        val year = HexConversionUtils.hexToDec_U16(registers[0].value) + 2000
        val month = HexConversionUtils.hexToDec_U16(registers[1].value)
        val day = HexConversionUtils.hexToDec_U16(registers[2].value)
        val hours = HexConversionUtils.hexToDec_U16(registers[3].value)
        val mins = HexConversionUtils.hexToDec_U16(registers[4].value)
        val seconds = HexConversionUtils.hexToDec_U16(registers[5].value)
        viewValues.add("${year}-${fillZero(month)}-${fillZero(day)} ${fillZero(hours)}:${fillZero(mins)}:${fillZero(seconds)}")
    }

    override fun getHexFromTimeValue(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Subtracting 2000 mirrors the addition in parsingTimeValues, so 2024 is stored as 24.
        val year = calendar.get(Calendar.YEAR) - 2000
        // Calendar.MONTH counts from zero, so one is added. January is then stored as 1, matching
        // what the parser reads back.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val mins = calendar.get(Calendar.MINUTE)
        val seconds = calendar.get(Calendar.SECOND)
        // The six encoded parts are joined in the same order the parser reads registers 0 to 5.
        return HexConversionUtils.decToHex_U16(year) +
                HexConversionUtils.decToHex_U16(month) +
                HexConversionUtils.decToHex_U16(day) +
                HexConversionUtils.decToHex_U16(hours) +
                HexConversionUtils.decToHex_U16(mins) +
                HexConversionUtils.decToHex_U16(seconds)
    }

    override fun getTimePickerViewType(): TimePickerView.Type {
        return TimePickerView.Type.ALL
    }


}
