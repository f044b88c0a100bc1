/*
 * Binds the base model to APSendCommand and APReplyCommand, so its send methods take AP commands
 * and its parsed replies come back as APReplyCommand.
 */
package com.draradex.regerabusinesskit.model.test

import com.draradex.regerabusinesskit.model.test.command.APReplyCommand
import com.draradex.regerabusinesskit.model.test.command.APSendCommand

class Model_ : AbsBaseModel_<APSendCommand, APReplyCommand<APSendCommand>>() {
    override fun initReplyCommand(buffer: ByteArray): APReplyCommand<APSendCommand> {
        TODO("Not yet implemented")
    }

}
