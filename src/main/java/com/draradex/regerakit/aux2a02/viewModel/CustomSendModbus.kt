/*
 * Outgoing Modbus request built on SendModbus; only the part that feeds the checksum is changed.
 */
package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.util.splitStringToArray

class CustomSendModbus(
    functionCode: String,
    startAddress: String,
    endAddress: String,
    valueField: String = ""
) : SendModbus(
    functionCode = functionCode,
    startAddress = startAddress,
    endAddress = endAddress,
    valueField = valueField
) {

    /**
     * Each address field is split, reversed and rejoined. If splitStringToArray yields
     * two-character pieces, startAddress "0010" becomes "1000". valueLength and valueField are
     * appended unchanged.
     */
    override fun getScopeOfCRC(): String {
        // Address bytes are sent low byte first
        val startAddress = StringBuilder().also { builder ->
            this.startAddress.splitStringToArray().reversed().forEach {
                builder.append(it)
            }
        }.toString()
        val addressSize = StringBuilder().also { builder ->
            this.addressSize.splitStringToArray().reversed().forEach {
                builder.append(it)
            }
        }.toString()
        return slaveAddress + functionCode + startAddress + addressSize + valueLength + valueField
    }
}
