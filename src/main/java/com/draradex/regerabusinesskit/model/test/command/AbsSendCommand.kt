/*
 * Base for outgoing commands; toByteArray supplies the exact bytes written to Wi-Fi or BLE.
 */
package com.draradex.regerabusinesskit.model.test.command

abstract class AbsSendCommand {

    abstract fun toByteArray(): ByteArray

}
