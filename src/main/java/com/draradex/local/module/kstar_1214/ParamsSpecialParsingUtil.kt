/*
 * Decodes and encodes inverter parameters whose register values need special handling, working on
 * Classification and Parameter objects. The decoding functions each clear parameter.values, read
 * hex register text from classification.allRegisters (by address or through
 * parameter.getFullRegisterValue), and either append one display string or none, or hand off to
 * parsingValueByNormal. Several of them first look up the device type in register 0BD6 and the
 * specification in 0BDD against InverterInfoResose or PowerInfoResose. They use the match to
 * rebuild parameter.optionRanges or to set the first InputRange before decoding. The encoding
 * functions turn an input string, a Date or a chosen OptionRange into hex text for writing. The
 * bit-field encoders patch only one group of bits in the current register value, so allRegisters
 * must already hold that register. The EnableDisable, AntiMethod and MeterType pairs work on bits
 * 0-3, 4-7 and 8-11 of the same kind of register value.
 */
package com.draradex.local.module.kstar_1214

import com.draradex.local.module.kstar_1214.model.InverterInfoResose
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.InputRange
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.util.ConversionUtil
import com.draradex.solar.baselib.util.fillTime
import com.draradex.solar.baselib.util.parsingHexByNormal
import com.draradex.solar.baselib.util.parsingValueByNormal
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 参数的特殊的解析方式
 */

/**
 *  解析时间
 */
fun parsingValueByClockConfig(
    classification: Classification,
    parameter: Parameter
) {
    // Cleared up front so that a decode that matches nothing leaves the list empty instead of
    // showing a value from an earlier read.
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    // Splits the combined register text into four-character chunks, one per register; indices 0 to
    // 6 are read below, so fewer than seven chunks makes the indexing throw.
    val registerValueResult = ConversionUtil.splitStringToArray(fullRegisterValue, 4)
    // Only the last two hex characters of each chunk are used; for the year they are parsed as hex
    // and offset, so a chunk ending in 10 gives 0x10 = 16 and then 16 + 2000.
    val year = (registerValueResult[0].substring(2, 4).toInt(16) + 2000)
    // Month through second keep their two hex characters as text with no conversion, so a chunk
    // ending in 0C is shown as 0C.
    val month = registerValueResult[1].substring(2, 4)
    val day = registerValueResult[2].substring(2, 4)
    val hour = registerValueResult[3].substring(2, 4)
    val minute = registerValueResult[4].substring(2, 4)
    val second = registerValueResult[5].substring(2, 4)
    // The seventh chunk is decoded with the parameter's own signedness and byte length and is
    // placed after the time, separated by a space.
    val value = ConversionUtil.hexToDec(
        registerValueResult[6],
        parameter.isSigned,
        parameter.byteLength
    )
    parameter.values.add("$year-$month-$day $hour:$minute:$second $value")
}

/**
 * 转化时间成HEX
 */
fun parsingHexByClockConfig(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    date: Date
): String {
    // Each Calendar field goes through fillTime and the results are joined as decimal text in this
    // order: year minus 2000, month plus one (Calendar months start at 0), day, 24-hour hour,
    // minute, second, then the weekday digit from getWeekOfDate.
    val calendar = Calendar.getInstance()
    calendar.setTime(date)
    val dateStr = ("" + fillTime((calendar[Calendar.YEAR]
        - 2000).toLong()) + fillTime((calendar[Calendar.MONTH]
        + 1).toLong()) + fillTime(calendar[Calendar.DATE].toLong()) + (fillTime(calendar[Calendar.HOUR_OF_DAY].toLong())) + (fillTime(
        calendar[Calendar.MINUTE].toLong()
    )) + (fillTime(calendar[Calendar.SECOND].toLong()))
            + getWeekOfDate(date))
    // The text's bytes (Kotlin's toByteArray uses UTF-8) go through ConversionUtil.bytesToHex and
    // a final 00 byte is appended; allRegisters and parameter are not read here.
    return ConversionUtil.bytesToHex(dateStr.toByteArray()) + "00"
}

/**
 * Maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday) onto a Monday-first numbering:
 * Sunday gives index 0 and returns 7, while Monday gives index 1 and returns 1.
 */
private fun getWeekOfDate(date: Date): Int {
    val weekDays = arrayOf(7, 1, 2, 3, 4, 5, 6)
    val cal = Calendar.getInstance()
    cal.time = date
    var w = cal[Calendar.DAY_OF_WEEK] - 1
    if (w < 0) {
        w = 0
    }
    return weekDays[w]
}

/**
 * 解析PLCMAC
 */
fun parsingValueByPLCMAC(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    // Two-character chunks are single bytes. Each is read as an unsigned byte, passed through
    // fillTime and concatenated with no separator, so the result is decimal text, not hex.
    val registerValueResult = ConversionUtil.splitStringToArray(fullRegisterValue, 2)
    val builder = StringBuilder()
    for (value in registerValueResult) {
        builder.append(
            fillTime(
                ConversionUtil.hexToDec(
                    value,
                    false,
                    ByteLength.BYTES_1
                )
            )
        )
    }
    parameter.values.add(builder.toString())
}

/**
 * 解析输入模式
 */
fun parsingValueByInputMode(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    // Only the first two hex characters, the high byte of the register text, select the option; a
    // value with no matching key leaves values empty.
    val value = fullRegisterValue.substring(0, 2)
    val intValue = ConversionUtil.hexToDec(
        value,
        false,
        ByteLength.BYTES_1
    ).toInt()
    for (optionRange in parameter.optionRanges) {
        if (intValue == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 解析电网标准寄存器,若选项不存在则不显示
 */
fun parsingValueByGridStandard(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    // The device type is the low byte of register 0BD6. If that register has not been read, the
    // function returns with values empty and optionRanges untouched.
    classification.allRegisters["0BD6"]?.let {
        val deviceTypeValue = it.substring(2, 4)
        val deviceTypeIntValue = ConversionUtil.hexToDec(
            deviceTypeValue,
            false,
            ByteLength.BYTES_1
        )
        //generate parameter optionRanges
        parameter.optionRanges.clear()
        // optionRanges is rebuilt from the first InverterInfoResose entry that has any group whose
        // start..end range includes the device type. The labelled break stops at that first match,
        // so later entries with overlapping ranges are ignored.
        search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
            for (group in inverterInfo.group) {
                if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                    //get parameter optionRanges from resource
                    inverterInfo.items.forEach {
                        parameter.optionRanges.add(
                            OptionRange(
                                it.decCode,
                                it.title
                            )
                        )
                    }
                    break@search
                }
            }
        }
        // With no matching entry the options stay empty and nothing is shown, which is the header
        // comment's case of an option that does not exist.
        if (parameter.optionRanges.size == 0) return@let
        val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
        // Unlike parsingValueByInputMode, this reads the second byte of the parameter's value.
        val value = fullRegisterValue.substring(2, 4)
        val intValue = ConversionUtil.hexToDec(
            value,
            false,
            ByteLength.BYTES_1
        ).toInt()
        for (optionRange in parameter.optionRanges) {
            if (intValue == optionRange.key) {
                parameter.values.add(optionRange.value.txt + parameter.unit)
                break
            }
        }
    } ?: return
}

/**
 * 解析预设功率因数 (-1~-0.8) (0.8~1)
 */
fun parsingValueByPresetPowerfactor(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    val intValue = ConversionUtil.hexToDec(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    // 0x0320..0x03E8 is 800..1000 and marks a negative factor; with ratio 0.001 and two decimals,
    // 900 shows as -0.90. 0x2A30..0x2AF8 is 10800..11000 and marks a positive factor after
    // subtracting 10000, so 10950 shows as 0.95. Any other raw value falls back to normal parsing.
    if (0x0320 <= intValue && intValue < 0x03E9) {
        //负的
        val str = String.format("%." + parameter.decimalPlace + "f", intValue * parameter.ratio)
        parameter.values.add("-" + str + parameter.unit)
    } else if (0x2A30 <= intValue && intValue < 0x2AF9) {
        val str = String.format(
            "%." + parameter.decimalPlace + "f",
            (intValue - 10000) * parameter.ratio
        )
        parameter.values.add(str + parameter.unit)
    } else {
        parsingValueByNormal(classification.allRegisters, parameter)
    }
}

/**
 * 转化预设功率因数 (-1~-0.8) ((0.8~1))
 */
fun parsingHexByPresetPowerfactor(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    inputValue: String
): String {
    // Inverse of parsingValueByPresetPowerfactor: -0.9 becomes 900 as a signed two-byte value and
    // 0.9 becomes 10900 as an unsigned one, and toLong drops any fraction. Inputs outside both
    // bands use normal encoding, and non-numeric text throws NumberFormatException.
    val doubleValue = inputValue.toDouble()
    if (doubleValue >= -1 && doubleValue <= -0.8) {
        return ConversionUtil.decToHex(
            (doubleValue * 1000 * -1).toLong(),
            true,
            ByteLength.BYTES_2
        )
    } else if (0.8 <= doubleValue && doubleValue <= 1) {
        return ConversionUtil.decToHex(
            (doubleValue * 1000 + 10000).toLong(),
            false,
            ByteLength.BYTES_2
        )
    } else {
        return parsingHexByNormal(allRegisters, parameter, inputValue)
    }
}

/**
 * 解析有功功率设置
 */
fun parsingValueBySetTheActivePower(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val deviceType = classification.allRegisters["0BD6"]
    // Returns with values empty, before normal parsing runs, when the device type register is
    // absent or empty.
    if (deviceType.isNullOrEmpty()) return
    val deviceTypeValue = deviceType.substring(2, 4)
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    // The first PowerInfoResose entry whose decCode equals the device type sets the maximum of the
    // first input range. That range must be an InputRange or the cast throws, and without a match
    // the existing maximum is kept.
    for (powerInfo in PowerInfoResose.RESOURCE_LIST) {
        if (deviceTypeIntValue.toInt() == powerInfo.decCode) {
            (parameter.inputRanges[0] as InputRange).max = powerInfo.maxPower
            break
        }
    }
    // Decoding is left to parsingValueByNormal; this function only adjusts the range before it.
    parsingValueByNormal(classification.allRegisters, parameter)
}

/**
 * 解析预设无功功率
 */
fun parsingValueByPresetReactivePower(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    val value = fullRegisterValue.substring(0, 2)
    // The high byte alone is decoded as a signed byte, so FF gives -1 and 80 gives -128; ratio and
    // decimal places are not applied.
    val intValue = ConversionUtil.hexToDec(value, true, ByteLength.BYTES_1).toInt()
    parameter.values.add(intValue.toString() + parameter.unit)
}

/**
 * 解析无功控制模式
 */
fun parsingValueByReactiveControlMode(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    // The option key comes from the low byte of the parameter's value, and a value with no
    // matching key leaves values empty.
    val value = fullRegisterValue.substring(2, 4)
    val intValue =
        ConversionUtil.hexToDec(value, false, ByteLength.BYTES_1)
    for (optionRange in parameter.optionRanges) {
        if (intValue.toInt() == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 解析过频降载阈值
 */
fun parsingValueByOverfrequencyDeratingThreshold(
    classification: Classification,
    parameter: Parameter
) {
    parameter.values.clear()
    val deviceType = classification.allRegisters["0BD6"]
    val specification = classification.allRegisters["0BDD"]
    // Both the device type (0BD6) and the specification (0BDD) must be present, or nothing is
    // decoded.
    if (deviceType.isNullOrEmpty()) return
    if (specification.isNullOrEmpty()) return
    val deviceTypeValue = deviceType.substring(2, 4)
    val specificationValue = specification.substring(2, 4)
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue = ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    var min: Double = 0.0
    var max: Double = 0.0
    // Within the device's InverterInfoResose entry, the specification's low byte is matched
    // against item.decCode. A Chinese title of 60Hz gives 60.2..65.0 and any other match gives
    // 50.2..55.0; with no match the first input range keeps its previous limits.
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        if (item.title.zh == "60Hz") {
                            min = 60.2
                            max = 65.0
                        } else {
                            min = 50.2
                            max = 55.0
                        }
                        (parameter.inputRanges[0] as InputRange).min = min
                        (parameter.inputRanges[0] as InputRange).max = max
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}

/**
 * 解析上电电压设置
 */
fun parsingValueByPowerOnVoltageSettings(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    val deviceType = classification.allRegisters["0BD6"]
    if (deviceType.isNullOrEmpty()) return
    val deviceTypeValue = deviceType.substring(2, 4)
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    for (powerInfo in PowerInfoResose.RESOURCE_LIST) {
        if (deviceTypeIntValue.toInt() == powerInfo.decCode) {
            var min: Double = 0.0
            var max: Double = 0.0
            // Limits follow the rated power band: 1.0-1.5 gives 100-450, 2.0-5.0 gives 150-450,
            // 10.0-150.0 gives 250-900 and 175.0-250.0 gives 650-1450. A rated power in none of
            // these bands, such as 7.0, leaves min and max at 0.0, and those zeros are still
            // written to the range.
            when (powerInfo.ratedPower) {
                in 1.0..1.5 -> {
                    min = 100.0
                    max = 450.0
                }
                in 2.0..5.0 -> {
                    min = 150.0
                    max = 450.0
                }
                in 10.0..150.0 -> {
                    min = 250.0
                    max = 900.0
                }
                in 175.0..250.0 -> {
                    min = 650.0
                    max = 1450.0
                }
            }
            (parameter.inputRanges[0] as InputRange).min = min
            (parameter.inputRanges[0] as InputRange).max = max
            break
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}

/**
 * 解析电网电压下限
 */
fun parsingValueByGridVoltageLowerLimit(classification: Classification, parameter: Parameter) {
    parsingValueByLimit(classification, parameter, 1)
}

/**
 * 解析电网电压上限
 */
fun parsingValueByGridVoltageUpperLimit(classification: Classification, parameter: Parameter) {
    parsingValueByLimit(classification, parameter, 2)
}

/**
 * 解析电网频率下限
 */
fun parsingValueByGridFrequencyLowerLimit(classification: Classification, parameter: Parameter) {
    parsingValueByLimit(classification, parameter, 3)
}

/**
 * 解析电网频率上限
 */
fun parsingValueByGridFrequencyUpperLimit(classification: Classification, parameter: Parameter) {
    parsingValueByLimit(classification, parameter, 4)
}

/**
 * Shared by the four grid-limit wrappers. Tag 1 means voltage lower limit, 2 voltage upper, 3
 * frequency lower and 4 frequency upper; the tag picks which limit table of the matched
 * InverterInfoResose item fills the first input range before normal parsing.
 */
private fun parsingValueByLimit(
    classification: Classification,
    parameter: Parameter,
    tag: Int
) {
    parameter.values.clear()
    val deviceType = classification.allRegisters["0BD6"]
    val specification = classification.allRegisters["0BDD"]
    // Register 0C32 is also required. Unlike the other two registers, it is decoded whole as a
    // two-byte value rather than by its low byte.
    val systemVoltageType = classification.allRegisters["0C32"]
    if (deviceType.isNullOrEmpty()) return
    if (specification.isNullOrEmpty()) return
    if (systemVoltageType.isNullOrEmpty()) return
    val deviceTypeValue = deviceType.substring(2, 4)
    val specificationValue = specification.substring(2, 4)
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue = ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    val systemVoltageIntValue = ConversionUtil.hexToDec(systemVoltageType, false, ByteLength.BYTES_2)
    var min: Double = 0.0
    var max: Double = 0.0
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        if (tag == 1 || tag == 2) {
                            // For voltage limits, a system voltage type of 0 picks the LN table
                            // and 1 the LL table, while any other value leaves min and max at 0.0.
                            // The !! operators throw NullPointerException when the chosen table
                            // has no min or max.
                            when (systemVoltageIntValue.toInt()) {
                                0 -> {
                                    min = (if (tag == 1) item.voltageLowerLimit else item.voltageUpperLimit).LN.min!!
                                    max = (if (tag == 1) item.voltageLowerLimit else item.voltageUpperLimit).LN.max!!
                                }
                                1 -> {
                                    min = (if (tag == 1) item.voltageLowerLimit else item.voltageUpperLimit).LL.min!!
                                    max = (if (tag == 1) item.voltageLowerLimit else item.voltageUpperLimit).LL.max!!
                                }
                            }
                        } else {
                            min = (if (tag == 3) item.frequencyLowerLimit else item.frequencyUpperLimit).min!!
                            max = (if (tag == 3) item.frequencyLowerLimit else item.frequencyUpperLimit).max!!
                        }
                        (parameter.inputRanges[0] as InputRange).min = min * parameter.ratio
                        (parameter.inputRanges[0] as InputRange).max = max * parameter.ratio
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}


/**
 * 解析QU曲线 V高结束
 */
fun parsingValueByQUCurvVhiEnd(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    classification.allRegisters["0BD6"] ?: return
    classification.allRegisters["0BDD"] ?: return
    // Register 0C38 is also required; its whole value, read as unsigned two bytes and multiplied
    // by ratio, becomes the lower bound.
    classification.allRegisters["0C38"] ?: return
    val deviceTypeValue = classification.allRegisters["0BD6"]?.substring(2, 4) ?: return
    val specificationValue = classification.allRegisters["0BDD"]?.substring(2, 4) ?: return
    val QUCurvVhiStartValue = classification.allRegisters["0C38"] ?: return
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue =
        ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    var max: Double = 0.0
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        // The upper bound depends on the item's Chinese title: 286.0 for 60Hz,
                        // 165.1 for the three low-voltage titles and 299.0 otherwise. It is
                        // written unscaled, while the lower bound is scaled by ratio.
                        max = when (item.title.zh) {
                            "60Hz" -> 286.0
                            "低压50549" -> 165.1
                            "低压50Hz" -> 165.1
                            "低压60Hz" -> 165.1
                            else -> 299.0
                        }
                        (parameter.inputRanges[0] as InputRange).min =
                            ConversionUtil.hexToDec(QUCurvVhiStartValue, false, ByteLength.BYTES_2) * parameter.ratio
                        (parameter.inputRanges[0] as InputRange).max = max
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}


/**
 * 解析QU曲线 V高起始
 */
fun parsingValueByQUCurvVhiStart(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    classification.allRegisters["0BD6"] ?: return
    classification.allRegisters["0BDD"] ?: return
    val deviceTypeValue = classification.allRegisters["0BD6"]?.substring(2, 4) ?: return
    val specificationValue = classification.allRegisters["0BDD"]?.substring(2, 4) ?: return
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue =
        ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    var min: Double = 0.0
    var max: Double = 0.0
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        // Fixed bounds per title: 222.2-286.0 for 60Hz, 128.3-165.1 for the three
                        // low-voltage titles and 232.3-299.0 otherwise. These upper bounds match
                        // the ones in parsingValueByQUCurvVhiEnd.
                        when (item.title.zh) {
                            "60Hz" -> {
                                min = 222.2
                                max = 286.0
                            }
                            "低压50549" -> {
                                min = 128.3
                                max = 165.1
                            }
                            "低压50Hz" -> {
                                min = 128.3
                                max = 165.1
                            }
                            "低压60Hz" -> {
                                min = 128.3
                                max = 165.1
                            }
                            else -> {
                                min = 232.3
                                max = 299.0
                            }
                        }
                        (parameter.inputRanges[0] as InputRange).min = min
                        (parameter.inputRanges[0] as InputRange).max = max
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}


/**
 * 解析QU曲线 V低起始
 */
fun parsingValueByQUCurvVloStart(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    classification.allRegisters["0BD6"] ?: return
    classification.allRegisters["0BDD"] ?: return
    val deviceTypeValue = classification.allRegisters["0BD6"]?.substring(2, 4) ?: return
    val specificationValue = classification.allRegisters["0BDD"]?.substring(2, 4) ?: return
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue =
        ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    var min: Double = 0.0
    var max: Double = 0.0
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        // Bounds per title: 154.0-217.8 for 60Hz, 88.9-125.7 for the low-voltage
                        // titles and 161.0-227.7 otherwise. The lower bounds match the ones in
                        // parsingValueByQUCurvVloEnd.
                        when (item.title.zh) {
                            "60Hz" -> {
                                min = 154.0
                                max = 217.8
                            }
                            "低压50549" -> {
                                min = 88.9
                                max = 125.7
                            }
                            "低压50Hz" -> {
                                min = 88.9
                                max = 125.7
                            }
                            "低压60Hz" -> {
                                min = 88.9
                                max = 125.7
                            }
                            else -> {
                                min = 161.0
                                max = 227.7
                            }
                        }
                        (parameter.inputRanges[0] as InputRange).min = min
                        (parameter.inputRanges[0] as InputRange).max = max
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}


/**
 * 解析QU曲线 V低结束
 */
fun parsingValueByQUCurvVloEnd(classification: Classification, parameter: Parameter) {
    parameter.values.clear()
    classification.allRegisters["0BD6"] ?: return
    classification.allRegisters["0BDD"] ?: return
    classification.allRegisters["0C3A"] ?: return
    val deviceTypeValue = classification.allRegisters["0BD6"]?.substring(2, 4) ?: return
    val specificationValue = classification.allRegisters["0BDD"]?.substring(2, 4) ?: return
    // The value of register 0C3A, multiplied by ratio, becomes the upper bound, while the lower
    // bound comes from the title as in parsingValueByQUCurvVloStart.
    val QUCurvVloStartValue = classification.allRegisters["0C3A"] ?: return
    val deviceTypeIntValue = ConversionUtil.hexToDec(deviceTypeValue, false, ByteLength.BYTES_1)
    val specificationIntValue =
        ConversionUtil.hexToDec(specificationValue, false, ByteLength.BYTES_1)
    var min: Double = 0.0
    search@ for (inverterInfo in InverterInfoResose.RESOURCE_LIST) {
        for (group in inverterInfo.group) {
            if (deviceTypeIntValue >= group.start && deviceTypeIntValue <= group.end) {
                for (item in inverterInfo.items) {
                    if (specificationIntValue.toInt() == item.decCode) {
                        min = when (item.title.zh) {
                            "60Hz" -> 154.0
                            "低压50549" -> 88.9
                            "低压50Hz" -> 88.9
                            "低压60Hz" -> 88.9
                            else -> 161.0
                        }
                        (parameter.inputRanges[0] as InputRange).min = min
                        (parameter.inputRanges[0] as InputRange).max =
                            ConversionUtil.hexToDec(QUCurvVloStartValue, false, ByteLength.BYTES_2) * parameter.ratio
                        break@search
                    }
                }
            }
        }
    }
    parsingValueByNormal(classification.allRegisters, parameter)
}

/**
 * 转换QU曲线配置
 */
fun parsingHexByQUConfig(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    inputValue: String
): String {
    // The newly encoded value is first stored into the caller's allRegisters under the parameter's
    // first address, so the concatenation below picks it up in place of the old value.
    val registerAddress = parameter.registerAddresses[0]
    allRegisters[registerAddress] =
        parsingHexByNormal(allRegisters, parameter, inputValue)
    //更新需要单独刷新的寄存器
    val builder = StringBuilder()
    // The result covers all six registers 0C37..0C3C in this order, so one write sends the whole
    // curve block. Each of them must already be in the map.
    arrayListOf("0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C").forEach {
        builder.append(allRegisters[it])
    }
    return builder.toString()
}


/**
 * 解析自检配置
 */
fun parsingValueBySelfCheckCongif(
    classification: Classification,
    parameter: Parameter
) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    // The value is expanded to a binary string and the bit numbered id - 1 is tested, so a
    // parameter with id 3 reads bit 2; that bit's 0 or 1 is then matched against the option keys.
    val value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    val bit = if (ConversionUtil.isBitTrue(value, parameter.id - 1)) 1 else 0
    for (optionRange in parameter.optionRanges) {
        if (bit == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 转换自检配置
 */
fun parsingHexBySelfCheckCongif(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    // Option key 0 sends the write to register 0FBF and any other key sends it to 0FC0, by
    // overwriting the parameter's first register address. The change stays on the parameter for
    // later calls.
    if (selectOption.key == 0) {
        parameter.registerAddresses[0] = "0FBF"
    } else {
        parameter.registerAddresses[0] = "0FC0"
    }
    // The data written is the bit number id - 1 itself, not a mask, so id 3 sends 2, encoded with
    // the parameter's signedness and byte length.
    return ConversionUtil.decToHex(
        parameter.id - 1.toLong(),
        parameter.isSigned,
        parameter.byteLength
    )
}


/**
 * 解析仪表型号仪表型号_CT/仪表型号_表
 */
fun parsingValueByMeterType(
    classification: Classification,
    parameter: Parameter
) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    val value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )

    // Collects bits 8 to 11. With a 16-character binary string, index 15 - i is bit i counted from
    // the right end, and inserting at the front puts bit 11 first. If bits 11..8 are 0101, the
    // result is binary 0101, hex 5 and option key 5.
    var binsryStr = StringBuilder()
    for (i in 8 until 8 + 4) {
        binsryStr.insert(0, value.substring(15 - i, 16 - i))
    }

    val hexStr = ConversionUtil.binaryToHex(
        binsryStr.toString(),
        parameter.isSigned,
        parameter.byteLength
    )

    val intValue = ConversionUtil.hexToDec(
        hexStr,
        parameter.isSigned,
        parameter.byteLength
    ).toInt()

    for (optionRange in parameter.optionRanges) {
        if (intValue == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 转换 仪表型号仪表型号_CT/仪表型号_表
 */
fun parsingHexByMeterType(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    // Starts from the current register value so that only bits 8-11 change and all other bits are
    // written back as read.
    val fullRegisterValue = parameter.getFullRegisterValue(allRegisters)
    var value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    val selectStr = ConversionUtil.decToHex(
        selectOption.key.toLong(),
        parameter.isSigned,
        parameter.byteLength
    )
    val selectBinsryStr = ConversionUtil.hexToBinary(
        selectStr,
        parameter.isSigned,
        parameter.byteLength
    )
    // Bit i - 8 of the option key's binary form is copied into register bit i. Only key bits 0-3
    // are consulted, so any higher key bits are dropped.
    for (i in 8 until 8 + 4) {
        val isTrue = ConversionUtil.isBitTrue(selectBinsryStr, i - 8)
        value = ConversionUtil.setBitValue(value, i, isTrue)
    }
    return ConversionUtil.binaryToHex(value, parameter.isSigned, parameter.byteLength)
}


/**
 * 解析 抗反孤岛
 */
fun parsingValueByAntiMethod(
    classification: Classification,
    parameter: Parameter
) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    val value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    // Same extraction as parsingValueByMeterType but for bits 4 to 7, so bits 7..4 equal to 0011
    // give option key 3.
    var binsryStr = StringBuilder()
    for (i in 4 until 4 + 4) {
        binsryStr.insert(0, value.substring(15 - i, 16 - i))
    }
    val hexStr = ConversionUtil.binaryToHex(
        binsryStr.toString(),
        parameter.isSigned,
        parameter.byteLength
    )

    val intValue = ConversionUtil.hexToDec(
        hexStr,
        parameter.isSigned,
        parameter.byteLength
    ).toInt()

    for (optionRange in parameter.optionRanges) {
        if (intValue == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 转换 抗反孤岛
 */
fun parsingHexByAntiMethod(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    val fullRegisterValue = parameter.getFullRegisterValue(allRegisters)
    var value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    val selectStr = ConversionUtil.decToHex(
        selectOption.key.toLong(),
        parameter.isSigned,
        parameter.byteLength
    )
    val selectBinsryStr = ConversionUtil.hexToBinary(
        selectStr,
        parameter.isSigned,
        parameter.byteLength
    )
    // Copies key bits 0-3 into register bits 4-7 and leaves the rest of the register as read from
    // allRegisters.
    for (i in 4 until 4 + 4) {
        val isTrue = ConversionUtil.isBitTrue(selectBinsryStr, i - 4)
        value = ConversionUtil.setBitValue(value, i, isTrue)
    }
    return ConversionUtil.binaryToHex(value, parameter.isSigned, parameter.byteLength)
}

/**
 * 解析 启用/禁用 (Bit0~3)
 */
fun parsingValueByEnableDisable(
    classification: Classification,
    parameter: Parameter
) {
    parameter.values.clear()
    val fullRegisterValue = parameter.getFullRegisterValue(classification.allRegisters)
    val value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    var binsryStr = StringBuilder()
    // Bits 0 to 3, which are the last four characters of a 16-character binary string.
    for (i in 0 until 0 + 4) {
        binsryStr.insert(0, value.substring(15 - i, 16 - i))
    }
    val hexStr = ConversionUtil.binaryToHex(
        binsryStr.toString(),
        parameter.isSigned,
        parameter.byteLength
    )

    val intValue = ConversionUtil.hexToDec(
        hexStr,
        parameter.isSigned,
        parameter.byteLength
    ).toInt()
    for (optionRange in parameter.optionRanges) {
        if (intValue == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

/**
 * 转换 启用/禁用 (Bit0~3)
 */
fun parsingHexByEnableDisable(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    val fullRegisterValue = parameter.getFullRegisterValue(allRegisters)
    var value = ConversionUtil.hexToBinary(
        fullRegisterValue,
        parameter.isSigned,
        parameter.byteLength
    )
    val selectStr = ConversionUtil.decToHex(
        selectOption.key.toLong(),
        parameter.isSigned,
        parameter.byteLength
    )
    val selectBinsryStr = ConversionUtil.hexToBinary(
        selectStr,
        parameter.isSigned,
        parameter.byteLength
    )
    // Key bits map straight onto register bits 0-3 with no offset, and bits 4 and up keep their
    // current values.
    for (i in 0 until 0 + 4) {
        val isTrue = ConversionUtil.isBitTrue(selectBinsryStr, i)
        value = ConversionUtil.setBitValue(value, i, isTrue)
    }
    return ConversionUtil.binaryToHex(value, parameter.isSigned, parameter.byteLength)
}
