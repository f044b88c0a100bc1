/*
 * Parses a Modbus reply given as a list of byte tokens into named hex fields. The init block fills
 * the fields from fixed positions. Read replies get a value length and a value field, and write
 * replies get an address size instead. A missing token is logged and leaves that field empty, so
 * nothing throws. getScopeOfCRC joins the parsed fields into the text the checksum covers.
 */
package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.AbsModbus
import com.draradex.regerakit.util.LoggerUtil

class CustomReplyModbus(
    private val datas: ArrayList<String>,
    var isRead: Boolean
) : AbsModbus() {

    lateinit var valueLength: String
        private set

    lateinit var startAddress: String
        private set

    lateinit var addressSize: String
        private set

    lateinit var valueField: String
        private set

    /**
     * Order matters: setValueField derives its start index from the lengths of the four fields set
     * above it, and setCRC checks valueLength and startAddress.
     */
    init {
        setSlaveAddress()
        setFunctionCode()

        setValueLength()
        setStartAddress()

        setAddressSize()
        setValueField()

        setCRC()
    }

    private fun setSlaveAddress() {
        var slave: String
        try {
            slave = "${datas[0]}"
        } catch (e: IndexOutOfBoundsException) {
            slave = ""
            LoggerUtil.e("parsing error: no data in \"SlaveAddress\"")

        }
        setSlaveAddress(slave)
    }

    private fun setFunctionCode() {
        var function: String
        try {
            function = "${datas[1]}"
        } catch (e: IndexOutOfBoundsException) {
            function = ""
            LoggerUtil.e("parsing error: no data in \"FunctionCode\"")
        }
        setFunctionCode(function)
    }

    private fun setValueLength() {
        var dLength: String
        try {
            // Tokens 4 and 5 are joined in reverse order. With datas
            // ["01","03","10","00","04","00",…], datas[5] is "00" and datas[4] is "04", so
            // valueLength is "0004".
            dLength = if (isRead) "${datas[5]}${datas[4]}" else ""
        } catch (e: IndexOutOfBoundsException) {
            dLength = ""
            LoggerUtil.e("parsing error: no data in \"ValueLength\"")
        }
        valueLength = dLength
    }

    private fun setStartAddress() {
        var address: String
        try {
            // Both branches take tokens 3 then 2. In the example above this gives "0010".
            address = if (isRead) "${datas[3]}${datas[2]}" else "${datas[3]}${datas[2]}"
        } catch (e: IndexOutOfBoundsException) {
            address = ""
            LoggerUtil.e("parsing error: no data in \"StartAddress\"")
        }
        startAddress = address
    }

    private fun setAddressSize() {
        var size: String
        try {
            size = if (!isRead) "${datas[5]}${datas[4]}" else ""
        } catch (e: IndexOutOfBoundsException) {
            size = ""
            LoggerUtil.e("parsing error: no data in \"AddressSize\"")
        }
        addressSize = size
    }

    private fun setValueField() {
        var field: String
        try {
            if (isRead) {
                val stringBuilder = StringBuilder()
                // Counts characters and halves them, which assumes two characters per token. In
                // the example (2+2+4+4)/2 = 6, so the value starts at token 6.
                val startIndex =
                    (slaveAddress.length + functionCode.length
                            + startAddress.length + valueLength.length) / 2
                // Stops before the last two tokens, which hold the CRC. If the reply is too short,
                // the range is empty and the field stays empty.
                for (i in startIndex..datas.size - 3) {
                    stringBuilder.append(datas[i])
                }
                field = stringBuilder.toString()
            } else {
                field = ""
            }
        } catch (e: IndexOutOfBoundsException) {
            field = ""
            LoggerUtil.e("parsing error: no data in \"ValueField\"")
        }
        valueField = field
    }

    public override fun setCRC() {
        var crcData: String
        try {
            // No CRC is taken when the length field for this mode came back empty. Otherwise the
            // last two tokens are joined in the order they arrive.
            crcData =
                if ((isRead && valueLength.isEmpty()) || (!isRead && startAddress.isEmpty()))
                    ""
                else "${datas[datas.size - 2]}${datas[datas.size - 1]}"
        } catch (e: IndexOutOfBoundsException) {
            crcData = ""
            LoggerUtil.e("parsing error: no data in \"CRC\"")
        }
        crc = crcData
    }

    /**
     * Reads cover start address, length and value. Writes cover start address and size.
     */
    override fun getScopeOfCRC(): String {
        val valueArea = if (isRead) {
            "$startAddress$valueLength$valueField"
        } else {
            "$startAddress$addressSize"
        }
        return slaveAddress + functionCode + valueArea
    }
}
