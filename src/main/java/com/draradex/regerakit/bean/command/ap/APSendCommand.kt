/*
 * Builds an outgoing frame as one hex string. The order is: start marker, byte-reversed data
 * length, control code, serial number, device SN, data field, a checksum over everything between
 * the markers, and the end marker. The data field joins the fixed header values with the business
 * field's string form. toByteArray turns that hex string into bytes.
 */
package com.draradex.regerakit.bean.command.ap

import com.draradex.regerakit.bean.command.AbsBusinessField
import com.draradex.regerakit.bean.command.AbsSendCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.util.calculationCheckSum
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToBytes
import com.draradex.regerakit.util.splitStringToArray

data class APSendCommand<BF: AbsBusinessField>(
    private val start: String = "A5",
    private val controlCode: String = "1045",
    private val serialNo: String = "0000",
    private val deviceSN: String,
    private val frameType: String = "02",
    private val sensorType: String = "0000",
    private val deliveryTime: String = "00000000",
    private val powerOnTime: String = "00000000",
    private val offsetTime: String = "00000000",
    val businessField: BF,
    private val end: String = "15"
    ) : AbsSendCommand() {

    // Length of the data field in bytes, with the byte order reversed
    private val dataLength: String by lazy {
        // Dividing the hex-character count by two gives the data field's length in bytes, written
        // as a two-byte hex value.
        val hex = decToHex(dataField().length / 2,
            isUnsigned = true,
            length = ByteLengthType.Length2
        )
        val hexList = splitStringToArray(hex)
        // Reversing the split pieces puts the low byte first, so with two-character pieces a
        // 20-byte field gives "0014" and then "1400".
        val reverseHexList = hexList.reversed()
        return@lazy reverseHexList.joinTo(StringBuilder(), separator = "") {
            it
        }.toString()
    }

    /**
     * The checksum covers the length, header and data field but not the start or end markers.
     */
    private val checksum: String by lazy { calculationCheckSum(scopeOfCheckSum()) }

    private fun scopeOfCheckSum(): String =
        "$dataLength$controlCode$serialNo$deviceSN${dataField()}"

    private fun dataField(): String =
        "$frameType$sensorType$deliveryTime$powerOnTime$offsetTime${businessField}"

    override fun toString(): String =
        "$start${scopeOfCheckSum()}${checksum}$end"

    override fun toByteArray(): ByteArray {
        return toString().hexToBytes()
    }

    fun aaa(){
    }


}
