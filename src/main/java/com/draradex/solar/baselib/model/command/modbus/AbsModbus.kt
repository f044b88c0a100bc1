/*
 * Base for Modbus frames held as hex strings. Subclasses supply scopeOfCRC, setCRC derives crc
 * from it, and toString joins both.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.util.ConversionUtil
import java.util.Locale

abstract class AbsModbus {

    open var slaveAddress: String = ""

    open var functionCode: String = ""

    var crc: String = ""

    abstract val scopeOfCRC: String

    /**
     * Call this after every field in scopeOfCRC is set; crc stays "" until then.
     */
    open fun setCRC() {
        crc = ConversionUtil.calculationCRC16Modbus(scopeOfCRC)
    }

    override fun toString() = "$scopeOfCRC$crc".uppercase(Locale.getDefault())

}
