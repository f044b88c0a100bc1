package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerakit.constant.ReplyFailedCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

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
     * A failure without a frame never resumes, so the waiting coroutine stays suspended; the
     * failure code is not passed on.
     */
    override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
        // Resumes only when a reply frame is available
        modbus?.let { continuation.resume(it) }
    }
}
