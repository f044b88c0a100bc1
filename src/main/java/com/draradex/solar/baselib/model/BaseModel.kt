/*
 * Sends a command to the device over the link that Device.communicationMode selects, either the AP
 * socket or BLE, and reports each stage back through a ModelCallback. send only picks the path,
 * while sendBySocket and sendByBLE each register listeners that turn transport events into
 * callback calls: sendSuccess or sendFailed for the write, then replySuccess or replyFailed for
 * the answer. Every failure code passed on here is 0, and an empty reply counts as a failed reply.
 */
package com.draradex.solar.baselib.model

import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import com.draradex.solar.baselib.Logger
import com.draradex.solar.baselib.communication.WiFiTask
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.util.ConversionUtil

open class BaseModel {

    /**
     * send
     */
    open fun <S : AbsSendCommand, R : AbsReplyCommand> send(
        sendCommand: S,
        callback: ModelCallback<S, R>
    ) {
        // Any mode other than AP or BLE falls to the empty branch, so the callback is never called
        // for that command.
        when (Device.communicationMode) {
            CommunicationMode.AP -> sendBySocket(sendCommand, callback)
            CommunicationMode.BLE -> sendByBLE(sendCommand, callback)
            else -> {}
        }
    }

    /**
     * send by socket
     */
    open fun <S : AbsSendCommand, R : AbsReplyCommand> sendBySocket(
        sendCommand: S,
        callback: ModelCallback<S, R>?
    ) {
        // Connect is called with a null argument before every send, and the send and receive
        // listeners are then registered on WiFiTask in that order.
        WiFiTask.connect(null)
        //send
        WiFiTask.send(sendCommand.toByteArray(), object : WiFiTask.IAPSend {
            override fun sendSuccess(bytes: ByteArray) {
                Logger.i("send success by AP:$sendCommand")
                callback?.sendSuccess(sendCommand)
            }

            override fun sendFailed(bytes: ByteArray) {
                Logger.e("send failed by AP:$sendCommand")
                callback?.sendFailed(sendCommand, 0)
            }
        })
        //receive
        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(bytes: ByteArray) {
                // An empty byte array goes to replyFailed, so callers get replyFailed(0) instead
                // of replySuccess with no data.
                if (bytes.isNotEmpty()) {
                    // The reply is logged as hex here, while the BLE path logs it as UTF-8 text.
                    val s = ConversionUtil.bytesToHex(bytes)
                    Logger.i("reply success by AP:$s")
                    callback?.replySuccess(bytes)
                } else {
                    replyFailed()
                }
            }

            override fun replyFailed() {
                Logger.e("reply failed by AP:no receive")
                callback?.replyFailed(0)
            }
        })
    }

    /**
     * send by BLE
     */
    open fun <S : AbsSendCommand, R : AbsReplyCommand> sendByBLE(
        sendCommand: S,
        callback: ModelCallback<S, R>?
    ) {
        BleHelper.getInstance().write(sendCommand.toByteArray(), object : BleCommListener {
            override fun onWriteSuccess(bytes: ByteArray?) {
                Logger.i("send success by AT:$sendCommand")
                callback?.sendSuccess(sendCommand)
            }

            // The BLE errorCode is not passed on, and the callback receives 0 instead.
            override fun onWriteFailed(errorCode: Int) {
                Logger.e("send failed by AT:$sendCommand")
                callback?.sendFailed(sendCommand, 0)
            }

            override fun onNotifySuccess(bytes: ByteArray?) {
                // A null or empty notification is handled as a timeout through onNotifyTimeout,
                // giving replyFailed(0).
                if (bytes != null && bytes.isNotEmpty()) {
                    val s = String(bytes, Charsets.UTF_8)
                    Logger.i("reply success by AT:$s")
                    callback?.replySuccess(bytes)
                } else {
                    onNotifyTimeout()
                }
            }

            override fun onNotifyTimeout() {
                Logger.e("reply failed by AT:no receive")
                callback?.replyFailed(0)
            }
        })
    }
}
