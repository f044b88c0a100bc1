package com.draradex.regerakit.entity.command.modbus

import com.draradex.regerakit.util.LoggerUtil
import com.draradex.regerakit.util.splitStringToArray

import java.util.Locale

/**
 * modbus protocol response
 *
 * @param commandContent Content of the response
 *  slave address + funciton code + value field length + value field + CRC
 * or slave address + function code + start address + address size + CRC
 * @param isRead `true`: response to a read, `false`: response to a write
 */
class ModbusOfReply(
    private val isRead: Boolean,
    private val commandContent: String,
) {
    // slave address
    var slaveAddress: String = ""
        private set

    // function code
    var functionCode: String = ""
        private set

    // value field length, only set for read responses
    var valueFieldLength: String = ""
        private set

    // value field, only set for read responses
    var valueField: String = ""
        private set

    // start address, only set for write responses
    var startAddress: String = ""
        private set

    // address size, only set for write responses
    var addressSize: String = ""
        private set

    // CRC verification
    var crc: String = ""
        private set

    /**
     * Two-character hex byte strings split from commandContent; an empty array leaves every field
     * as "".
     */
    var datas: Array<String>

    init {
        datas = commandContent.splitStringToArray()

        if (datas.isNotEmpty()) {
            setSlaveAddress()
            setFunctionCode()
            setValueLength()
            setValueField()
            setStartAddress()
            setAddressSize()
            setCRC()
        }
    }

    private fun setSlaveAddress() {
        slaveAddress = try {
            datas[0]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"SlaveAddress\"")
            ""
        }
    }

    private fun setFunctionCode() {
        functionCode = try {
            datas[1]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"FunctionCode\"")
            ""
        }
    }

    private fun setValueLength() {
        valueFieldLength = try {
            if (isRead)
                datas[2]
            else
                ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"ValueLength\"")
            ""
        }
    }

    private fun setValueField() {
        valueField = try {
            if (isRead) {
                StringBuilder().apply {
                    // Skips slave address, function code and length, and stops before the two CRC
                    // bytes; e.g. 7 bytes gives indices 3..4. With fewer than 6 bytes the range is
                    // empty and valueField stays "" without an error.
                    for (index in 3..(datas.size - 3)) {
                        append(datas[index])
                    }
                }.toString()
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"ValueField\"")
            ""
        }
    }

    private fun setStartAddress() {
        startAddress = try {
            // A write response carries a two-byte start address at indices 2-3.
            if (!isRead)
                "${datas[2]}${datas[3]}"
            else
                ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"StartAddress\"")
            ""
        }
    }

    private fun setAddressSize() {
        addressSize = try {
            // The address size is the two bytes at indices 4-5.
            if (!isRead)
                "${datas[4]}${datas[5]}"
            else
                ""
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"AddressSize\"")
            ""
        }
    }

    private fun setCRC() {
        // The CRC is always taken from the last two bytes; a one-byte input throws and is logged.
        crc = try {
            "${datas[datas.size - 2]}${datas[datas.size - 1]}"
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"CRC\"")
            ""
        }
    }

    /**
     * Rebuilds the CRC-covered bytes from the parsed fields, so toString reflects only what
     * parsing recognised, not any extra bytes.
     */
    private fun scopeOfCRC16(): String {
        return StringBuilder().apply {
            append(slaveAddress)
            append(functionCode)

            if (isRead) {
                append(valueFieldLength)
                append(valueField)
            } else {
                append(startAddress)
                append(addressSize)
            }
        }.toString()
    }

    override fun toString(): String {
        return "${scopeOfCRC16()}$crc".uppercase(Locale.ROOT)
    }
}
