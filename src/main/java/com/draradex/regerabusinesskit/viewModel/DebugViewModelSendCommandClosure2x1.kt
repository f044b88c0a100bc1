package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerakit.constant.ReplyFailedCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the callback interface to a coroutine by resuming the given continuation with the reply.
 */
class DebugViewModelSendCommandClosure2x1 internal constructor(
    private val continuation: Continuation<ReplyModbus>,
) : ModelCallback {
    override fun replySuccess(modbus: ReplyModbus) {
        continuation.resume(modbus)
    }

    /**
     * A failure with a frame shows that frame; a failure without one (a timeout) resumes with
     * NoReplyException.
     */
    override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
        if (modbus != null) {
            continuation.resume(modbus)
        } else {
            continuation.resumeWithException(ParsingException.NoReplyException(failedCode))
        }
    }
}
