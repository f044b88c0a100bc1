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
 * Bridges the AP callback to a suspended read: each reply path resumes the continuation, which may
 * be resumed once only.
 */
class AbsItemListViewModelReadByAPClosure2x1(
    private val sendCommand: APSendCommand,
    private val continuation: Continuation<APReplyCommand>,
    private val model: AbsItemListViewModel,
    private val sendModbus: SendModbus
) : ModelCallback<APSendCommand, APReplyCommand> {

    /**
     * Send outcomes are ignored; only the reply callbacks resume the caller.
     */
    override fun sendFailed(command: APSendCommand, failedCode: Int) {}
    override fun sendSuccess(command: APSendCommand) {}

    override fun replyFailed(failedCode: Int) {
        // The failure code is dropped; the caller always sees NoReplyException with 0.
        continuation.resumeWithException(ParsingException.NoReplyException(0))
    }

    override fun replySuccess(bytes: ByteArray) {
        val replyCommand = APReplyCommand(bytes, true)
        // A reply that fails the view model's check is raised as an exception carrying its Modbus
        // field text.
        if (!isValidReplyCommand(sendCommand, replyCommand)) {
            continuation.resumeWithException(
                ParsingException.AbnormalReplyException(
                    replyCommand.modbusField.toString()
                )
            )
        } else {
            continuation.resume(replyCommand)
        }
    }

    /**
     * The send command is unused; validity is judged against the stored Modbus request.
     */
    override fun isValidReplyCommand(sendCommand: APSendCommand, replyCommand: APReplyCommand): Boolean {
        return model.onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
    }

}
