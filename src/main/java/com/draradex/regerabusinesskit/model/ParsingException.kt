/*
 * Sealed errors for reply handling: no reply arrived, or the reply was abnormal, carrying a code
 * and a message.
 */
package com.draradex.regerabusinesskit.model

import com.draradex.regerakit.constant.ReplyFailedCode

sealed class ParsingException : Throwable() {

    data class NoReplyException(val errorCode: ReplyFailedCode) : ParsingException()

    data class AbnormalReplyException(
        val errorCode: ReplyFailedCode,
        override val message: String?
    ) : ParsingException()

}
