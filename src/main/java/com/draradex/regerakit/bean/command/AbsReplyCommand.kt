/*
 * Holds raw reply bytes and judges them against the matching send command type SC as SUCCESS,
 * TIMEOUT or INVALID.
 */
package com.draradex.regerakit.bean.command

abstract class AbsReplyCommand<SC : AbsSendCommand>(val byteArray: ByteArray) {

    private val byteList: ArrayList<String> by lazy {
        byteArrayToList()
    }

    abstract fun byteArrayToList(): ArrayList<String>

    abstract fun isValidReply(sendCommand: SC): ReplyCode

    enum class ReplyCode {
        SUCCESS, TIMEOUT, INVALID
    }
}
