package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.ParsingException
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the AT callback to a suspended read: each reply path resumes the continuation, which may
 * be resumed once only.
 */
class AbsItemListViewModelReadByATClosure2x1(
    private val sendCommand: ATSendCommand,
    private val continuation: Continuation<ATReplyCommand>,
    private val model: AbsItemListViewModel,
    private val sendModbus: SendModbus
) : ModelCallback<ATSendCommand, ATReplyCommand> {

    /**
     * Send outcomes are ignored; only the reply callbacks resume the caller.
     */
    override fun sendFailed(command: ATSendCommand, failedCode: Int) {}
    override fun sendSuccess(command: ATSendCommand) {}

    override fun replyFailed(failedCode: Int) {
        // The failure code is dropped; the caller always sees NoReplyException with 0.
        continuation.resumeWithException(ParsingException.NoReplyException(0))
    }

    override fun replySuccess(bytes: ByteArray) {
        val replyCommand = ATReplyCommand(bytes, true)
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
    override fun isValidReplyCommand(sendCommand: ATSendCommand, replyCommand: ATReplyCommand): Boolean {
        return model.onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
    }

}
