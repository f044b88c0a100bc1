package com.draradex.solar.baselib.model.command

/**
[com.draradex.solar.baselib.model.command.AbsSendCommand]
 * send both Read and Write command base class.<br></br>
 * command: hex string.
 */

abstract class AbsSendCommand {

    /**
     * Implementations derive the bytes to send from their hex string form.
     */
    abstract fun toByteArray(): ByteArray

    /**
     * The empty default means a subclass that does not override this produces no command text.
     */
    override fun toString(): String {
        return ""
    }
}
