/*
 * Parses a received AP reply frame from its raw bytes into named hex-string fields taken from
 * fixed positions in the item list. The init block calls one setter per field in frame order, and
 * each setter rebuilds the list from toString(), which renders the bytes as uppercase hex, then
 * reads its own indices. A missing index is logged and leaves that field as an empty string, so
 * every lateinit property is assigned once construction ends. The items between the offset time
 * and the last two items go, together with isRead, to ReplyModbus.
 */
package com.draradex.solar.baselib.model.command.ap

import com.draradex.solar.baselib.Logger
import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.util.ConversionUtil
import java.util.Locale

/**
 * [com.draradex.solar.baselib.model.command.ap.APReplyCommand]
 * AP data package reply command.
 * transform ap package from byte to real string.
 */
class APReplyCommand(bytes: ByteArray, private val isRead: Boolean) : AbsReplyCommand(bytes) {

    // get the ap package's head "A5".
    lateinit var start: String
        /**
         * Setters are private, so the values come only from the init parsing and stay fixed
         * afterwards.
         */
        private set
    // get the ap package's data length value.
    lateinit var dataLength: String
        private set
    // get the ap package's control code.
    lateinit var controlCode: String
        private set
    // get the ap package's serial number.
    lateinit var serialNo: String
        private set
    // get the ap package's device sn.
    lateinit var deviceSN: String
        private set
    // get the ap package's frame type.
    lateinit var frameType: String
        private set
    // get the ap package's reply code.
    lateinit var statusCode: String
        private set
    // get the ap package's delivery time.
    lateinit var deliveryTime: String
        private set
    // get the ap package's power on time.
    lateinit var powerOnTime: String
        private set
    // get the ap package's offset time.
    lateinit var offsetTime: String
        private set
    // get the ap package's modbus data.
    lateinit var modbusField: ReplyModbus
        private set
    // get the ap package's check sum value.
    lateinit var checksum: String
        private set
    // get the ap package's tail "15".
    lateinit var end: String
        private set

    /**
     * Each setter assigns its property even on a parse failure, so no lateinit property is left
     * unset; the order does not feed one field into the next, since each setter reads the list on
     * its own.
     */
    init {
        setStart()
        setDataLength()
        setControlCode()
        setSerialNo()
        setDeviceSN()
        setFrameType()
        setStatusCode()
        setDeliveryTime()
        setPowerOnTime()
        setOffsetTime()
        setModbusField()
        setChecksum()
        setEnd()
    }

    private fun setStart() {
        // The list is empty when bytes is empty, because getPseudoByteList only splits when
        // toString() is not empty; index 0 then throws and start stays "".
        val list = getPseudoByteList(this.toString())
        var start = ""
        try {
            start = list[0]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"Start\"")
        }
        this.start = start
    }

    private fun setDataLength() {
        val list = getPseudoByteList(this.toString())
        var dataLength = ""
        try {
            // Two adjacent items are joined in the order they arrive, with no byte reordering,
            // e.g. items 1 and 2 "1A" and "00" give "1A00".
            dataLength = list[1] + list[2]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"DataLength\"")
        }
        this.dataLength = dataLength
    }

    private fun setControlCode() {
        val list = getPseudoByteList(this.toString())
        var controlCode = ""
        try {
            controlCode = list[3] + list[4]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"ControlCode\"")
        }
        this.controlCode = controlCode
    }

    private fun setSerialNo() {
        val list = getPseudoByteList(this.toString())
        var serialNo = ""
        try {
            serialNo = list[5] + list[6]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"SerialNo\"")
        }
        this.serialNo = serialNo
    }

    private fun setDeviceSN() {
        val arrayList = getPseudoByteList(this.toString())
        var deviceSN = ""
        try {
            val stringBuilder = StringBuilder()
            // The range 7 until 11 covers four items, 7 through 10; if the list stops short, the
            // builder's partial text is discarded and deviceSN stays "".
            for (i in 7 until 11) {
                stringBuilder.append(arrayList[i])
            }
            deviceSN = stringBuilder.toString()
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"DeviceSN\"")
        }
        this.deviceSN = deviceSN
    }

    private fun setFrameType() {
        val list = getPseudoByteList(this.toString())
        var frameType = ""
        try {
            frameType = list[11]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"FrameType\"")
        }
        this.frameType = frameType
    }

    private fun setStatusCode() {
        val list = getPseudoByteList(this.toString())
        var statusCode = ""
        try {
            statusCode = list[12]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"StatusCode\"")
        }
        this.statusCode = statusCode
    }

    private fun setDeliveryTime() {
        val list = this.getPseudoByteList(this.toString())
        var data = ""
        try {
            // Indices 13 to 16 are inclusive, so four items are joined, e.g. "01","02","03","04"
            // gives "01020304".
            data = this.splitArrayByFourSize(13, 16, list)
        } catch (exception: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"DeliveryTime\"")
        }
        this.deliveryTime = data
    }

    private fun setPowerOnTime() {
        val list = this.getPseudoByteList(this.toString())
        var data = ""
        try {
            data = this.splitArrayByFourSize(17, 20, list)
        } catch (exception: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"PowerOnTime\"")
        }
        this.powerOnTime = data
    }

    private fun setOffsetTime() {
        val list = this.getPseudoByteList(this.toString())
        var data = ""
        try {
            data = this.splitArrayByFourSize(21, 24, list)
        } catch (exception: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"OffsetTime\"")
        }
        this.offsetTime = data
    }

    private fun setModbusField() {
        val arrayList = getPseudoByteList(this.toString())
        // With a 30-item list the loop copies indices 25 to 27, leaving 28 for the checksum and 29
        // for the tail; with 27 or fewer items the range is empty and ReplyModbus gets an empty
        // list.
        val array = ArrayList<String>()

        // modbus data lies between the offset time and the check sum / tail bytes
        for (i in 25 until arrayList.size - 2) {
            array.add(arrayList[i])
        }
        val list = ArrayList<String>()
        list.addAll(array)
        this.modbusField = ReplyModbus(list, isRead)
    }

    private fun setChecksum() {
        val list = getPseudoByteList(this.toString())
        var checksum = ""
        try {
            // Taken from the end rather than a fixed index, so it tracks the variable-length
            // modbus part; on an empty list the negative index throws and is caught.
            checksum = list[list.size - 2]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"Checksum\"")
        }
        this.checksum = checksum
    }

    private fun setEnd() {
        val list = getPseudoByteList(this.toString())
        var end = ""
        try {
            // The last item is read as the tail regardless of its value; nothing checks it against
            // a fixed byte.
            end = list[list.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("parsing error: no data in \"End\"")
        }
        this.end = end
    }

    /**
     * @param start fromPosition
     * @param end toPosition
     * @param dataArray list of hex byte strings
     * @return the items from start to end joined into one string
     */
    private fun splitArrayByFourSize(start: Int, end: Int, dataArray: ArrayList<String>): String {
        val stringBuilder = StringBuilder()
        // The closed range includes end, unlike the until loops above, so a gap of 3 yields four
        // items.
        for (i in start..end) {
            stringBuilder.append(dataArray[i])
        }
        return stringBuilder.toString()
    }

    override fun toString(): String {
        // The hex text is rendered in the default locale's uppercase, and all indices elsewhere
        // are positions in the list split from this string.
        return ConversionUtil.bytesToHex(this.bytes).uppercase(Locale.getDefault())
    }
}
