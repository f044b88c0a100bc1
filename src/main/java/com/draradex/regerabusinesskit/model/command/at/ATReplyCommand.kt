package com.draradex.regerabusinesskit.model.command.at

import com.draradex.regerabusinesskit.model.command.AbsReplyCommand
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import java.util.Locale

/**
 * The Bluetooth reply "+ok=<modbus hex>": the hex after "=" is the Modbus reply. A reply without
 * "=" carries no Modbus bytes.
 */
class ATReplyCommand(bytes: ByteArray, private val isRead: Boolean) : AbsReplyCommand(bytes) {

    private val modbusField: ReplyModbus

    init {
        // "+OK=0106000100" gives "0106000100". Text with no "=" gives "", so every field of the
        // reply logs an error and stays empty.
        val parts = toString().split("=")
        modbusField = ReplyModbus(getPseudoByteList(if (parts.size > 1) parts[1] else ""), isRead)
    }

    fun getModbusField() = modbusField

    /**
     * Upper case without the line end, so the text after "=" is plain hex.
     */
    override fun toString(): String =
        String(bytes).uppercase(Locale.getDefault()).replace("\r\n", "")
}
