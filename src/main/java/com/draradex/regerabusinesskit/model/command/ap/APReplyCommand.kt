/*
 * Parses a received frame into fixed-position header fields, a variable middle part and two
 * trailing fields. The init block runs one setter per field. Each setter rebuilds the entry list
 * from toString, which is the hex text of the bytes, and reads only its own positions, so the
 * setters don't depend on each other. Header fields use entries 0 to 24, checksum and end are
 * counted from the list's end, and everything between goes to ReplyModbus. A field whose positions
 * are missing is logged and set to an empty string, so a short frame doesn't make construction
 * fail.
 */
package com.draradex.regerabusinesskit.model.command.ap

import com.draradex.regerabusinesskit.model.command.AbsReplyCommand
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerakit.util.LoggerUtil
import com.draradex.regerakit.util.bytesToHex

/**
 * isRead is only handed on to ReplyModbus when the middle part is built.
 */
class APReplyCommand(bytes: ByteArray, private val isRead: Boolean) : AbsReplyCommand(bytes) {

    private lateinit var start: String               // 1 byte
    private lateinit var dataLength: String          // 2 byte
    private lateinit var controlCode: String         // 2 byte
    private lateinit var serialNo: String            // 2 byte
    private lateinit var deviceSN: String            // 4 byte
    private lateinit var frameType: String           // 1 byte
    private lateinit var statusCode: String          // 1 byte
    private lateinit var deliveryTime: String        // 4 byte
    private lateinit var powerOnTime: String         // 4 byte
    private lateinit var offsetTime: String          // 4 byte
    private lateinit var modbusField: ReplyModbus    // N byte
    private lateinit var checksum: String            // 1 byte
    private lateinit var end: String                 // 1 byte

    /**
     * Every lateinit field is assigned here, in both the success and the catch branch, so the
     * getters below can be called on any constructed instance. toString reads bytes, which the
     * superclass constructor has already stored before this block runs.
     */
    init {
        setStart()          // 第 1 位
        setDataLength()     // 第 2，3 位
        setControlCode()    // 第 4，5 位
        setSerialNo()       // 第 6，7 位
        setDeviceSN()       // 第 8-11 位
        setFrameType()      // 第 12 位
        setStatusCode()     // 第 13 位
        setDeliveryTime()   // 第 14-17位
        setPowerOnTime()    // 第 18-21 位
        setOffsetTime()     // 第 22-25位
        setModbusField()    // 第 26 位到倒数第 3 位
        setChecksum()       // 第 N-1 位
        setEnd()            // 第 N 位
    }

    fun getStart() = start

    fun getDataLength() = dataLength

    fun getControlCode() = controlCode

    fun getSerialNo() = serialNo

    fun getDeviceSN() = deviceSN

    fun getFrameType() = frameType

    fun getStatusCode() = statusCode

    fun getDeliveryTime() = deliveryTime

    fun getPowerOnTime() = powerOnTime

    fun getOffsetTime() = offsetTime

    fun getModbusField() = modbusField

    fun getChecksum() = checksum

    fun getEnd() = end

    private fun setStart() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 1 位
        start = try {
            pseudoByteList[0]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"Start\"")
            ""
        }
    }

    private fun setDataLength() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 2，3 位
        dataLength = try {
            // Both entries must exist. If only index 1 is present, the exception from index 2
            // leaves the whole field empty rather than half-filled.
            pseudoByteList[1] + pseudoByteList[2]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"DataLength\"")
            ""
        }
    }

    private fun setControlCode() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 4，5 位
        controlCode = try {
            pseudoByteList[3] + pseudoByteList[4]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"ControlCode\"")
            ""
        }
    }

    private fun setSerialNo() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 6，7 位
        serialNo = try {
            pseudoByteList[5] + pseudoByteList[6]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"SerialNo\"")
            ""
        }
    }

    private fun setDeviceSN() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 8-11 位
        deviceSN = try {
            val stringBuilder = StringBuilder()
            // Indices 7 to 10 inclusive give the four entries, joined in received order without
            // reordering.
            for (i in 7..10) {
                stringBuilder.append(pseudoByteList[i])
            }
            stringBuilder.toString()
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"DeviceSN\"")
            ""
        }
    }

    private fun setFrameType() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 12 位
        frameType = try {
            pseudoByteList[11]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"FrameType\"")
            ""
        }
    }

    private fun setStatusCode() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 13 位
        statusCode = try {
            pseudoByteList[12]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"StatusCode\"")
            ""
        }
    }

    private fun setDeliveryTime() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 14-17 位
        deliveryTime = try {
            // Takes entries 13 to 16 inclusive. The helper throws on a missing index, and this
            // catch handles it.
            splitArrayByFourSize(13, 16, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"DeliveryTime\"")
            ""
        }
    }

    private fun setPowerOnTime() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 18-21 位
        powerOnTime = try {
            splitArrayByFourSize(17, 20, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"PowerOnTime\"")
            ""
        }
    }

    private fun setOffsetTime() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 22-25 位
        offsetTime = try {
            splitArrayByFourSize(21, 24, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"OffsetTime\"")
            ""
        }
    }

    private fun setModbusField() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出第 26 位到倒数第 3 位
        val valueArray = ArrayList<String>()
        // The upper bound excludes the last two entries, which belong to checksum and end. A
        // 30-entry list gives indices 25, 26 and 27. With 27 or fewer entries the range is empty
        // and ReplyModbus gets an empty list, with no error logged.
        for (i in 25 until pseudoByteList.size - 2) {
            valueArray.add(pseudoByteList[i])
        }

        val arrayList = ArrayList<String>()
        arrayList.addAll(valueArray)

        modbusField = ReplyModbus(arrayList, isRead)
    }

    private fun setChecksum() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出倒数第二位
        checksum = try {
            // The position is counted from the end, so it is found the same way whatever the
            // middle part's length. On an empty or one-entry list the negative index throws and is
            // caught here.
            pseudoByteList[pseudoByteList.size - 2]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"Checksum\"")
            ""
        }
    }

    private fun setEnd() {
        val pseudoByteList = getPseudoByteList(this.toString())

        // 取出倒数第一位
        end = try {
            // Only an empty list makes this index fail.
            pseudoByteList[pseudoByteList.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            LoggerUtil.e("parsing error: no data in \"End\"")
            ""
        }
    }

    /**
     * Joins entries startIndex..endIndex inclusive, in order. Out-of-range indices are not caught
     * here; each caller handles them.
     */
    private fun splitArrayByFourSize(startIndex: Int, endIndex: Int, dataArray: ArrayList<String>): String {
        val timeStr = StringBuilder()
        for (i in startIndex..endIndex) {
            timeStr.append(dataArray[i])
        }
        return timeStr.toString()
    }

    /**
     * Supplies the hex text that every setter splits. Overriding it is what makes the base helpers
     * return data at all.
     */
    override fun toString(): String = bytesToHex(bytes)
}
