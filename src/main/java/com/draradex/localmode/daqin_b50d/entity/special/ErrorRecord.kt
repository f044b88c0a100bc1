/*
 * ErrorTime reads the register hex with hexToDec_U32 as a count of seconds since the Unix epoch.
 * It shows that time as a date plus hour and minute.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class ErrorRecord  {

    class ErrorTime : Item() , Serializable {

        private fun getDateToString(time: Long): String {
            val date = Date(time)
            // SimpleDateFormat formats in the device's default time zone, so the same register
            // value can display differently on different devices.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            return sdf.format(date)
        }


        override fun parsingNormalValues() {
            val hour: Long = HexConversionUtils.hexToDec_U32(realRegisterValues)
            // The value is multiplied by 1000 because Date takes milliseconds.
            viewValues.add(getDateToString(hour * 1000))
        }

        companion object {
            /**
             * Eight names, numbered 1 to 8.
             */
            val zhNames = (1..8).map {
                "故障时间$it"
            }
        }
    }

}
