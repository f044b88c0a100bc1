/*
 * Builds the hex body of a Modbus request with its CRC-16 appended, for use as the business field
 * inside a send frame. Function codes 05 and 06 carry only the slave address, function code,
 * register start and value. Every other code also carries a register count and, when values are
 * given, a one-byte value length.
 */
package com.draradex.regerakit.bean.command.modbus

import com.draradex.regerakit.bean.command.AbsBusinessField
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.util.calculationCRC16Modbus
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec

/**
 * The modbus send command
 * Never mind startBit, controlBit, serialNumber, snBit bit, dateBit etc.
 */
open class SendModbusField(
    private val slaveAddress: String = "01",
    private val functionCode: String,
    private val regStartAddress: String,
    private val regEndAddress: String = regStartAddress,
    private val valueField: String = ""
) : AbsBusinessField() {
    private val regAddressSize by lazy {
        if (regStartAddress.isNotEmpty() && regEndAddress.isNotEmpty()) {
            // The count is inclusive, so start 0010 and end 0013 give 3 + 1 = 4, that is "0004".
            // The default end equal to start gives 1.
            decToHex(
                (hexToDec(regEndAddress, false, ByteLengthType.Length2) - hexToDec(
                    regStartAddress,
                    false, ByteLengthType.Length2
                ) + 1),
                false, ByteLengthType.Length2
            )
        } else {
            ""
        }
    }
    private val valueLength by lazy {
        // Two hex characters make one byte, so "00FF00AA" gives a length of 4.
        if (valueField.isNotEmpty()) { decToHex(valueField.length / 2, false, ByteLengthType.Length1) } else ""
    }
    /**
     * The CRC is computed over exactly the string that toString places before it.
     */
    private val crc by lazy { calculationCRC16Modbus(scopeOfCRC()) }

    override fun isRead(): Boolean = "03" == functionCode || "04" == functionCode

    private fun scopeOfCRC() = if ("05" == functionCode || "06" == functionCode) {
        "${slaveAddress}${functionCode}${regStartAddress}${valueField}"
    } else {
        "${slaveAddress}${functionCode}${regStartAddress}${regAddressSize}${valueLength}${valueField}"
    }

    override fun toString(): String = "${scopeOfCRC()}${crc}"
}
