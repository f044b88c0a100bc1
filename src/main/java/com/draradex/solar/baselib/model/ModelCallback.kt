package com.draradex.solar.baselib.model

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand

/**
 * Model call-back interface, from the lower layer to the upper layer
 * @param S send command
 * @param R reply command
 */
interface ModelCallback<S : AbsSendCommand, R : AbsReplyCommand> {

    /**
     * send success
     * @param command send command
     */
    fun sendSuccess(command: S)

    /**
     * send failed
     * @param command
     * @param failedCode
     */
    fun sendFailed(command: S, failedCode: Int)

    /**
     * reply success
     * @param bytes
     */
    fun replySuccess(bytes: ByteArray)

    /**
     * reply failed
     */
    fun replyFailed(failedCode: Int)

    /**
     * Verify that the reply command is valid, for example,whether the received reply command meets the expected reply command or not.
     */
    fun isValidReplyCommand(sendCommand: S, replyCommand: R): Boolean
}
