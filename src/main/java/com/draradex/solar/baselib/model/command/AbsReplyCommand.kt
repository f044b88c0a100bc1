package com.draradex.solar.baselib.model.command

import com.draradex.solar.baselib.util.ConversionUtil

/**
[com.draradex.solar.baselib.model.command.AbsReplyCommand]
 * Reply command、reforged native data package base class.<br></br>
 * command: hex string.
 */

abstract class AbsReplyCommand(bytes: ByteArray) {

    /**
     * The raw reply bytes are kept as given. Subclasses parse them through their own toString, not
     * through this field directly.
     */
    val bytes: ByteArray = bytes

    /**
     * Convert reply instruction（String type）、value spacing 1byte type。
     *
     * @param command reply command
     * @return the spacing command list
     */
    protected fun getPseudoByteList(command: String): ArrayList<String> {

        val arrayList = ArrayList<String>()

        // The base toString returns an empty string, so without an override this always returns an
        // empty list. Subclasses must override toString to get any parsing.
        if (this.toString().isNotEmpty()) {
            arrayList.addAll(ConversionUtil.splitStringToArray(command))
        }
        return arrayList
    }

    /**
     * @param valueField value field the command
     * @return the value list
     */
    open fun getValueArray(valueField: String): ArrayList<String> {
        val arrayList = ArrayList<String>()

        // The list is left empty when the subclass toString is empty, whatever valueField holds.
        if (this.toString().isNotEmpty()) {
            arrayList.addAll(
                ConversionUtil.splitStringToArray(
                    valueField,
                    4
                )
            )
        }
        return arrayList
    }

    /**
     * This is the empty default that the emptiness checks above rely on. Subclasses return their
     * package as a hex string.
     */
    override fun toString(): String {
        return ""
    }
}
