/*
 * Polls a device's real-time registers one batch at a time, over either BLE or a TCP socket, and
 * fills the items of a category with the results. refreshItemValue turns the category's
 * instruction groups into a list of read requests and resets a shared index. The send method for
 * the active transport then issues the request at that index. Each reply, failure or timeout goes
 * to matchingRegister and then to readNotifyComplete, which advances the index and sends the next
 * request, so requests run strictly one after another. When the index passes the last request, the
 * model callback's allComplete is called.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.draradex.localmode.daqin_b50d.command.ReplyOfReadCommand
import com.draradex.localmode.daqin_b50d.command.SendOfReadCommand
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWaring
import com.draradex.localmode.daqin_b50d.entity.special.DeviceInfo
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyDataField
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyInstruction
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyOfReadModbusField
import com.draradex.localmode.daqin_b50d.instruction.send.SendInstruction
import com.draradex.localmode.daqin_b50d.instruction.send.SendModbusField
import com.draradex.localmode.daqin_b50d.task.SocketTask
import com.draradex.localmode.daqin_b50d.task.TaskCallback
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import java.util.Locale

class RealTimeModel(context: Context, modelCallback: IBaseContract.IModelCallback) : AbsBaseModel<IBaseContract.IModelCallback>(context, modelCallback) {

    /**
     * Position in mSendModbusFields of the request now in flight. refreshItemValue resets it to 0,
     * only readNotifyComplete advances it, and both transports' send methods read it.
     */
    private var mSendInstructionIndex = 0

    /**
     * Read requests built for the current category. It stays null until the first refreshItemValue
     * and is replaced as a whole on each refresh.
     */
    private var mSendModbusFields: List<SendModbusField>? = null

    /**
     * Picks the Gson target class from the item's Chinese title, so the battery-warning,
     * serial-number, device-type and version items deserialize into their special classes. Any
     * other title falls back to the base parsing, and a new Gson is created on each call.
     */
    override fun parsingItem(item: Item, json: String): Item {
        return when (item.itemTitle_zh) {
            "电池警告" -> {
                return Gson().fromJson(json, BatteryWaring::class.java)
            }
            "序列号" -> {
                Gson().fromJson(json, DeviceInfo.SN::class.java)
            }
            "设备类型" -> {
                Gson().fromJson(json, DeviceInfo.DeviceType::class.java)
            }
            "版本号" -> {
                Gson().fromJson(json, DeviceInfo.Version::class.java)
            }
            else -> super.parsingItem(item, json)
        }
    }

    /**
     * Supplies the JSON resource name that the base class asks for through this override.
     */
    override fun getFileResource(): String {
        return "local_daqin_b50d_realtime.json"
    }

    /**
     * Builds one read request per instruction group, in group order, from each group's start and
     * end hex addresses. A null category, null groups or no groups give an empty list, which makes
     * the send method call allComplete at once.
     */
    private fun getSendModbusFields(category: Category?): List<SendModbusField> {
        val sendModbusFields = ArrayList<SendModbusField>()
        if (category != null && category.instructionGroups != null && category.instructionGroups.isNotEmpty()) {
            for (instructionGroup in category.instructionGroups) {
                // TextUtils.isEmpty covers both null and "", so a group without a readCode gets
                // FUNCTION_CODE, giving for example a request with code "03".
                sendModbusFields.add(
                    SendModbusField(
                        if (TextUtils.isEmpty(instructionGroup.readCode))
                            FUNCTION_CODE
                        else
                            instructionGroup.readCode,
                        instructionGroup.startHexAddress,
                        instructionGroup.endHexAddress
                    )
                )
            }
        }
        return sendModbusFields
    }

    override fun refreshItemValue(category: Category, items: List<Item>) {
        // The index is reset before the list is rebuilt, so every refresh starts again from the
        // first request.
        mSendInstructionIndex = 0
        mSendModbusFields = getSendModbusFields(category)
        if (Device.getInstance().isBle) { // 蓝牙指令
            sendCommandBle(items)
        } else { // TCP 指令
            sendCommand(items)
        }
    }

    /**
     * Sends the request at mSendInstructionIndex over TCP, or reports allComplete once the index
     * reaches the list size or the list is null. Start and size are captured before the
     * asynchronous task starts, so its callback fills the range that was requested.
     */
    private fun sendCommand(items: List<Item>) {
        val sendModbusFields = mSendModbusFields
        if (sendModbusFields != null && sendModbusFields.size > mSendInstructionIndex) {
            val sendModbusField = sendModbusFields[mSendInstructionIndex]
            val start = sendModbusField.startAddress
            val size = sendModbusField.addressSize
            // The TCP frame carries the device serial number from the Device singleton, which the
            // BLE path does not use.
            val sendInstruction = SendInstruction(Device.getInstance().deviceSN, sendModbusField)
            Log.i("发送数据", sendInstruction.toString())
            val socketTask: SocketTask =
                SocketTask(sendInstruction.bytes, object : TaskCallback {
                    override fun success(bytesString: String) {
                        Log.i(
                            "应答数据",
                            bytesString.uppercase()
                        )
                        // Any exception while parsing the reply string leaves replyInstruction
                        // null, so a malformed reply is handled like a rejected one and the chain
                        // keeps going.
                        var replyInstruction: ReplyInstruction? = null
                        try {
                            replyInstruction =
                                packagingReplyInstruction(bytesString)
                        } catch (ignored: Exception) {
                        }
                        if (replyInstruction == null || !isValidReplyInstruction(
                                sendInstruction,
                                replyInstruction
                            )
                        ) { // 不是应答指令
                            // A missing or rejected reply still calls matchingRegister, with null
                            // values for this range, so the checker steps run for this batch too.
                            matchingRegister(items, start, size, null)
                        } else {
                            // These casts rely on packagingReplyInstruction having set exactly
                            // these field types.
                            val modbusField: ReplyOfReadModbusField =
                                (replyInstruction.dataField as ReplyDataField).modbusField as ReplyOfReadModbusField
                            matchingRegister(
                                items,
                                start,
                                size,
                                modbusField.values
                            )
                        }
                        // Success and fail each end with one readNotifyComplete call, and that
                        // call is what moves the chain to the next request.
                        readNotifyComplete(items)
                    }

                    override fun fail() {
                        matchingRegister(items, start, size, null)
                        readNotifyComplete(items)
                    }
                })
            socketTask.execute()
        } else {
            modelCallback?.allComplete()
        }
    }

    fun readNotifyComplete(items: List<Item>) {
        // Advances while index <= size. With two requests: after request 0 the index becomes 1 and
        // request 1 is sent. After request 1 it becomes 2, and the send method then finds size 2
        // not greater than 2 and calls allComplete. This else branch runs only when the list is
        // null or the index already exceeds the size.
        if (mSendModbusFields != null && mSendModbusFields!!.size > mSendInstructionIndex - 1) {
            mSendInstructionIndex++
            if (Device.getInstance().isBle) {
                sendCommandBle(items)
            } else {
                sendCommand(items)
            }
        } else {
            if (modelCallback != null) {
                modelCallback!!.allComplete()
            }
        }
    }

    /**
     * Parses the same hex reply string at three layers and nests them: reply, then data field,
     * then Modbus field. Constructor exceptions propagate to sendCommand, which swallows them.
     */
    private fun packagingReplyInstruction(bytesString: String): ReplyInstruction {
        val modbusField = ReplyOfReadModbusField(bytesString)
        val replyDataField = ReplyDataField(bytesString)
        replyDataField.modbusField = modbusField
        val replyInstruction = ReplyInstruction(bytesString)
        replyInstruction.dataField = replyDataField
        return replyInstruction
    }

    /**
     * Accepts a reply only when the data field's status code is "01" and the reply's slave address
     * plus function code equals the controller address plus the sent function code, compared
     * ignoring case.
     */
    private fun isValidReplyInstruction(
        sendInstruction: SendInstruction,
        replyInstruction: ReplyInstruction
    ): Boolean {
        val dataField: ReplyDataField = replyInstruction.dataField as ReplyDataField
        //状态位
        if (dataField.statusCode != "01") {
            return false
        }
        val sendModbusField = sendInstruction.dataField.modbusField as SendModbusField
        val modbusField: ReplyOfReadModbusField = dataField.modbusField as ReplyOfReadModbusField
        // For example, with a controller address "0A" and a sent function code "03", a reply whose
        // slave address and function code join to "0a03" passes.
        return (SendModbusField.getControllerAddress() + sendModbusField.functionCode).equals(
            modbusField.slaveAddress + modbusField.functionCode,
            true
        )
    }

    /**
     * BLE counterpart of sendCommand. The request is the text of SendOfReadCommand.toString()
     * written as UTF-8 bytes, and the notified bytes are decoded back into a UTF-8 string.
     */
    private fun sendCommandBle(items: List<Item>) {
        val sendModbusFields = mSendModbusFields
        if (sendModbusFields != null && sendModbusFields.size > mSendInstructionIndex) {
            val sendModbusField = sendModbusFields[mSendInstructionIndex]
            val start = sendModbusField.startAddress
            val size = sendModbusField.addressSize
            val sendOfReadCommand =
                SendOfReadCommand(sendModbusField.functionCode, start, size)
            Log.i("发送数据", sendOfReadCommand.toString())
            BleHelper.getInstance().write(
                sendOfReadCommand.toString().toByteArray(),
                object : BleCommListener {
                    // Nothing happens here. The chain advances only from the failure, notify or
                    // timeout callbacks.
                    override fun onWriteSuccess(bytes: ByteArray) {}
                    override fun onWriteFailed(failedCode: Int) {
                        Log.i("应答数据", "无")
                        matchingRegister(
                            items,
                            start,
                            size,
                            null
                        )
                        readNotifyComplete(items)
                    }

                    override fun onNotifySuccess(bytes: ByteArray) {
                        val notifyBleReply = String(bytes)
                        Log.i("应答数据", notifyBleReply.uppercase(Locale.ROOT))
                        // A notify that fails ReplyOfReadCommand.isValidReplyCommand is handled
                        // like a timeout, with null values for this range.
                        if (ReplyOfReadCommand.isValidReplyCommand(notifyBleReply)) { // 有效应答
                            val replyOfReadCommand = ReplyOfReadCommand(notifyBleReply)
                            matchingRegister(
                                items,
                                start,
                                size,
                                replyOfReadCommand.value
                            )
                        } else {
                            matchingRegister(
                                items,
                                start,
                                size,
                                null
                            )
                        }
                        readNotifyComplete(items)
                    }

                    override fun onNotifyTimeout() {
                        Log.i("应答数据", "超时")
                        matchingRegister(
                            items,
                            start,
                            size,
                            null
                        )
                        readNotifyComplete(items)
                    }
                })
        } else {
            modelCallback?.allComplete()
        }
    }

    /**
     * Runs the base register matching first and then the RealTimeModelChecker steps, so the checks
     * see the values just written. This happens after every batch, including batches with null
     * values. The generated and consumed power steps also get this batch's raw range and reply
     * values.
     */
    override fun matchingRegister(items: List<Item>, startAddress: String, addressSize: String, replyValues: Array<String>?) {
        super.matchingRegister(items, startAddress, addressSize, replyValues)
        RealTimeModelChecker.hidePVInfo(items)
        RealTimeModelChecker.hideGridInfo(items)
        RealTimeModelChecker.calcPVTotalPower(items)
        RealTimeModelChecker.calcGeneratedPower(items, startAddress, addressSize, replyValues)
        RealTimeModelChecker.calcConsumedPower(items, startAddress, addressSize, replyValues)
    }

    companion object {
        /**
         * Read code used for any instruction group whose readCode is empty.
         */
        private const val FUNCTION_CODE = "03"
    }

}
