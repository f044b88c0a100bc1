/*
 * Turns raw hex register strings from a Classification into display strings stored in a
 * Parameter's values list. Every function clears parameter.values first and reads registers from
 * classification.allRegisters. The list stays empty when the needed register data is missing. The
 * firmware parsers build dotted version strings from single bytes. The energy parser sums 4-byte
 * signed words, and the mode, alarm and error parsers map one byte to option texts through
 * parameter.optionRanges.
 */
package com.draradex.local.module.kstar_1214

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.util.ConversionUtil
import com.draradex.solar.baselib.util.fillTime

/**
 * description:实时数据的特殊解析
 */

/**
 * 解析ARM的版本
 */
fun parsingValueByARM1FirmwareVersion(classification: Classification, parameter: Parameter) {
    // Clearing first means an early return below leaves no stale value from an earlier parse.
    parameter.values.clear()
    val allRegisters = classification.allRegisters
    val value1Str = allRegisters[parameter.registerAddresses[0]]
    val value2Str = allRegisters[parameter.registerAddresses[1]]
    if (value1Str == null || value2Str == null) {
        return
    }


    // Takes the low byte of each of the two registers; a register string shorter than four
    // characters makes substring throw.
    val value1Hex = value1Str.substring(2, 4)
    val value1 = ConversionUtil.hexToDec(value1Hex, false, ByteLength.BYTES_1)
    val value1Time = fillTime(value1)


    val value2Hex = value2Str.substring(2, 4)
    val value2 = ConversionUtil.hexToDec(value2Hex, false, ByteLength.BYTES_1)


    val version = "V$value1Time"
    val sb = StringBuilder(version)
    // Puts a dot before the last character of the filled first value, then appends the second
    // value. For example, "000C" and "0005" give 12 and 5, and if fillTime yields "12" the result
    // is "V1.2.5".
    sb.insert(sb.length - 1, ".")
    sb.append(".")
    sb.append(value2)
    parameter.values.add(sb.toString())
}

/**
 * 解析DSP
 */
fun parsingValueByDSP1FirmwareVersion(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val allRegisters = classification.allRegisters
    val value1Str = allRegisters[parameter.registerAddresses[0]]
    val value2Str = allRegisters[parameter.registerAddresses[1]]
    if (value1Str == null || value2Str == null) {
        return
    }


    // Same layout as the ARM version, but built from the high byte of each register.
    val value1Hex = value1Str.substring(0, 2)
    val value1 = ConversionUtil.hexToDec(value1Hex, false, ByteLength.BYTES_1)
    val value1Time = fillTime(value1)


    val value2Hex = value2Str.substring(0, 2)
    val value2 = ConversionUtil.hexToDec(value2Hex, false, ByteLength.BYTES_1)


    val version = "V$value1Time"
    val sb = StringBuilder(version)
    sb.insert(sb.length - 1, ".")
    sb.append(".")
    sb.append(value2)
    parameter.values.add(sb.toString())
}

/**
 * 解析DSP2
 */
fun parsingValueByDSP2FirmwareVersion(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val allRegisters = classification.allRegisters
    // Both parts come from one register: the high byte gives the first number and the low byte the
    // second.
    val value1Str = allRegisters[parameter.registerAddresses[0]] ?: return
    val value1Hex = value1Str.substring(0, 2)
    val value1 = ConversionUtil.hexToDec(value1Hex, false, ByteLength.BYTES_1)
    val value1Time = fillTime(value1)
    val value2Hex = value1Str.substring(2, 4)
    val value2 = ConversionUtil.hexToDec(value2Hex, false, ByteLength.BYTES_1)
    val version = "V$value1Time"
    val sb = StringBuilder(version)
    sb.insert(sb.length - 1, ".")
    sb.append(".")
    sb.append(value2)
    parameter.values.add(sb.toString())
}

/**
 * 光伏的电量
 */
fun parsingValueByPVPower(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    var lastValueDec = 0L
    val value = parameter.getFullRegisterValue(classification.allRegisters)
    // Splits the concatenated registers into 8-hex-character words and sums them as signed 4-byte
    // values, so "0000000A00000005" gives 15.
    val strArr = ConversionUtil.splitStringToArray(value, 8)
    strArr.forEach {
        lastValueDec += ConversionUtil.hexToDec(it, true, ByteLength.BYTES_4)
    }
    parameter.values.add("$lastValueDec")
}

/**
 * 工作模式
 */
fun parsingValueByWorkMode(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val value = parameter.getFullRegisterValue(classification.allRegisters)
    if (value.isEmpty()){
        return
    }
    // Only the high byte selects the mode; the first option whose key equals it is shown, and no
    // match leaves values empty.
    val hexStr = value.substring(0,2)
    val dec = ConversionUtil.hexToDec(hexStr,false, ByteLength.BYTES_1).toInt()
    for (optionRange in parameter.optionRanges) {
        if (dec == optionRange.key) {
            val text = "${optionRange.value.txt}${parameter.unit}"
            parameter.values.add(text)
            break
        }
    }
}

/**
 * 只需要在高字节取值就好了
 */
fun parsingValueByARMAlarm(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val value = parameter.getFullRegisterValue(classification.allRegisters)

    if (value.isEmpty()) {
        return
    }
    val hexStr = value.substring(0, 2)
    // Every option whose key bit is set in the high byte is added, so several alarms can show at
    // once.
    val binStr = ConversionUtil.hexToBinary(hexStr, parameter.isSigned, parameter.byteLength)

    parameter.optionRanges.forEach { optionRange ->
        if (ConversionUtil.isBitTrue(binStr, optionRange.key)) {
            val text = "${optionRange.value.txt}${parameter.unit}"
            parameter.values.add(text)
        }
    }
}

/**
 * 只需要在低字节取值就好了
 */
fun parsingValueByARMError(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val value = parameter.getFullRegisterValue(classification.allRegisters)

    if (value.isEmpty()) {
        return
    }
    // Like the alarm parser, but the bits come from the low byte.
    val hexStr = value.substring(2, 4)
    val binStr = ConversionUtil.hexToBinary(hexStr, parameter.isSigned, parameter.byteLength)

    parameter.optionRanges.forEach { optionRange ->
        if (ConversionUtil.isBitTrue(binStr, optionRange.key)) {
            val text = "${optionRange.value.txt}${parameter.unit}"
            parameter.values.add(text)
        }
    }
}
