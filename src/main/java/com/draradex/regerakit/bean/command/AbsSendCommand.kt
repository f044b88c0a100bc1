/*
 * Base for outgoing commands, each of which encodes itself as raw bytes through toByteArray.
 */
package com.draradex.regerakit.bean.command

abstract class AbsSendCommand {

    abstract fun toByteArray(): ByteArray

}
