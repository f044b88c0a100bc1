/*
 * Reply counterpart of APSendCommand: it takes received bytes and plugs into AbsReplyCommand's
 * hooks for splitting them into a list and checking them against a sent APSendCommand.
 */
package com.draradex.regerakit.bean.command.ap

import com.draradex.regerakit.bean.command.AbsReplyCommand
import com.draradex.regerakit.bean.command.modbus.SendModbusField

class APReplyCommand(byteArray: ByteArray): AbsReplyCommand<APSendCommand<SendModbusField>>(byteArray) {
    override fun byteArrayToList(): ArrayList<String> {
        TODO("Not yet implemented")
    }

    override fun isValidReply(sendCommand: APSendCommand<SendModbusField>): ReplyCode {
        TODO("Not yet implemented")
    }
}
