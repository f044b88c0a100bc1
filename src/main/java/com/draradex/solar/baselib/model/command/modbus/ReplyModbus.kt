/*
 * Splits a reply Modbus frame, given as a list of hex byte strings, into named fields. isRead
 * picks the layout. Read replies hold address, function, a length byte, value bytes and two CRC
 * bytes. Other replies hold address, function, a two-byte start address, a two-byte size and the
 * CRC. A missing index is logged and leaves that field "".
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.Logger

class ReplyModbus(private val datas: ArrayList<String>, var isRead: Boolean) : AbsModbus() {

    lateinit var valueLength: String
        private set
    lateinit var valueField: String
        private set
    lateinit var startAddress: String
        private set
    lateinit var addressSize: String
        private set

    /**
     * setCRC must run last because it checks valueLength or startAddress to judge whether the
     * frame parsed.
     */
    init {
        setSlaveAddress()
        setFunctionCode()
        setValueLength()
        setValueField()
        setStartAddress()
        setAddressSize()
        setCRC()
    }

    private fun setSlaveAddress() {
        slaveAddress = try {
            datas[0]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"SlaveAddress\"")
            ""
        }
    }

    private fun setFunctionCode() {
        functionCode = try {
            datas[1]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"FunctionCode\"")
            ""
        }
    }

    private fun setValueLength() {
        valueLength = try {
            // Only read replies carry a length byte; otherwise it stays "".
            if (isRead) datas[2] else ""
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"ValueLength\"")
            ""
        }
    }

    // Value bytes sit between the length byte and the two CRC bytes
    private fun setValueField() {
        valueField = try {
            if (isRead) StringBuilder().apply {
                // For example, ["01","03","02","00","0A","B8","44"] has size 7, so indices 3..4
                // give "000A". With fewer than 6 items the range is empty and valueField becomes
                // "".
                for (i in 3..datas.size - 3) {
                    append(datas[i])
                }
            }.toString() else ""
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"ValueField\"")
            ""
        }
    }

    private fun setStartAddress() {
        startAddress = try {
            if (!isRead) {
                datas[2] + datas[3]
            } else ""
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"StartAddress\"")
            ""
        }
    }

    private fun setAddressSize() {
        addressSize = try {
            if (!isRead) {
                datas[4] + datas[5]
            } else ""
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"AddressSize\"")
            ""
        }
    }

    override fun setCRC() {
        crc = try {
            // If the length byte (read) or the start address (other) is empty, crc is left "".
            // This keeps a short list from having its last two items taken as CRC.
            if (isRead && valueLength.isEmpty() || !isRead && startAddress.isEmpty()) ""
            else datas[datas.size - 2] + datas[datas.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"CRC\"")
            ""
        }
    }

    /**
     * This rebuilds the frame without its CRC, so toString yields header, middle and CRC in their
     * wire order.
     */
    override val scopeOfCRC: String
        get() {
            val middle = if (isRead) "$valueLength$valueField"
            else "$startAddress$addressSize"
            return "$slaveAddress$functionCode$middle"
        }

}
