package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.ParsingException
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the AP callback API to a suspended caller: each reply outcome resumes the continuation
 * exactly once, with a reply or an exception.
 */
class AbsItemListViewModelWriteByAPClosure2x1 internal constructor(
    private val continuation: Continuation<APReplyCommand>,
    private val sendCommand: APSendCommand,
    private val model: AbsItemListViewModel,
    private val modbus: SendModbus,
) : ModelCallback<APSendCommand, APReplyCommand> {

    override fun sendSuccess(command: APSendCommand) {
    }

    override fun sendFailed(command: APSendCommand, failedCode: Int) {

    }

    /**
     * An empty reply is treated like no reply, so callers see the same NoReplyException for both
     * cases.
     */
    override fun replySuccess(bytes: ByteArray) {
        if (bytes.size == 0) {
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        } else {
            val replyCmd = APReplyCommand(bytes, false)
            if (isValidReplyCommand(sendCommand, replyCmd)) {
                continuation.resume(replyCmd)
            } else {
                // The reply did parse but failed the model's check; its modbus field text goes
                // into the exception.
                continuation.resumeWithException(ParsingException.AbnormalReplyException(replyCmd.modbusField.toString()))
            }
        }
    }

    override fun replyFailed(failedCode: Int) {
        continuation.resumeWithException(ParsingException.NoReplyException(0))
    }

    /**
     * The send command is ignored here; validity depends only on the modbus sent and the reply's
     * field.
     */
    override fun isValidReplyCommand(
        sendCommand: APSendCommand,
        replyCommand: APReplyCommand
    ): Boolean {
        return model.onIsValidReplyCommand(modbus, replyCommand.modbusField)
    }
}
