package com.draradex.regerabusinesskit.model.command.modbus

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec

/**
 * A Modbus RTU request: slave address, function code, start address, register count and, for a
 * write of several registers, the byte count and the values, then the CRC. Functions 05 and 06
 * carry only the address and the value. A command given as text (the debug console) is sent as
 * typed instead of the frame built from the fields; goalType tells which target the text is for.
 */
open class SendModbus(
    slaveAddress: String? = "01",
    functionCode: String,
    val startAddress: String,
    val endAddress: String,
    valueField: String? = "",
    private val command: String? = null,
    val goalType: Int = 0
) : AbsModbus() {

    val valueField: String = valueField ?: ""

    var addressSize: String = ""
        private set

    var valueLength: String = ""
        private set

    init {
        // A null slave address falls back to "01", the same as the default.
        setSlaveAddress(slaveAddress ?: "01")
        setFunctionCode(functionCode)
        // For 05 and 06, addressSize and valueLength stay "", so they drop out of the scope and
        // endAddress is not used.
        if (functionCode != "06" && functionCode != "05") {
            setAddressSize()
            setValueLength()
        }
        setCRC()
    }

    private fun setAddressSize() {
        // Both ends count: start 0000 and end 0003 give 0004
        val start = hexToDec(startAddress, false, ByteLengthType.Length2)
        val end = hexToDec(endAddress, false, ByteLengthType.Length2)
        addressSize = decToHex(end - start + 1, false, ByteLengthType.Length2)
    }

    private fun setValueLength() {
        if (valueField.isNotEmpty()) {
            // This is a byte count, not a register count: "00010002" gives 4, written as one byte.
            // An empty valueField leaves no count byte.
            valueLength = decToHex(valueField.length / 2, false, ByteLengthType.Length1)
        }
    }

    override fun getScopeOfCRC(): String =
        slaveAddress + functionCode + startAddress + addressSize + valueLength + valueField

    /**
     * A non-empty command replaces the whole frame; the CRC is still worked out from the fields
     * but is not in the output.
     */
    override fun toString(): String = if (command.isNullOrEmpty()) super.toString() else command
}
