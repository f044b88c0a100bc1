/*
 * Builds an outgoing AP frame as a hex string that wraps a ModbusOfSend request. The init block
 * fills in the data length, the device serial number and the checksum, in that order, because the
 * checksum covers the first two. toString joins the start marker, the checksummed span, the
 * checksum and the end marker. toByteArray converts that string to bytes.
 */
package com.draradex.regerakit.entity.command.ap

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.command.modbus.ModbusOfSend
import com.draradex.regerakit.util.calculationCheckSum
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToBytes
import com.draradex.regerakit.util.splitStringToArray

import java.util.Locale

class APCommandOfSend(private val sn: String, private val modbusField: ModbusOfSend) {
    // start
    private val start = "A5"

    // AP frame data length
    private var dataLength = ""

    // Control code
    private var controlCode = "1045"

    // Serial number
    private val serialNo = "0000"

    // Device serial number
    private var deviceSN: String = ""

    // Frame type
    private val frameType = "02"

    // Sensor type
    private val sensorType = "0000"

    // Sensor delivery time
    private val delieryTime = "00000000"

    // Sensor power on time
    private val powerOnTime = "00000000"

    // Sensor offset time
    private val offsetTime = "00000000"

    private var checksum = ""

    // end
    private val end = "15"

    /**
     * The order matters: setChecksum reads dataLength and deviceSN, which would still be empty if
     * it ran first.
     */
    init {
        setDataLength()
        setDeviceSN()
        setChecksum()
    }

    /**
     * Counts the bytes in dataField (two hex characters per byte), formats the count as two bytes,
     * and then reverses the order of the pieces that splitStringToArray returns.
     */
    private fun setDataLength() {
        dataLength = splitStringToArray(
            decToHex((dataField().length / 2).toLong(), false, ByteLengthType.Length2)
        )
            .reversed()
            .let {
                StringBuilder().apply {
                    for (s in it) append(s)
                }.toString()
            }
    }

    /**
     * sn must parse as a Long, or toLong throws NumberFormatException out of the constructor; the
     * hex form is then reversed the same way as the length.
     */
    private fun setDeviceSN() {
        deviceSN = splitStringToArray(
            decToHex(sn.toLong(), false, ByteLengthType.Length4)
        )
            .reversed()
            .let {
                StringBuilder().apply {
                    for (s in it) append(s)
                }.toString()
            }
    }

    private fun setChecksum() {
        checksum = calculationCheckSum(scopeOfChecksum())
    }

    /**
     * Covers everything between the start marker and the checksum; the start and end markers are
     * left out.
     */
    private fun scopeOfChecksum(): String {
        return "$dataLength$controlCode$serialNo$deviceSN${dataField()}"
    }

    private fun dataField(): String {
        return "$frameType$sensorType$delieryTime$powerOnTime$offsetTime$modbusField"
    }

    /**
     * Locale.ROOT keeps the uppercasing of hex letters independent of the device locale.
     */
    override fun toString(): String {
        return "$start${scopeOfChecksum()}$checksum$end".uppercase(Locale.ROOT)
    }

    fun toByteArray(): ByteArray {
        return this.toString().hexToBytes()
    }
}
