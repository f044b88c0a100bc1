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
 * Same bridge as the AP version, for AT commands: each outcome resumes the continuation once, with
 * a reply or an exception.
 */
class AbsItemListViewModelWriteByATClosure2x1 internal constructor(
    private val continuation: Continuation<ATReplyCommand>,
    private val sendCommand: ATSendCommand,
    private val model: AbsItemListViewModel,
    private val modbus:SendModbus
) : ModelCallback<ATSendCommand, ATReplyCommand> {

    override fun sendSuccess(command: ATSendCommand) {
    }
    /**
     * Send results do not resume the continuation; only reply outcomes end the suspended write.
     */
    override fun sendFailed(command: ATSendCommand, failedCode: Int) {

    }
    override fun replySuccess(bytes: ByteArray) {
        // An empty reply is treated like no reply, so callers see the same NoReplyException for
        // both cases.
        if (bytes.size == 0) {
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        } else {
            val replyCmd = ATReplyCommand(bytes, false)
            if(isValidReplyCommand(sendCommand,replyCmd)){
                continuation.resume(replyCmd)
            }else{
                continuation.resumeWithException(ParsingException.AbnormalReplyException(replyCmd.modbusField.toString()))
            }
        }
    }

    override fun replyFailed(failedCode: Int) {
        continuation.resumeWithException(ParsingException.NoReplyException(0))
    }

    /**
     * Validity is decided by the model from the sent modbus and the reply's field; the send
     * command itself is unused.
     */
    override fun isValidReplyCommand(
        sendCommand: ATSendCommand,
        replyCommand: ATReplyCommand
    ): Boolean {
        return model.onIsValidReplyCommand(modbus,replyCommand.modbusField)
    }
}
