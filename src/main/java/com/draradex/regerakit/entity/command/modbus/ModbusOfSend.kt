package com.draradex.regerakit.entity.command.modbus

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.FunctionCodeType
import com.draradex.regerakit.util.calculationCRC16
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec

import java.util.Locale

/**
 * modbus protocol request
 */
class ModbusOfSend(
    // `true`:Query, `false`:Set parameters
    private val isRead: Boolean,

    // modbus function code
    private val functionCode: FunctionCodeType,

    // start address
    private val startAddress: String,

    // end address
    private val endAddress: String,

    // value field
    private val valueField: String = ""

) {
    // slave address
    private var slaveAddress = "01"

    // number of addresses from start address to end address
    var addressSize = ""

    // value field length
    var valueFieldLength = ""

    // CRC verification
    var crc = ""

    init {
        // setCRC needs addressSize and valueFieldLength, so it must run last.
        setAddressSize()
        setValueFieldLength()
        setCRC()
    }

    private fun setAddressSize() {
        val startAddress = startAddress.hexToDec(false, ByteLengthType.Length2)
        val endAddress = endAddress.hexToDec(false, ByteLengthType.Length2)
        // Inclusive count: start 0x0010 and end 0x0012 give 3 addresses.
        addressSize = decToHex(
            dec = endAddress - startAddress + 1,
            isUnsigned = false,
            length = ByteLengthType.Length2
        )
    }

    private fun setValueFieldLength() {
        // Reads leave valueFieldLength "", so it adds nothing to the frame.
        if (!isRead) {
            if (valueField.isNotEmpty()) {
                // Byte count of the value field written as one byte; e.g. 8 hex characters gives
                // 04.
                valueFieldLength = decToHex(
                    (valueField.length / 2).toLong(),
                    isUnsigned = false,
                    length = ByteLengthType.Length1
                )
            }
        }
    }

    private fun setCRC() {
        crc = calculationCRC16(scopeOfCRC16())
    }

    private fun scopeOfCRC16(): String {
        return StringBuilder().apply {
            append(slaveAddress)
            append(functionCode)
            append(startAddress)

            // A Write06 request has no address count, while reads and the other write codes do.
            if (isRead || functionCode != FunctionCodeType.Write06) append(addressSize)
            // Writes also carry the value bytes after the address part, preceded by the value
            // length except for Write06.
            if (!isRead) {
                if (functionCode != FunctionCodeType.Write06) append(valueFieldLength)
                append(valueField)
            }
        }.toString()
    }

    override fun toString(): String {
        return "${scopeOfCRC16()}$crc".uppercase(Locale.ROOT)
    }
}
