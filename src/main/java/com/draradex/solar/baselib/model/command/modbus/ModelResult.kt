/*
 * Outcome of one command exchange. A send succeeds or fails with an error code and keeps its
 * command. A reply succeeds with raw bytes or fails with a code. The reply cases store no command,
 * so S and R only type them.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand

sealed class ModelResult<S : AbsSendCommand, R : AbsReplyCommand> {
    data class SendSuccess<S : AbsSendCommand, R : AbsReplyCommand>(val sendCommand: S) :
        ModelResult<S, R>()

    data class SendError<S : AbsSendCommand, R : AbsReplyCommand>(
        val sendCommand: S,
        val errorCode: Int
    ) : ModelResult<S, R>()

    data class ReplySuccess<S : AbsSendCommand, R : AbsReplyCommand>(val bytes: ByteArray) :
        ModelResult<S, R>()

    data class ReplyError<S : AbsSendCommand, R : AbsReplyCommand>(val errorCode: Int) :
        ModelResult<S, R>()
}
