/*
 * Serializable description of one command over a start and end address, carrying read and write
 * function codes (Read03 and Write06 by default) and the value to write.
 */
package com.draradex.regerakit.entity.item

import com.draradex.regerakit.constant.FunctionCodeType

import java.io.Serializable

class ExtensionCommandAction : Serializable {
    val startAddress = ""
    val endAddress = ""

    var readCode: FunctionCodeType = FunctionCodeType.Read03

    var writeCode: FunctionCodeType = FunctionCodeType.Write06

    var writeValue: String = ""
}
