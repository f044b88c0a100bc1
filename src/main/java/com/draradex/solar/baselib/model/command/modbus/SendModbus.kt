/*
 * Builds a request Modbus frame from hex strings and sets its CRC at construction. For function
 * codes other than "06", it derives addressSize as the inclusive register count and, if valueField
 * is given, a one-byte valueLength. Parts left "" simply drop out of scopeOfCRC.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.util.ConversionUtil

class SendModbus(
    override var slaveAddress: String = "01",
    override var functionCode: String,
    val startAddress: String,
    val endAddress: String,
    private var valueField: String = "",
) : AbsModbus() {

    private var valueLength: String = ""
    var addressSize: String = ""

    init {
        if (functionCode != "06") {
            setAddressSize()
            setValueLength()
        }
        // This runs after the derived fields because scopeOfCRC reads them. Changing addressSize
        // later does not update crc.
        setCRC()
    }

    private fun setAddressSize() {
        val startAddressDec = ConversionUtil.hexToDec(startAddress, false, ByteLength.BYTES_2)
        val endAddressDec = ConversionUtil.hexToDec(endAddress, false, ByteLength.BYTES_2)
        // The range is inclusive: start 10 and end 12 give 12 - 10 + 1 = 3 registers.
        addressSize = ConversionUtil.decToHex(endAddressDec - startAddressDec + 1, false, ByteLength.BYTES_2)
    }

    private fun setValueLength() {
        if (valueField.isNotEmpty()) {
            // There are two hex characters per byte, so "00010002" gives 4.
            val valueQuantity = valueField.length / 2
            valueLength = ConversionUtil.decToHex(valueQuantity.toLong(), false, ByteLength.BYTES_1)
        }
    }

    override val scopeOfCRC: String
        get() = "$slaveAddress$functionCode$startAddress$addressSize$valueLength$valueField"

}
