/*
 * Handles an hour:minute value held in the register text. parsingTimeValues reads the first two
 * hex characters as hours and the next two as minutes. getHexFromTimeValue encodes a picked Date
 * back into that same order with decToHex_U8. getTimePickerViewType limits the picker to hours and
 * minutes.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class DQTime : Item() , Serializable {

    override fun parsingTimeValues(){
        val realValue = realRegisterValues
        val hours = HexConversionUtils.hexToDec_U8(realValue.substring(0, 2))
        val mins = HexConversionUtils.hexToDec_U8(realValue.substring(2, 4))
        viewValues.add("${fillZero(hours)}:${fillZero(mins)}")
    }

    override fun getHexFromTimeValue(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val mins = calendar.get(Calendar.MINUTE)
        // The date and the seconds are dropped; only HOUR_OF_DAY (0 to 23) and MINUTE are written.
        return HexConversionUtils.decToHex_U8(hours)  + HexConversionUtils.decToHex_U8(mins)
    }

    override fun getTimePickerViewType(): TimePickerView.Type {
        return TimePickerView.Type.HOURS_MINS
    }

    companion object {
        /**
         * Eight names: start times for groups 1 to 4, followed by end times for groups 1 to 4.
         */
        val zhNames = (1..4).map {
            "电池工作组$it 开始时间"
        } + (1..4).map {
            "电池工作组$it 结束时间"
        }
    }
}
