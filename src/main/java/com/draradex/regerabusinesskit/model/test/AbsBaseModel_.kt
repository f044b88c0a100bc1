/*
 * Sends a typed command over either a Wi-Fi AP link or a BLE write, then turns the reply bytes
 * into a reply command through the subclass's initReplyCommand. The reply is checked against the
 * command that was sent, and every outcome goes to a BaseModelCallback. Each transport reports two
 * stages in order: first whether the bytes went out, then whether a valid reply came back. Both
 * paths handle replies the same way: a missing or empty buffer counts as a TIMEOUT with a null
 * reply, and any code other than SUCCESS is passed on together with the parsed reply.
 */
package com.draradex.regerabusinesskit.model.test

import androidx.lifecycle.MutableLiveData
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

// SC extends AbsSendCommand
// RC extends AbsReplyCommand<SC>
abstract class AbsBaseModel_<SC : AbsSendCommand, RC : AbsReplyCommand<SC>> {

    val replyCommand = MutableLiveData<RC>()

    open fun sendCommand(modbus: SendModbus, callback: ModelCallback) {

        when (DeviceManager.communicationType) {
            CommunicationType.Wifi -> {

            }
            CommunicationType.Bluetooth -> {

            }
            else -> {

            }
        }
    }

    /**
     * Sends the bytes from toByteArray through WiFiTask and then registers the receiver. A send
     * failure always reports reason 0. A reply is judged by isValidReply(sendCommand): SUCCESS
     * goes to replySuccess, and any other code, for example INVALID, goes to replyFailed with the
     * parsed reply.
     */
    open fun sendCommandAP(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        WiFiTask.send(sendCommand.toByteArray(), object : WiFiTask.IAPSend {
            override fun sendSuccess(buffer: ByteArray) {
                LoggerUtil.i("AP send success:$sendCommand")
                callback.sendSuccess(sendCommand)
            }

            override fun sendFailed(buffer: ByteArray) {
                LoggerUtil.e("AP send failed:$sendCommand")
                callback.sendFailed(sendCommand, 0)
            }
        })
        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(buffer: ByteArray) {
                if (buffer.isNotEmpty()) {
                    val replyCommand = initReplyCommand(buffer)
                    LoggerUtil.i("AP reply success:$replyCommand")
                    val res = replyCommand.isValidReply(sendCommand)
                    if (res == AbsReplyCommand.ReplyCode.SUCCESS) {
                        callback.replySuccess(replyCommand)
                    } else {
                        callback.replyFailed(replyCommand, res)
                    }
                } else {
                    // An empty buffer is routed to the no-data path, so the caller gets the same
                    // null reply and TIMEOUT as when nothing arrived at all.
                    this.replyFailed()
                }
            }

            override fun replyFailed() {
                LoggerUtil.e("AP reply failed:no receive")
                callback.replyFailed(null, AbsReplyCommand.ReplyCode.TIMEOUT)
            }
        })
    }

    /**
     * The BLE path uses one listener for both the write result and the notification. Its reply
     * handling therefore matches the AP path, and a write failure also reports reason 0.
     */
    open fun sendCommandAT(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        BleHelper.getInstance().write(sendCommand.toByteArray(), object : BleCommListener {
            override fun onWriteSuccess(buffer: ByteArray?) {
                LoggerUtil.i("AT send success:$sendCommand")
                callback.sendSuccess(sendCommand)
            }

            override fun onWriteFailed(reason: Int) {
                LoggerUtil.e("AT send failed:$sendCommand")
                callback.sendFailed(sendCommand, 0)
            }

            override fun onNotifySuccess(buffer: ByteArray?) {

                // A null or empty notification falls through to onNotifyTimeout, so it is reported
                // as a TIMEOUT with a null reply.
                if (buffer != null && buffer.isNotEmpty()) {
                    val replyCommand = initReplyCommand(buffer)
                    LoggerUtil.i("AP reply success:$replyCommand")
                    val res = replyCommand.isValidReply(sendCommand)
                    if (res == AbsReplyCommand.ReplyCode.SUCCESS) {
                        callback.replySuccess(replyCommand)
                    } else {
                        callback.replyFailed(replyCommand, res)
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

    /**
     * Builds the subclass's reply type from raw bytes. Both send paths call it only with a
     * non-empty buffer.
     */
    abstract fun initReplyCommand(buffer: ByteArray): RC


}
