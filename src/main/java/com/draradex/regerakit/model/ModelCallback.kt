/*
 * Receives the two-stage result of one command: first whether the bytes were written, then whether
 * a valid reply came back.
 */
package com.draradex.regerakit.model

import com.draradex.regerakit.bean.command.AbsReplyCommand
import com.draradex.regerakit.bean.command.AbsSendCommand

/**
 * Model interface Callback
 *
 */

interface ModelCallback<SC: AbsSendCommand, RC: AbsReplyCommand<SC>> {
    fun sendSuccess(command: SC)

    fun sendFailed(command: SC, failedCode: Int)

    fun replySuccess(command: RC)

    /**
     * command is null on TIMEOUT; otherwise it is the parsed reply that failed validation.
     */
    fun replyFailed(command: RC?, failedCode: AbsReplyCommand.ReplyCode)
}
