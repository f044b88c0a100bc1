package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.util.ConversionUtil
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The view model keeps its classifications in memory; none travels in an Intent or Bundle, since
 * its title, command groups and parameters are not Serializable.
 */
@JsonClass(generateAdapter = true)
data class Classification(
    var title: Title = Title(),
    var commandGroups: ArrayList<CommandGroup> = ArrayList(),
    var parameters: ArrayList<Parameter> = ArrayList(),
) : Serializable {

    /**
     * Transient keeps the register map out of Java serialization and the Moshi JSON.
     */
    @Transient
    val allRegisters = HashMap<String, String>()

    init {
        // Runs only at construction, so groups added to commandGroups later are absent from
        // allRegisters.
        setAllRegisters()
    }

    // Adds every address in each command group's inclusive range, with an empty value
    private fun setAllRegisters() {
        commandGroups.forEach { commandGroup ->
            val start = ConversionUtil.hexToDec(commandGroup.startAddress, false, ByteLength.BYTES_2)
            val end = ConversionUtil.hexToDec(commandGroup.endAddress, false, ByteLength.BYTES_2)
            // Inclusive span: start 0x0010, end 0x0012 gives range 2 and keys 0010, 0011, 0012; if
            // end is below start, no keys are added.
            val range = end - start
            for (i in 0..range) {
                val address = ConversionUtil.decToHex(start + i, false, ByteLength.BYTES_2)
                allRegisters[address] = ""
            }
        }
    }
}
