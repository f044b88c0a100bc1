/*
 * Receives a command's outcome: the parsed reply on success, or a failure code with the reply when
 * it was parsed.
 */
package com.draradex.regerabusinesskit.model

import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerakit.constant.ReplyFailedCode

interface ModelCallback {

    fun replySuccess(data: ReplyModbus)

    fun replyFailed(data: ReplyModbus?, failedCode: ReplyFailedCode)
}
