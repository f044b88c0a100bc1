/*
 * Sends a typed command over the link that DeviceManager currently reports, turns the raw reply
 * bytes into a typed reply, and reports each stage to a ModelCallback. sendCommand picks the Wi-Fi
 * path (sendAP via WiFiTask) or the Bluetooth path (sendAT via BleHelper). Any other communication
 * type sends nothing and calls no callback. Both paths serialise with toByteArray and report the
 * write result. They then build the reply through the subclass's initReplyCommand and check it
 * against the sent command with isValidReply. Only a SUCCESS code reaches replySuccess, and an
 * empty or absent reply becomes TIMEOUT with a null reply.
 */
package com.draradex.regerakit.model

import androidx.lifecycle.MutableLiveData
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import com.draradex.regerakit.bean.command.AbsReplyCommand
import com.draradex.regerakit.bean.command.AbsSendCommand
import com.draradex.regerakit.communication.WiFiTask
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.LoggerUtil

abstract class AbsModel<SC : AbsSendCommand, RC : AbsReplyCommand<SC>> {
    val replyCommand: MutableLiveData<RC> = MutableLiveData()

    /**
     * Subclasses build the reply from the received bytes and the command that prompted them; both
     * paths call this only with a non-empty array.
     */
    abstract fun initReplyCommand(
        sendCommand: SC,
        replyByteArray: ByteArray
    ): RC

    /**
     * The transport is chosen on every call, so changing DeviceManager.communicationType between
     * calls switches the path the next command takes.
     */
    open fun sendCommand(command: SC, callback: ModelCallback<SC, RC>) {
        when (DeviceManager.communicationType) {
            CommunicationType.Wifi -> sendAP(command, callback)
            CommunicationType.Bluetooth -> sendAT(command, callback)
            else -> {}
        }
    }

    /**
     * Starts the write and registers a reply receiver in the same call, so the send result and the
     * reply result arrive as separate callbacks for one command.
     */
    open fun sendAP(sendCommand: SC, callback: ModelCallback<SC, RC>) {
        WiFiTask.send(
            sendCommand.toByteArray(),
            object : WiFiTask.IAPSend {
                override fun sendSuccess(msg: ByteArray) {
                    LoggerUtil.i("AP send success:$sendCommand")
                    callback.sendSuccess(sendCommand)
                }

                override fun sendFailed(msg: ByteArray) {
                    LoggerUtil.e("AP send failed:$sendCommand")
                    // WiFiTask reports failure without a code, so 0 is passed as failedCode.
                    callback.sendFailed(sendCommand, 0)
                }
            }
        )

        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(msg: ByteArray) {
                if (msg.isNotEmpty()) {
                    val replyCommand = initReplyCommand(sendCommand, msg)
                    LoggerUtil.i("AP reply success:$replyCommand")
                    // Any code other than SUCCESS goes to replyFailed with the parsed reply
                    // attached, so the caller can inspect what came back.
                    val code = replyCommand.isValidReply(sendCommand)
                    if (code == AbsReplyCommand.ReplyCode.SUCCESS) {
                        callback.replySuccess(replyCommand)
                    } else {
                        callback.replyFailed(replyCommand, code)
                    }
                } else {
                    // An empty reply is handled like no reply at all, giving TIMEOUT with a null
                    // command.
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
     * A single BleCommListener receives both the write result and the notification that carries
     * the reply.
     */
    open fun sendAT(sendCommand: SC, callback: ModelCallback<SC, RC>) {
        BleHelper.getInstance().write(
            sendCommand.toByteArray(),
            object : BleCommListener {
                override fun onWriteSuccess(msg: ByteArray?) {
                    LoggerUtil.i("AT send success:$sendCommand")
                    callback.sendSuccess(sendCommand)
                }

                override fun onWriteFailed(code: Int) {
                    LoggerUtil.e("AT send failed:$sendCommand")
                    // The BLE error code is dropped and 0 is reported, the same value the Wi-Fi
                    // path uses.
                    callback.sendFailed(sendCommand, 0)
                }

                override fun onNotifySuccess(msg: ByteArray?) {
                    // Notification bytes may be null here; null and empty both end in
                    // onNotifyTimeout.
                    if (msg != null && msg.isNotEmpty()) {
                        val replyCommand = initReplyCommand(sendCommand, msg)
                        LoggerUtil.i("AP reply success:$replyCommand")
                        val code = replyCommand.isValidReply(sendCommand)
                        if (code == AbsReplyCommand.ReplyCode.SUCCESS) {
                            callback.replySuccess(replyCommand)
                        } else {
                            callback.replyFailed(replyCommand, code)
                        }
                    } else {
                        onNotifyTimeout()
                    }
                }

                override fun onNotifyTimeout() {
                    LoggerUtil.e("AT reply failed:no receive")
                    callback.replyFailed(null, AbsReplyCommand.ReplyCode.TIMEOUT)
                }
            }
        )
    }
}
