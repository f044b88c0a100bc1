/*
 * Receives the outcome of a single command exchange: first whether the bytes were sent, then
 * whether a reply arrived and passed validation.
 */
package com.draradex.regerabusinesskit.model.test

import com.draradex.regerabusinesskit.model.test.command.AbsReplyCommand
import com.draradex.regerabusinesskit.model.test.command.AbsSendCommand

interface BaseModelCallback<SC : AbsSendCommand, RC : AbsReplyCommand<SC>> {

    fun sendSuccess(sendCommand: SC)

    fun sendFailed(sendCommand: SC, failedReason: Int)

    fun replySuccess(replyCommand: RC)

    /**
     * replyCommand is null when no usable reply arrived, and failedCode is then TIMEOUT.
     */
    fun replyFailed(replyCommand: RC?, failedCode: AbsReplyCommand.ReplyCode)

}
