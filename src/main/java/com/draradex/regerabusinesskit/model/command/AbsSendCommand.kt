/*
 * Base for outgoing frames; subclasses produce the bytes to send.
 */
package com.draradex.regerabusinesskit.model.command

abstract class AbsSendCommand {
    abstract fun toByteArray(): ByteArray

    override fun toString() = ""
}
