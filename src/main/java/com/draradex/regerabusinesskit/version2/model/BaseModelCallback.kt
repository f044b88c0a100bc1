/*
 * Receives the outcome of one command exchange: first whether its bytes were sent, then whether a
 * valid reply came back.
 */
package com.draradex.regerabusinesskit.version2.model

import com.draradex.regerabusinesskit.model.test.command.AbsReplyCommand
import com.draradex.regerabusinesskit.model.test.command.AbsSendCommand

interface BaseModelCallback<SC : AbsSendCommand, RC : AbsReplyCommand<SC>> {
    fun sendSuccess(sendCommand: SC)

    fun sendFailed(sendCommand: SC, failedCode: Int)

    fun replySuccess(replyCommand: RC)

    /**
     * replyCommand is null when nothing usable was received (TIMEOUT). It is set when a reply
     * arrived but failed validation.
     */
    fun replyFailed(replyCommand: RC?, failedCode: AbsReplyCommand.ReplyCode)
}
