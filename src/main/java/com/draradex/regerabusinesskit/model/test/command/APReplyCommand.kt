/*
 * Reply type paired with the AP send command, built from a raw buffer and checked against the
 * command it answers.
 */
package com.draradex.regerabusinesskit.model.test.command

class APReplyCommand<SC : AbsSendCommand> constructor(buffer: ByteArray) : AbsReplyCommand<SC>() {
    override fun isValidReply(sendCommand: SC): ReplyCode {
        TODO("Not yet implemented")
    }

}
