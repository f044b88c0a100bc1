/*
 * Base for parsed reply frames: a subclass supplies the frame text through toString, and both
 * helpers split that text into lists for field extraction.
 */
package com.draradex.regerabusinesskit.model.command

import com.draradex.regerakit.util.splitStringToArray

abstract class AbsReplyCommand(val bytes: ByteArray) {

    protected open fun getPseudoByteList(command: String): ArrayList<String> {
        val pseudoByteList = ArrayList<String>()

        // The base toString returns an empty string, so both helpers return empty lists unless a
        // subclass overrides toString. The check looks at toString, not at the argument passed in.
        if (this.toString().isNotEmpty()) {
            pseudoByteList.addAll(splitStringToArray(command))
        }

        return pseudoByteList
    }

    open fun getValueArray(valueField: String): ArrayList<String> {
        val skippedValueArray = ArrayList<String>()

        if (this.toString().isNotEmpty()) {
            skippedValueArray.addAll(splitStringToArray(valueField, 4))
        }

        return skippedValueArray
    }

    override fun toString() = ""
}
