/*
 * Sends a typed command over either a Wi-Fi link (WiFiTask) or a BLE link (BleHelper) and reports
 * each stage to a BaseModelCallback. Subclasses supply initReplyCommand, which turns raw reply
 * bytes into their reply type. Both send paths then ask that reply whether it matches the sent
 * command through isValidReply. A SUCCESS code goes to replySuccess and any other code goes to
 * replyFailed with the parsed reply. Empty bytes, null bytes or no reply at all end in replyFailed
 * with a null reply and TIMEOUT.
 */
package com.draradex.regerabusinesskit.version2.model

import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerabusinesskit.model.test.command.AbsReplyCommand
import com.draradex.regerabusinesskit.model.test.command.AbsSendCommand
import com.draradex.regerakit.communication.WiFiTask
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.LoggerUtil

abstract class AbsModel<SC : AbsSendCommand, RC : AbsReplyCommand<SC>> {

    open fun sendCommand(modbus: SendModbus, callback: ModelCallback){
        when(DeviceManager.communicationType){
            CommunicationType.Wifi ->{

            }
            CommunicationType.Bluetooth ->{

            }
            else ->{
            }
        }
    }

    /**
     * Builds the subclass's reply type from raw reply bytes. Within this class it is only called
     * with non-empty bytes, so the nullable parameter never arrives as null from here.
     */
    abstract fun initReplyCommand(bytes: ByteArray?): RC

    /**
     * Writes the command bytes through WiFiTask and also registers a receiver for the reply. A
     * failed write reaches the callback as sendFailed with code 0. Reply outcomes take the
     * SUCCESS, other-code or TIMEOUT split.
     */
    open fun sendByAP(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        WiFiTask.send(sendCommand.toByteArray(), object : WiFiTask.IAPSend {
            override fun sendSuccess(bytes: ByteArray) {
                LoggerUtil.i("AP send success:$sendCommand")
                callback.sendSuccess(sendCommand)
            }

            override fun sendFailed(bytes: ByteArray) {
                LoggerUtil.e("AP send failed:$sendCommand")
                callback.sendFailed(sendCommand, 0)
            }
        })
        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(bytes: ByteArray) {
                // An empty reply counts the same as no reply and falls through to the TIMEOUT path
                // with a null reply.
                if (bytes.isNotEmpty()) {
                    val replyCommand = initReplyCommand(bytes)
                    LoggerUtil.i("AP reply success:$replyCommand")
                    // The parsed reply validates itself against the sent command. A reply whose
                    // code is not SUCCESS is still handed to the callback together with that code.
                    val replyCode = replyCommand.isValidReply(sendCommand)
                    if (replyCode == AbsReplyCommand.ReplyCode.SUCCESS) {
                        callback.replySuccess(replyCommand)
                    } else {
                        callback.replyFailed(replyCommand, replyCode)
                    }
                } else {
                    replyFailed()
                }
            }

            override fun replyFailed() {
                LoggerUtil.e("AP reply failed:no receive")
                callback.replyFailed(null, AbsReplyCommand.ReplyCode.TIMEOUT)
            }
        })
    }

    /**
     * Same flow as sendByAP but over BLE, where one BleHelper listener reports both the write
     * result and the notification carrying the reply. The errorCode of a failed write is not
     * passed on; the callback always gets 0.
     */
    open fun sendByAT(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        BleHelper.getInstance().write(sendCommand.toByteArray(), object : BleCommListener {
            override fun onWriteSuccess(bytes: ByteArray?) {
                LoggerUtil.i("AT send success:$sendCommand")
                callback.sendSuccess(sendCommand)
            }

            override fun onWriteFailed(errorCode: Int) {
                LoggerUtil.e("AT send failed:$sendCommand")
                callback.sendFailed(sendCommand, 0)
            }

            override fun onNotifySuccess(bytes: ByteArray?) {
                // Null or empty notification data is routed to onNotifyTimeout, so the caller sees
                // TIMEOUT with a null reply.
                if (bytes != null && bytes.isNotEmpty()) {
                    val replyCommand = initReplyCommand(bytes)
                    LoggerUtil.i("AP reply success:$replyCommand")
                    val replyCode = replyCommand.isValidReply(sendCommand)
                    if (replyCode == AbsReplyCommand.ReplyCode.SUCCESS) {
                        callback.replySuccess(replyCommand)
                    } else {
                        callback.replyFailed(replyCommand, replyCode)
                    }
                } else {
                    onNotifyTimeout()
                }
            }

            override fun onNotifyTimeout() {
                LoggerUtil.e("AT reply failed:no receive")
                callback.replyFailed(null, AbsReplyCommand.ReplyCode.TIMEOUT)
            }
        })
    }

}
