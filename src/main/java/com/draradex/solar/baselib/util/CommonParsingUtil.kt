/*
 * Turns the raw hex register contents of a Parameter into display strings, and turns user input
 * back into hex for writing. parsingValues empties parameter.values and picks a parser by the
 * interaction kind. Normal values are decoded as ASCII text or as a scaled, formatted number.
 * Single choice matches the decimal value to an option key, multiple choice tests one bit per
 * option, and time reads bytes as year after 2000, month, day, hour, minute and second. Each
 * parsingHexBy function is the write-side partner and builds hex through ConversionUtil using the
 * parameter's signedness and byte length.
 */
package com.draradex.solar.baselib.util

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/*
 * 公共的解析（数值+名称）处理
 */

/**
 * 解析数据，数值列表，二进制转换
 */
fun parsingValues(
    classification: Classification,
    parameter: Parameter
) {
    // Cleared first so each call replaces earlier results; the parsers only append, and an
    // interaction outside the listed kinds leaves the list empty.
    parameter.values.clear()
    val allRegisters = classification.allRegisters

    when (parameter.interaction) {
        Interaction.NORMAL, Interaction.NORMAL_READ, Interaction.NORMAL_WRITE -> {
            parsingValueByNormal(allRegisters, parameter)
        }
        Interaction.SINGLE_CHOICE, Interaction.SINGLE_CHOICE_READ, Interaction.SINGLE_CHOICE_WRITE -> {
            parsingValueBySingleChoice(allRegisters, parameter)
        }
        Interaction.MULTIPLE_CHOICE, Interaction.MULTIPLE_CHOICE_READ, Interaction.MULTIPLE_CHOICE_WRITE -> {
            parsingValuesByMultipleChoice(allRegisters, parameter)
        }
        Interaction.TIME, Interaction.TIME_READ, Interaction.TIME_WRITE -> {
            parsingValueByTime(allRegisters, parameter)
        }
        else -> {
        }
    }
}

//解析普通的参数代码
fun parsingValueByNormal(claRegisters: HashMap<String, String>, parameter: Parameter) {
    //参数对应寄存器的完整数值
    val fullRegisterValue = parameter.getFullRegisterValue(claRegisters)
    // ASCII parameters skip scaling entirely, and unlike the numeric branch the unit is not
    // appended.
    if (parameter.parserRule == ParserRule.ASCII) {
        parameter.values.add(ConversionUtil.hexToTxt(fullRegisterValue))
    } else {
        val fullRegisterDecValue = parameter.getFullRegisterDecValue(fullRegisterValue)
        // Without a ratio or decimal places the plain integer is shown, e.g. 1234 with unit "V"
        // gives "1234V".
        var valueBeforeSwitch = fullRegisterDecValue.toString()
        //有换算率或小数位数时，按照小数位数格式化
        if (parameter.ratio != 1.0 || parameter.decimalPlace > 0) {
            val doubleValue = fullRegisterDecValue * parameter.ratio
            // Example: raw 2305 with ratio 0.1 and decimalPlace 1 gives "230.5"; with decimalPlace
            // 0 the same product is formatted to a whole number.
            valueBeforeSwitch = String.format("%." + parameter.decimalPlace + "f", doubleValue)
        }

        parameter.values.add(valueBeforeSwitch + parameter.unit)
    }
}

//将普通参数的输入值转换成十六进制
fun parsingHexByNormal(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    inputValue: String
): String {
    // ASCII text is written as its characters, padded with zero bytes to the registers' width.
    if (parameter.parserRule == ParserRule.ASCII) {
        // Each register is four hex digits, so two registers pad to eight characters; longer text
        // is not cut.
        return ConversionUtil.bytesToHex(inputValue.toByteArray()).padEnd(parameter.registerAddresses.size * 4, '0')
    }
    // Input that is not a number prints the stack trace and yields an empty string instead of
    // throwing.
    return try {
        val d = inputValue.toDouble()
        // Dividing by ratio undoes the scaling applied when parsing; the division truncates any
        // fraction, e.g. "230.57" with ratio 0.1 becomes 2305.
        val dec = BigDecimal.valueOf(d).divide(BigDecimal.valueOf(parameter.ratio), 0, RoundingMode.DOWN)
        // Negative input is masked to the register width only when isSigned is set; see decToHex.
        ConversionUtil.decToHex(dec.toLong(), parameter.isSigned, parameter.byteLength)
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        ""
    }
}

//解析单项选择类型的参数代码（一个十进制数）
fun parsingValueBySingleChoice(
    claRegisters: HashMap<String, String>,
    parameter: Parameter
) {
    //转换成十进制数字比对
    val dec = parameter.getFullRegisterDecValue(parameter.getFullRegisterValue(claRegisters))

    // Only the first option whose key equals the value is used; if none matches, values stays
    // empty.
    for (optionRange in parameter.optionRanges) {
        if (dec.toInt() == optionRange.key) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
            break
        }
    }
}

//将单项选择类型的选中项转换成十六进制
fun parsingHexBySingleChoice(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    // The option key is itself the register value, so writing is just that key as hex at the
    // parameter's width.
    return ConversionUtil.decToHex(selectOption.key.toLong(), parameter.isSigned, parameter.byteLength)
}

//解析多项选择-多个选项的参数代码（使用二进制数对比）
private fun parsingValuesByMultipleChoice(
    claRegisters: HashMap<String, String>,
    parameter: Parameter
) {
    //转换成二进制，进行比较
    val fullRegisterValue = parameter.getFullRegisterValue(claRegisters)
    // The bit string is padded to the full width, so option keys act as bit positions counted from
    // the least significant bit.
    val binary = ConversionUtil.hexToBinary(fullRegisterValue, parameter.isSigned, parameter.byteLength)

    for (optionRange in parameter.optionRanges) {
        // Unlike single choice, every set bit adds its option; keys beyond the bit string's width
        // count as unset.
        if (ConversionUtil.isBitTrue(binary, optionRange.key)) {
            parameter.values.add(optionRange.value.txt + parameter.unit)
        }
    }
}

//解析多项选择类型的参数代码
fun parsingHexByMultipleChoice(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOptions: ArrayList<OptionRange>
): String {
    // Starting from all zero bits means unselected options are written as 0 rather than kept from
    // the current register value.
    var binary = ConversionUtil.hexToBinary("0000", parameter.isSigned, parameter.byteLength)
    //将每个选中项对应的位设置为1
    for (optionRange in selectOptions) {
        // A key outside the bit width leaves the string unchanged, so that option is not written.
        binary = ConversionUtil.setBitValue(binary, optionRange.key, true)
    }
    return ConversionUtil.binaryToHex(binary, parameter.isSigned, parameter.byteLength)
}

//解析日期类型的参数代码
private fun parsingValueByTime(
    claRegisters: HashMap<String, String>,
    parameter: Parameter
) {
    // A null register value leaves values empty.
    val fullRegisterValue = parameter.getFullRegisterValue(claRegisters) ?: return
    val arraySize = fullRegisterValue.length / 2
    // Fewer than six bytes cannot fill a date and time, so nothing is added.
    if (arraySize < 6) {
        return
    }
    val array = Array(arraySize) { "" }
    for (i in 0 until arraySize) {
        array[i] = fullRegisterValue.substring(i * 2, i * 2 + 2)
    }
    val stringBuilder = StringBuilder()
    for (i in 0 until arraySize) {
        // Each byte is read unsigned, giving 0 to 255.
        var dec: Long = ConversionUtil.hexToDec(array[i], false, ByteLength.BYTES_1)
        if (i == 0) {
            // Only the first byte is a year offset, e.g. 0x18 becomes 24 + 2000 = 2024.
            dec += 2000
        }
        // These separators build yyyy-MM-dd HH:mm:ss; any byte after the sixth is appended with no
        // separator.
        val separator = when (i) {
            0, 1 -> {
                "-"
            }
            2 -> {
                " "
            }
            3, 4 -> {
                ":"
            }
            else -> {
                ""
            }
        }
        stringBuilder.append(fillTime(dec)).append(separator)
    }
    parameter.values.add(stringBuilder.toString())
}
/**
 * 小于十的数字，前面填充0(占位使用)
 */
fun fillTime(value: Long): String {
    // Pads a one-digit value so every date and time field has two digits, e.g. 5 becomes "05".
    return if (value < 10) {
        "0$value"
    } else {
        value.toString()
    }
}

fun parsingHexByTime(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    time: Date
): String {
    // Calendar.getInstance() uses the default time zone, so the fields are local time;
    // Calendar.MONTH counts from zero, hence the +1 below.
    val calendar = Calendar.getInstance()
    calendar.time = time
    // The reverse of parsingValueByTime: one byte each for the year after 2000, month, day, hour,
    // minute and second, e.g. 2024-05-01 12:30:45 gives "1805010C1E2D".
    return arrayOf(
        calendar[Calendar.YEAR] - 2000, calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE],
        calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND]
    ).joinToString("") { ConversionUtil.decToHex(it.toLong(), false, ByteLength.BYTES_1) }
}
