/*
 * Encodes the command by reading its string form as hex text and converting it to bytes.
 */
package com.draradex.regerabusinesskit.model.test.command

import com.draradex.regerakit.util.hexToBytes

class APSendCommand: AbsSendCommand() {

    /**
     * The bytes come entirely from toString, so these two methods must change together.
     */
    override fun toByteArray(): ByteArray {
        return this.toString().hexToBytes()
    }

    override fun toString(): String {
        return ""
    }
}
