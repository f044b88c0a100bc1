/*
 * Base reply type that checks a reply against the send command it answers and reports the result
 * as a ReplyCode.
 */
package com.draradex.regerabusinesskit.model.test.command

// SC extends AbsSendCommand
open class AbsReplyCommand<SC : AbsSendCommand> {

    var bytes: ByteArray? = null

    /**
     * By default every reply is accepted as SUCCESS; subclasses override this to reject replies.
     */
    open fun isValidReply(sendCommand: SC): ReplyCode {
        return ReplyCode.SUCCESS
    }

    /**
     * The models send SUCCESS to replySuccess and every other code to replyFailed.
     */
    enum class ReplyCode {
        SUCCESS, TIMEOUT, INVALID
    }

    override fun toString(): String {
        return super.toString()
    }

}
