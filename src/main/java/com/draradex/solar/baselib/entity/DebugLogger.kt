/*
 * Records sent Modbus commands and their replies in two lists and renders them as one text log,
 * paired by index; read replies also get one line per requested register with its four-character
 * value.
 */
package com.draradex.solar.baselib.entity

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.ConversionUtil

object DebugLogger {
    val sends: ArrayList<SendModbus> = ArrayList()
    val replys: ArrayList<ReplyModbus> = ArrayList()

    /**
     * Pairs by position, so it works only when every send has its reply; unequal sizes yield an
     * error marker.
     */
    val fullLogger get() = if (sends.size == replys.size) {
        val sb = StringBuilder()
        sends.forEachIndexed { index, send ->
            val reply = replys[index]

            sb.append("send:$send")
            sb.append("\n")
            sb.append("reply:$reply")
            if (reply.isRead) {
                sb.append("\n")
                sb.append("\n")
                val startAddress = ConversionUtil.hexToDec(send.startAddress, false, ByteLength.BYTES_2)
                val len = ConversionUtil.hexToDec(send.addressSize, false, ByteLength.BYTES_2).toInt()
                val values = ConversionUtil.splitStringToArray(reply.valueField, 4)
                // Start 16 with size 2 prints registers 16 and 17 in hex, taking value chunks 0
                // and 1.
                for (i in 0..(len - 1)) {
                    sb.append("register:${ConversionUtil.decToHex(startAddress + i, false, ByteLength.BYTES_2)}")
                    sb.append("\t")
                    sb.append("\t")
                    sb.append("value:${values[i]}")
                    sb.append("\n")
                }
            }
            sb.append("--------------------")
            sb.append("\n")

        }
        sb.toString()
    } else {
        "------ERROR------"
    }



}
