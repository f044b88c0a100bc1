/*
 * Parses a text AT reply: the raw bytes are uppercased, line breaks are removed and the text is
 * split on "=". The part before the sign becomes start. The part after it goes through
 * getPseudoByteList into a ReplyModbus, with isRead passed on to pick the frame layout.
 */
package com.draradex.solar.baselib.model.command.at

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import java.util.Locale

class ATReplyCommand(bytes: ByteArray, private val isRead: Boolean) : AbsReplyCommand(bytes) {

    lateinit var start: String
        private set
    lateinit var modbusField: ReplyModbus
        private set

    /**
     * Both fields come from one split of toString(), so the base class must already hold bytes
     * when this runs.
     */
    init {
        val splitDataList = getSplitDataList()
        setStart(splitDataList)
        setModbusField(splitDataList)
    }

    private fun getSplitDataList() = toString().split("=")

    private fun setStart(datas: List<String>) {
        start = try {
            datas[0]
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            ""
        }
    }

    private fun setModbusField(datas: List<String>) {
        // A reply with no "=" makes datas[1] throw here, so construction fails; only setStart has
        // a catch.
        val pseudoByteList = getPseudoByteList(datas[1])
        modbusField = ReplyModbus(pseudoByteList, isRead)
    }

    override fun toString(): String =
        String(bytes).uppercase(Locale.getDefault()).replace("\r\n", "")

}
