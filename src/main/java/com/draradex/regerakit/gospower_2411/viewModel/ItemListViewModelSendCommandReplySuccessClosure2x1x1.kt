package com.draradex.regerakit.gospower_2411.viewModel

import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerakit.constant.ReplyFailedCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes the waiting command with the reply, or with a parsing failure.
class ItemListViewModelSendCommandReplySuccessClosure2x1x1(private val continuation: Continuation<ReplyModbus>) : ModelCallback {
    override fun replySuccess(modbus: ReplyModbus) {
        continuation.resume(modbus)
    }
    /**
     * Resumes exactly once on every path, so the waiting coroutine never hangs.
     */
    override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
        when (failedCode) {
            ReplyFailedCode.Abnormal -> {
                // An abnormal reply keeps its text (null prints as "null") for the error message.
                continuation.resumeWithException(ParsingException.AbnormalReplyException(failedCode, modbus.toString()))
            }
            else -> {
                // Every other failure code is reported as a timeout, not under its own code.
                continuation.resumeWithException(ParsingException.NoReplyException(ReplyFailedCode.Timeout))
            }
        }
    }
}
