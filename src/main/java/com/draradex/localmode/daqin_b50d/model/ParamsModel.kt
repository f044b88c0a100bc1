/*
 * Reads and writes device parameters over either a socket or a BLE link, choosing the transport on
 * each call from Device.getInstance().isBle. A refresh builds one read instruction per instruction
 * group of a category and sends them strictly one after another. Each reply, invalid reply,
 * timeout or write failure is mapped onto the items through matchingRegister. sendComplete then
 * advances mSendInstructionIndex and issues the next request, and it reports allComplete after the
 * last one. A write builds a single instruction spanning an item's first to last register and
 * reports writeSuccess or writeFailed, while parsingItem turns JSON items into special subtypes
 * chosen by title or first register address.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.command.ReplyOfReadCommand
import com.draradex.localmode.daqin_b50d.command.ReplyOfWriteCommand
import com.draradex.localmode.daqin_b50d.command.SendOfReadCommand
import com.draradex.localmode.daqin_b50d.command.SendOfWriteCommand
import com.draradex.localmode.daqin_b50d.contract.IParamsContract
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkState
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkWeek
import com.draradex.localmode.daqin_b50d.entity.special.DQTime
import com.draradex.localmode.daqin_b50d.entity.special.DepthDischarge
import com.draradex.localmode.daqin_b50d.entity.special.ErrorRecord
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.ForceRlyOnSetingForOffgrid
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.FunctionOnOff
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.RlyAlwaysOnForOngrid
import com.draradex.localmode.daqin_b50d.entity.special.peakingshaving.FunctionOnOrOff
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyDataField
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyInstruction
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyOfReadModbusField
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyOfWriteModbusField
import com.draradex.localmode.daqin_b50d.instruction.send.SendInstruction
import com.draradex.localmode.daqin_b50d.instruction.send.SendModbusField
import com.draradex.localmode.daqin_b50d.task.SocketTask
import com.draradex.localmode.daqin_b50d.task.TaskCallback
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import java.util.Locale

class ParamsModel(context: Context, modelCallback: IParamsContract.IModelCallback) :
    AbsBaseModel<IParamsContract.IModelCallback>(context, modelCallback) {

    /**
     * Position of the read instruction currently in flight; only setSendInstructionsOfRead resets
     * it to 0 and only sendComplete advances it.
     */
    private var mSendInstructionIndex = 0
    /**
     * Holds the read instructions for the category being refreshed, one per instruction group and
     * in group order; request, requestBle and sendComplete all index into it.
     */
    private val mSendInstructionsOfRead: MutableList<SendInstruction> = ArrayList()

    /**
     * Checks run in a fixed order and the first match wins, so a title listed in
     * ErrorRecord.ErrorTime.zhNames becomes ErrorTime even if it also contains one of the time
     * fragments tested further down; anything unmatched falls through to the base parser.
     */
    override fun parsingItem(item: Item, json: String): Item {
        if (ErrorRecord.ErrorTime.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, ErrorRecord.ErrorTime::class.java)
        }

        if (BatteryWorkState.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, BatteryWorkState::class.java)
        }

        if (BatteryWorkWeek.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, BatteryWorkWeek::class.java)
        }

        // Besides the DQTime name list, any title containing either of the two fragments is parsed
        // as DQTime, whatever its registers are.
        if (DQTime.zhNames.contains(item.itemTitle_zh) || item.itemTitle_zh?.contains("开始时间") == true || item.itemTitle_zh?.contains(
                "结束时间"
            ) == true
        ) {
            return Gson().fromJson(json, DQTime::class.java)
        }

        if (DepthDischarge.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, DepthDischarge::class.java)
        }

        // Only the first register's address is examined, and the same title maps to a different
        // class depending on which of the two addresses it sits at; a title not listed under its
        // address drops to the base parser.
        if (item.registers.isNotEmpty()) {
            when (item.registers[0].address) {
                27550 -> { // peak shaving switch
                    if (item.itemTitle_zh == "功能开关") {
                        return Gson().fromJson(json, FunctionOnOrOff::class.java)
                    }
                }

                27541 -> { // load control items
                    when (item.itemTitle_zh) {
                        "功能开关" -> {
                            return Gson().fromJson(json, FunctionOnOff::class.java)
                        }

                        "强制闭合适用于离网状态" -> {
                            return Gson().fromJson(json, ForceRlyOnSetingForOffgrid::class.java)
                        }

                        "并网模式一直闭合" -> {
                            return Gson().fromJson(json, RlyAlwaysOnForOngrid::class.java)
                        }
                    }
                }
            }
        }

        return super.parsingItem(item, json)
    }

    override fun getFileResource(): String {
        return "local_daqin_b50d_params.json"
    }

    /**
     * The instruction list is rebuilt first, so every refresh starts at index 0, and the same
     * items list is shared by every request in the sequence.
     */
    override fun refreshItemValue(category: Category, items: List<Item>) {
        setSendInstructionsOfRead(category)
        if (Device.getInstance().isBle) {
            requestBle(items)
        } else {
            request(items)
        }
    }

    /**
     * Each group keeps its own readCode when one is set and otherwise falls back to function code
     * 03; the start and end hex addresses of the group set the span that is read.
     */
    private fun setSendInstructionsOfRead(category: Category) {
        mSendInstructionsOfRead.clear()
        mSendInstructionIndex = 0
        val instructionGroups = category.instructionGroups
        for (instructionGroup in instructionGroups) {
            val readCode: String = if (TextUtils.isEmpty(instructionGroup.readCode)) {
                FUNCTION_CODE_READ
            } else {
                instructionGroup.readCode
            }
            val field =
                SendModbusField(readCode, instructionGroup.startHexAddress, instructionGroup.endHexAddress)
            val instruction = SendInstruction(Device.getInstance().deviceSN, field)
            mSendInstructionsOfRead.add(instruction)
        }
    }

    /**
     * Start and size are captured before sending so the callbacks map the reply onto the range
     * that was actually requested, even though the index moves on later.
     */
    private fun request(items: List<Item>) {
        val sendInstruction: SendInstruction = mSendInstructionsOfRead[mSendInstructionIndex]
        val modbusField: SendModbusField = sendInstruction.dataField.modbusField as SendModbusField
        val start = modbusField.startAddress
        val size = modbusField.addressSize
        Log.i("发送数据", sendInstruction.toString())
        SocketTask(sendInstruction.bytes, object : TaskCallback {
            override fun success(reply: String) {
                Log.i("应答数据", reply)
                var replyInstruction: ReplyInstruction? = null
                // A parse exception leaves replyInstruction null, which sends the flow down the
                // same path as an invalid reply.
                try {
                    replyInstruction = packagingReplyInstructionOfRead(reply)
                } catch (e: Exception) {
                    // an unparseable reply is treated as invalid
                }
                if (replyInstruction != null && isValidReplyInstructionOfRead(
                        sendInstruction,
                        replyInstruction
                    )
                ) {
                    val dataField: ReplyDataField = replyInstruction.dataField as ReplyDataField
                    val field: ReplyOfReadModbusField =
                        dataField.modbusField as ReplyOfReadModbusField
                    matchingRegister(items, start, size, field.values)
                } else {
                    // Passing null values lets the base mapping handle missing data for this
                    // range. Every branch ends in sendComplete, so one bad reply does not stop the
                    // remaining groups.
                    matchingRegister(items, start, size, null)
                }
                sendComplete(items)
            }

            override fun fail() {
                Log.i("应答数据", "超时")
                matchingRegister(items, start, size, null)
                sendComplete(items)
            }
        }).execute()
    }

    /**
     * With three instructions, the replies at index 0 and 1 increment and resend, and the reply at
     * index 2 satisfies 2 >= 3 - 1 and reports allComplete. The transport is re-read at each step.
     */
    private fun sendComplete(items: List<Item>) {
        if (mSendInstructionIndex >= mSendInstructionsOfRead.size - 1) {
            modelCallback?.allComplete()
        } else {
            mSendInstructionIndex++
            if (Device.getInstance().isBle) {
                requestBle(items)
            } else {
                request(items)
            }
        }
    }

    /**
     * Builds the reply instruction, its data field and its modbus field from the same reply
     * string, then nests them.
     */
    private fun packagingReplyInstructionOfRead(reply: String): ReplyInstruction {
        val field = ReplyOfReadModbusField(reply)
        val dataField = ReplyDataField(reply)
        dataField.modbusField = field
        val instruction = ReplyInstruction(reply)
        instruction.dataField = dataField
        return instruction
    }

    /**
     * A reply counts only when the status code is "01" and the controller address plus the sent
     * function code equals the reply's slave address plus function code, ignoring case. For
     * example, a reply whose function code differs from the sent "03" is rejected.
     */
    private fun isValidReplyInstructionOfRead(
        sendInstruction: SendInstruction,
        replyInstruction: ReplyInstruction
    ): Boolean {
        val replyDataField = replyInstruction.dataField as ReplyDataField
        if (replyDataField.statusCode != "01") {
            return false
        }
        val sendField: SendModbusField =
            sendInstruction.dataField.modbusField as SendModbusField
        val replyField: ReplyOfReadModbusField =
            replyDataField.modbusField as ReplyOfReadModbusField
        return (SendModbusField.getControllerAddress() + sendField.functionCode).equals(replyField.slaveAddress + replyField.functionCode, ignoreCase = true)
    }

    /**
     * The BLE path sends the text of a SendOfReadCommand rather than sendInstruction.bytes; the
     * SendInstruction only supplies the function code, start and size.
     */
    private fun requestBle(items: List<Item>) {
        val sendInstruction: SendInstruction = mSendInstructionsOfRead[mSendInstructionIndex]
        val modbusField: SendModbusField = sendInstruction.dataField.modbusField as SendModbusField
        val start = modbusField.startAddress
        val size = modbusField.addressSize
        val instruction = SendOfReadCommand(
            modbusField.functionCode, start,
            size
        )
        Log.i("发送数据", instruction.toString())
        BleHelper.getInstance().write(instruction.toString().toByteArray(), object : BleCommListener {
            // Write success deliberately does nothing; the sequence advances only on a notify, a
            // timeout or a write failure.
            override fun onWriteSuccess(bytes: ByteArray) {

            }

            override fun onNotifySuccess(bytes: ByteArray) {
                // Kotlin's String(ByteArray) decodes as UTF-8.
                val reply = String(bytes)
                Log.i("应答数据", reply.uppercase(Locale.ROOT))
                if (ReplyOfReadCommand.isValidReplyCommand(reply)) {
                    matchingRegister(items, start, size, ReplyOfReadCommand(reply).value)
                } else {
                    matchingRegister(items, start, size, null)
                }
                sendComplete(items)
            }

            override fun onNotifyTimeout() {
                Log.i("应答数据", "超时")
                matchingRegister(items, start, size, null)
                sendComplete(items)
            }

            // A failed write is treated like a missing reply, so the range is cleared and the
            // sequence still moves on.
            override fun onWriteFailed(failedCode: Int) {
                Log.i("应答数据", "无")
                matchingRegister(items, start, size, null)
                sendComplete(items)
            }
        })
    }

    /**
     * hexValues passes through item.readSendValues before the transport is chosen, and both write
     * paths receive only the converted string.
     */
    fun setValue(item: Item, hexValues: String) {
        val readHexValues = item.readSendValues(hexValues)
        if (Device.getInstance().isBle) {
            setValueBle(item, readHexValues)
        } else {
            setValueSocket(item, readHexValues)
        }
    }

    /**
     * Requires at least one register. When the item has no writeCode, the span decides the code:
     * hex addresses "0010" and "0011" convert to 16 and 17, and a difference of 1 selects "10",
     * while a single register gives a difference of 0 and selects "06".
     */
    private fun setValueSocket(item: Item, readHexValues: String) {
        val firstHexAddress = item.registers[0].hexAddress
        val lastHexAddress = item.registers[item.registers.size - 1].hexAddress
        var writeCode = item.writeCode
        if (TextUtils.isEmpty(writeCode)) {
            writeCode = if (HexConversionUtils.hexToDec_U16(lastHexAddress) - HexConversionUtils.hexToDec_U16(
                    firstHexAddress
                ) >= 1
            ) {
                FUNCTION_CODE_WRITE_MULTIPLE
            } else {
                FUNCTION_CODE_WRITE
            }
        }
        // The final flag is true only for "10", including when the item supplies "10" itself.
        val field = SendModbusField(
            writeCode!!, firstHexAddress, lastHexAddress, readHexValues,
            writeCode == FUNCTION_CODE_WRITE_MULTIPLE
        )
        val instruction = SendInstruction(Device.getInstance().deviceSN, field)
        Log.i("发送数据", instruction.toString())
        SocketTask(instruction.bytes, object : TaskCallback {
            override fun success(reply: String) {
                Log.i(
                    "应答数据",
                    reply.uppercase(Locale.ROOT)
                )
                var replyInstruction: ReplyInstruction? = null
                try {
                    replyInstruction = packagingReplyInstructionOfWrite(reply)
                } catch (e: Exception) {
                    // an unparseable reply is treated as invalid
                }
                // A valid reply reports success, and a parsed but invalid reply reports the text
                // of its modbus field. Only an unparsed reply reaches fail(), which logs the
                // timeout text and sends the generic write-error message.
                if (replyInstruction != null && isValidReplyInstructionOfWrite(
                        instruction,
                        replyInstruction
                    )
                ) {
                    modelCallback?.writeSuccess()
                } else if (replyInstruction != null && replyInstruction.dataField != null) {
                    // The cast relies on packagingReplyInstructionOfWrite having set a
                    // ReplyOfWriteModbusField.
                    val modbusField =
                        replyInstruction.dataField.modbusField as ReplyOfWriteModbusField
                    modelCallback?.writeFailed(modbusField.toString())
                } else {
                    fail()
                }
            }

            override fun fail() {
                Log.i("应答数据", "超时")
                // If the context is null, the message is an empty string.
                val errorMsg: String = context?.getString(R.string.local_daqin_write_error) ?: ""
                modelCallback?.writeFailed(errorMsg)
            }
        }).execute()
    }

    private fun packagingReplyInstructionOfWrite(reply: String): ReplyInstruction {
        val field = ReplyOfWriteModbusField(reply)
        val dataField = ReplyDataField(reply)
        dataField.modbusField = field
        val instruction = ReplyInstruction(reply)
        instruction.dataField = dataField
        return instruction
    }

    /**
     * Same rule as the read check, applied to the write reply field.
     */
    private fun isValidReplyInstructionOfWrite(
        sendInstruction: SendInstruction,
        replyInstruction: ReplyInstruction
    ): Boolean {
        val replyDataField: ReplyDataField = replyInstruction.dataField as ReplyDataField
        if (replyDataField.statusCode != "01") {
            return false
        }
        val sendField: SendModbusField =
            sendInstruction.dataField.modbusField as SendModbusField
        val replyField: ReplyOfWriteModbusField =
            replyDataField.modbusField as ReplyOfWriteModbusField
        return (SendModbusField.getControllerAddress() + sendField.functionCode).equals(replyField.slaveAddress + replyField.functionCode, ignoreCase = true)
    }

    /**
     * Unlike the socket path, this path works with decimal addresses. For example, registers 100
     * to 102 give a size of 102 - 100 + 1 = 3, and both the start and the size are sent as
     * unsigned 16-bit hex.
     */
    private fun setValueBle(item: Item, readHexValues: String) {
        val firstHexAddress = item.registers[0].address
        val lastHexAddress = item.registers[item.registers.size - 1].address
        val addressSizeHexValue: Int = lastHexAddress - firstHexAddress + 1
        var writeCode = item.writeCode
        if (TextUtils.isEmpty(writeCode)) {
            writeCode =
                if (lastHexAddress - firstHexAddress >= 1) {
                    FUNCTION_CODE_WRITE_MULTIPLE
                } else {
                    FUNCTION_CODE_WRITE
                }
        }
        val instruction = SendOfWriteCommand(
            writeCode!!,
            HexConversionUtils.decToHex_U16(firstHexAddress),
            HexConversionUtils.decToHex_U16(addressSizeHexValue),
            readHexValues
        )
        Log.i("发送数据", instruction.toString())
        BleHelper.getInstance()
            .write(instruction.toString().toByteArray(), object : BleCommListener {
                override fun onWriteSuccess(bytes: ByteArray) {

                }

                // The write gets exactly one outcome callback and is never retried, and a timeout
                // uses a different message from a rejected or failed write.
                override fun onNotifySuccess(bytes: ByteArray) {
                    val reply = String(bytes)
                    Log.i(
                        "应答数据",
                        reply.uppercase(Locale.ROOT)
                    )
                    if (ReplyOfWriteCommand.isValidReplyCommand(reply)) {
                        modelCallback?.writeSuccess()
                    } else {
                        val errorMsg: String = context?.getString(R.string.local_daqin_write_error) ?: ""
                        modelCallback?.writeFailed(errorMsg)
                    }
                }

                override fun onNotifyTimeout() {
                    Log.i("应答数据", "超时")
                    val errorMsg: String =
                        context?.getString(R.string.local_daqin_error_reply_timeout) ?: ""
                    modelCallback?.writeFailed(errorMsg)
                }

                override fun onWriteFailed(failedCode: Int) {
                    Log.i("应答数据", "失败")
                    val errorMsg: String = context?.getString(R.string.local_daqin_write_error) ?: ""
                    modelCallback?.writeFailed(errorMsg)
                }
            })
    }

    /**
     * The base mapping runs first so the checkers see the updated values, and this whole chain
     * runs once per read range, including ranges that received no data.
     */
    override fun matchingRegister(
        items: List<Item>, startAddress: String, addressSize: String,
        replyValues: Array<String>?
    ) {
        super.matchingRegister(items, startAddress, addressSize, replyValues)
        // Only the first two checkers receive the range and reply values; the rest re-evaluate the
        // entire items list each time.
        ParamsModelChecker.hidePhaseLimitPower(items, startAddress, addressSize, replyValues)
        ParamsModelChecker.replaceSafetyTimeUnit(items, startAddress, addressSize, replyValues)
        ParamsModelChecker.checkOperateMode(items)
        ParamsModelChecker.checkARCTestsTate(items)
        ParamsModelChecker.checkSmartLoad(items)
        ParamsModelChecker.checkPeakingShaving(items)
        ParamsModelChecker.checkErrorInfo(items)
    }

    /**
     * Standard Modbus function codes: 03 reads holding registers, 06 writes a single register and
     * hex 10 (16) writes multiple registers.
     */
    companion object {
        private const val FUNCTION_CODE_READ = "03"
        private const val FUNCTION_CODE_WRITE = "06"
        private const val FUNCTION_CODE_WRITE_MULTIPLE = "10"
    }
}
