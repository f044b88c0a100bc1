/*
 * Sends a Modbus command over Wi-Fi with the AP framing or over Bluetooth with the AT framing,
 * chosen by DeviceManager.communicationType on every call. It parses the reply back into a
 * ReplyModbus and reports to a ModelCallback. The send helper wraps the command, sends it, and
 * listens for the reply. The matching reply helper then parses the bytes, and isValidReply decides
 * between replySuccess and replyFailed with Abnormal. Each send keeps a local flag, so its
 * listeners pass on at most one outcome. Subclasses may override sendCommand and isValidReply.
 */
package com.draradex.regerabusinesskit.model

import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import com.draradex.regerabusinesskit.model.command.ap.APReplyCommand
import com.draradex.regerabusinesskit.model.command.ap.APSendCommand
import com.draradex.regerabusinesskit.model.command.at.ATReplyCommand
import com.draradex.regerabusinesskit.model.command.at.ATSendCommand
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.communication.WiFiTask
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.constant.FunctionCodeType
import com.draradex.regerakit.constant.ReplyFailedCode
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.LoggerUtil
import com.draradex.regerakit.util.bytesToHex

open class BaseModel {

    open fun sendCommand(modbus: SendModbus, callback: ModelCallback) {
        // For any communication type other than Wifi or Bluetooth, nothing is sent and the
        // callback is never called.
        when (DeviceManager.communicationType) {
            CommunicationType.Wifi -> sendAPCommand(apProtocolOfSend(modbus), callback)
            CommunicationType.Bluetooth -> sendATCommand(atProtocolOfSend(modbus), callback)
            else -> {
            }
        }
    }

    private fun apProtocolOfSend(modbus: SendModbus): APSendCommand {
        return APSendCommand(DeviceManager.deviceSN, modbus)
    }

    private fun apProtocolOfReply(modbus: SendModbus, replyBytes: ByteArray): APReplyCommand {
        // Takes characters 2 and 3 of the command's string form and treats them as a read function
        // when they are "03" or "04". The string must be at least four characters long, or
        // subSequence throws.
        val isReadFunction = modbus.toString().subSequence(2, 4)
            .startsWith("03") || modbus.toString().subSequence(2, 4)
            .startsWith("04")
        // The read flag tells APReplyCommand how to parse the reply bytes.
        return APReplyCommand(replyBytes, isReadFunction)
    }

    private fun atProtocolOfSend(modbus: SendModbus): ATSendCommand {
        return ATSendCommand(modbus)
    }

    /**
     * The AT path makes the same read decision by comparing functionCode with the Read03 and
     * Read04 values instead of using the string form.
     */
    private fun atProtocolOfReply(modbus: SendModbus, replyBytes: ByteArray): ATReplyCommand {
        return ATReplyCommand(
            replyBytes,
            modbus.functionCode == FunctionCodeType.Read03.value || modbus.functionCode == FunctionCodeType.Read04.value
        )
    }

    private fun sendAPCommand(commandS: APSendCommand, callback: ModelCallback) {

        WiFiTask.connect(null)

        LoggerUtil.e("AP send:$commandS")
        // Each send has its own flag, set before sending so that its first reply or timeout is
        // accepted. Any later ones return early.
        var flag = true

        // Write success and failure are ignored here. The caller learns the outcome only through
        // the receiver registered next.
        WiFiTask.send(commandS.toByteArray(), object : WiFiTask.IAPSend {
            override fun sendSuccess(bytes: ByteArray) {

            }

            override fun sendFailed(bytes: ByteArray) {

            }
        })
        // These handlers capture this call's commandS and flag, so a reply is checked against the
        // command that was just sent.
        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(bytes: ByteArray) {
                if (!flag) {
                    return
                }
                flag = false
                if (bytes.isNotEmpty()) {
                    LoggerUtil.e("AP reply success:" + bytesToHex(bytes))
                    val command = apProtocolOfReply(
                        commandS.modbusField,
                        bytes
                    )
                    // A reply whose address and function do not match is still parsed and handed
                    // to the caller, with the Abnormal code.
                    if (isValidReply(commandS.modbusField, command.getModbusField())) {
                        callback.replySuccess(command.getModbusField())
                    } else {
                        callback.replyFailed(command.getModbusField(), ReplyFailedCode.Abnormal)
                    }
                } else {
                    replyFailed()
                }
            }

            override fun replyFailed() {
                if (!flag) {
                    return
                }
                flag = false

                LoggerUtil.e("AP reply failed:no receive")
                // A timeout carries no parsed data, so the callback receives null.
                callback.replyFailed(null, ReplyFailedCode.Timeout)
            }
        })
    }

    private fun sendATCommand(commandS: ATSendCommand, callback: ModelCallback) {

        LoggerUtil.e("AT send:$commandS")
        var flag = true
        // On Bluetooth, a single listener covers both the write result and the notified reply.
        // Only the notify callbacks are acted on.
        BleHelper.getInstance().write(commandS.toByteArray(), object : BleCommListener {
            override fun onNotifySuccess(bytes: ByteArray?) {
                if (!flag) {
                    return
                }
                flag = false

                if (bytes != null && bytes.isNotEmpty()) {
                    // AT replies are logged as decoded text, while AP replies are logged as hex.
                    LoggerUtil.e("AT reply success:" + String(bytes))
                    val command = atProtocolOfReply(commandS.getModbusField(), bytes)
                    if (isValidReply(commandS.getModbusField(), command.getModbusField())) {
                        callback.replySuccess(command.getModbusField())
                    } else {
                        callback.replyFailed(command.getModbusField(), ReplyFailedCode.Abnormal)
                    }
                } else {
                    onNotifyTimeout()
                }
            }

            override fun onNotifyTimeout() {
                if (!flag) {
                    return
                }
                flag = false

                LoggerUtil.e("AT reply failed:no receive")
                callback.replyFailed(null, ReplyFailedCode.Timeout)
            }

            override fun onWriteSuccess(bytes: ByteArray?) {

            }

            override fun onWriteFailed(failCode: Int) {

            }
        })
    }

    /**
     * Compares the combined slave address and function code of the sent command and the reply. The
     * isRead branch returns the same value as the final line, so the result is always that
     * comparison alone.
     */
    protected open fun isValidReply(modbus0: SendModbus, modbus1: ReplyModbus): Boolean {
        var isValid = (modbus0.getSlaveAddress().plus(modbus0.getFunctionCode()) ==
        modbus1.getSlaveAddress().plus(modbus1.getFunctionCode()))
        if (isValid && modbus1.isRead())
            return true
        return isValid
    }
}
