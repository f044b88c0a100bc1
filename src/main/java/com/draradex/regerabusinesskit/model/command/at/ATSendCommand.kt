package com.draradex.regerabusinesskit.model.command.at

import com.draradex.regerabusinesskit.model.command.AbsSendCommand
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import java.util.Locale

/**
 * The Bluetooth form of a Modbus request: AT+INVDATA=<byte count>,<modbus hex> and a line end. A
 * command for another target (goalType other than 0) goes out as typed.
 */
class ATSendCommand(private val modbusField: SendModbus) : AbsSendCommand() {

    private val start = "AT+INVDATA="
    private val end = "\n"

    fun getModbusField() = modbusField

    override fun toString(): String {
        val modbus = modbusField.toString()
        return if (modbusField.goalType == 0) {
            "$start${modbus.length / 2},$modbus$end".uppercase(Locale.getDefault())
        } else {
            // Other targets get the text with no prefix and no line end.
            modbus
        }
    }

    override fun toByteArray(): ByteArray = toString().toByteArray()
}
