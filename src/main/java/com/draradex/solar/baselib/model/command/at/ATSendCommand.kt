/*
 * Wraps a SendModbus frame as uppercase AT text: the fixed prefix, the frame's byte count with a
 * comma, the hex frame and a newline. The bytes sent are the bytes of that string.
 */
package com.draradex.solar.baselib.model.command.at

import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import java.util.Locale

class ATSendCommand(
    val modbusField: SendModbus
) : AbsSendCommand() {

    private val start = "AT+INVDATA="
    private var modbusLength = ""
    private val end = "\n"

    init {
        setModbusLength()
    }

    // Byte count of the hex-encoded Modbus frame
    private fun setModbusLength() {
        // For example, a 16-character frame "0103000A0001A5C8" gives "8,". The value is set once
        // in init, so it matches the frame as it was at construction.
        modbusLength = "${modbusField.toString().length / 2},"
    }

    override fun toString() = "$start$modbusLength$modbusField$end".uppercase(Locale.getDefault())

    override fun toByteArray() = toString().toByteArray()

}
