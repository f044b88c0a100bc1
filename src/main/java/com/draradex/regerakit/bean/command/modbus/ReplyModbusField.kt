/*
 * Parses a received Modbus frame, given as a list of one-byte hex strings, into named fields and
 * can rebuild it as hex. Each field is read lazily from a fixed position. Function codes 03 and 04
 * count as reads, with a length byte followed by data bytes. Other codes take two bytes of
 * register start and two of register count. An index that is out of range is logged and yields an
 * empty string instead of throwing.
 */
package com.draradex.regerakit.bean.command.modbus

import com.draradex.regerakit.bean.command.AbsBusinessField
import com.draradex.regerakit.util.LoggerUtil

open class ReplyModbusField(val dataList: ArrayList<String>): AbsBusinessField() {

    private val slaveAddress by lazy {
        try {
            dataList[0]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: slaveAddress no data")
            ""
        }
    }
    private val functionCode by lazy {
        try {
            dataList[1]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: functionCode no data")
            ""
        }
    }
    private val valueLength by lazy {
        try {
            if (isRead()) dataList[2] else ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: valueLength no data")
            ""
        }
    }
    private val valueField by lazy {
        try {
            // Data bytes lie between the length byte and the two CRC bytes
            if (isRead()) {
                val sb = StringBuilder()
                // The last two entries hold the CRC. A 9-entry read reply therefore yields entries
                // 3 to 6 as data. Lists shorter than 6 give an empty range and an empty value.
                for (i in 3..(dataList.size - 3)) { sb.append(dataList[i]) }
                sb.toString()
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: valueField no data")
            ""
        }
    }

    private val regStartAddress by lazy {
        try {
            if (!isRead()) dataList[2] + dataList[3] else ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: regStartAddress no data")
            ""
        }
    }
    private val regAddressSize by lazy {
        try {
            if (!isRead()) dataList[4] + dataList[5] else ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: regAddressSize no data")
            ""
        }
    }
    private val crc by lazy {
        try {
            // The CRC is taken only when the length byte or register start address was found, so a
            // truncated frame gives an empty CRC.
            if ((isRead() && valueLength.isNotEmpty()) || (!isRead() && regStartAddress.isNotEmpty())){
                dataList[dataList.size - 2] + dataList[dataList.size - 1]
            }else{
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: crc no data")
            ""
        }
    }

    /**
     * An empty list leaves functionCode empty, so the frame is treated as a write.
     */
    override fun isRead(): Boolean = "03" == functionCode || "04" == functionCode

    override fun toString(): String {
        val valueArea = if (isRead()) "$valueLength$valueField" else "$regStartAddress$regAddressSize"
        return "$slaveAddress$functionCode$valueArea$crc"
    }
}
