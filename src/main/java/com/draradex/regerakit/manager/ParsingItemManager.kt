/*
 * Converts between raw register hex and display values for configurable items, in both directions.
 * Each parsingViewValueOf* reads the item's registers through getItemHexValue, puts the bytes in
 * order with sortBytesInHex, and decodes them using the signedness and width from isUnsigned and
 * getByteLength. Each parsingHexValueOf* encodes user input the other way and, except for the date
 * and time encoders, finishes with sortBytesInHex. When data is missing, the view side returns
 * NONE or an empty list, and some hex encoders return an empty string. Date and time text is built
 * by combinationDateTime, which pads each field with fillZeroInDateTime.
 */
package com.draradex.regerakit.manager

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.ByteOrderType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.util.asciiToHex
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import java.math.MathContext
import java.util.Calendar
import java.util.Date

/**
 * Reads the item's hex through funItemHex, which defaults to getItemHexValue and can be swapped
 * for another source. The hex is reordered, decoded as an integer and scaled by ratio. For
 * example, "04D2" as Unsigned16 decodes to 1234, and with ratio 0.1 and decimalPlace 1 it gives
 * "123.4".
 */
fun parsingViewValueOfInputNum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    funItemHex: (
        Map<String, String>,
        ExtensionItem
    ) -> String = { registers, item -> getItemHexValue(registers, item) }
): String {
    val originalHex = funItemHex(allRegisters, item)
    // The hex is empty when none of the item's addresses has an entry in allRegisters.
    if (originalHex.isEmpty()) {
        return NONE
    }
    val value = hexToDec(
        sortBytesInHex(
            originalHex,
            item.byteOrderType
        ),
        isUnsigned(item.parserRuleType),
        getByteLength(
            item.parserRuleType
        )
    )
    var result = value.toString()
    // Formatting only happens when scaling or decimals are configured. String.format without a
    // locale uses the default locale, so the decimal separator follows the device setting.
    if (item.ratio != 1.0 || item.decimalPlace > 0) {
        result = String.format("%.${item.decimalPlace}f", value * item.ratio)
    }
    return result
}

/**
 * A ratio of 0 makes BigDecimal.divide throw ArithmeticException, and this method does not catch
 * it.
 */
fun parsingHexValueOfInputNum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    inputData: Double
): String {
    // This reverses the display scaling. For example, input 123.4 with ratio 0.1 gives 1234.
    // The quotient is computed to DECIMAL128 precision, so ratios such as 0.3 that give a
    // non-terminating decimal are rounded before truncation to a whole value.
    val newHex = decToHex(
        inputData
            .toBigDecimal()
            .divide(item.ratio.toBigDecimal(), MathContext.DECIMAL128).toLong(),
        isUnsigned(item.parserRuleType),
        getByteLength(item.parserRuleType)
    )
    // Applies the same byte order the reader uses, so parsingViewValueOfInputNum decodes this hex
    // back to the same scaled value.
    return sortBytesInHex(newHex, item.byteOrderType)
}

/**
 * Decodes the reordered register bytes as ASCII. trim() then drops whitespace on both ends, so
 * padding spaces in the registers are not shown.
 */
fun parsingViewValueOfInputTxt(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): String {
    val originalHex = getItemHexValue(allRegisters, item)
    if (originalHex.isEmpty()) {
        return NONE
    }
    return hexToASCII(
        sortBytesInHex(
            originalHex,
            item.byteOrderType
        )
    ).trim()
}


/**
 * asciiToHex is given the rule's signedness and width, and the result is reordered to the item's
 * byte order like the other encoders.
 */
fun parsingHexValueOfInputTxt(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    inputData: String
): String {
    val newHex = asciiToHex(
        inputData,
        isUnsigned(item.parserRuleType),
        getByteLength(item.parserRuleType)
    )
    return sortBytesInHex(newHex, item.byteOrderType)
}

/**
 * Looks up the label of the option whose key equals the decoded value times ratio. The first
 * matching option wins, and NONE is returned when no option matches.
 */
fun parsingViewValueOfSingleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): String {
    val originalHex = getItemHexValue(allRegisters, item)
    if (originalHex.isEmpty()) {
        return NONE
    }
    val value = hexToDec(
        sortBytesInHex(
            originalHex,
            item.byteOrderType
        ),
        isUnsigned(item.parserRuleType),
        getByteLength(item.parserRuleType)
    )
    // toInt() truncates toward zero. For example, value 25 with ratio 0.1 gives 2.5, so the key is
    // 2.
    val key = (value * item.ratio).toInt()
    for (option in item.options) {
        if (option.key == key) {
            return option.value.txt
        }
    }
    return NONE
}

/**
 * Inverse of parsingViewValueOfSingleChoice: the option key is divided by ratio with plain double
 * arithmetic and truncated by toLong(). For example, key 3 with ratio 0.5 is written as 6.
 */
fun parsingHexValueOfSingleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectOption: ExtensionItemOption
): String {
    val newHex = decToHex(
        (selectOption.key / item.ratio).toLong(),
        isUnsigned(item.parserRuleType),
        getByteLength(item.parserRuleType)
    )
    return sortBytesInHex(newHex, item.byteOrderType)
}

/**
 * Returns the label of every option whose key, used as a bit index, is set in the item's value. An
 * empty list means the item has no register data.
 */
fun parsingViewValueOfMultipleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): List<String> {
    val resultArray = ArrayList<String>()
    val originalHex = getItemHexValue(allRegisters, item)
    if (originalHex.isEmpty()) {
        return resultArray
    }
    val sortHexValue = sortBytesInHex(
        originalHex, item.byteOrderType)
    var byteLength = getByteLength(item.parserRuleType)
    val allHexLength = item.currentAddresses.size * 2
    // For Binary items the width follows the address count: 1 address gives Length2, 2 give
    // Length4 and 4 give Length8. Any other count falls back to getByteLength, which returns
    // Length2 for Binary.
    if (ParserRuleType.Binary == item.parserRuleType) {
        byteLength = when (allHexLength) {
            2 -> ByteLengthType.Length2
            4 -> ByteLengthType.Length4
            8 -> ByteLengthType.Length8
            else -> getByteLength(item.parserRuleType)
        }
    }

    var filterHex = sortHexValue
    // The byte is picked after reordering, so "first byte" means the first byte of the sorted
    // value. Values other than 1 and 2 keep the whole value. If the sorted hex has fewer than 4
    // characters, substring throws, and that exception is not caught here.
    when (item.useByteType) {
        // 高八位
        1 -> filterHex = sortHexValue.substring(0, 2)
        // 低八位
        2 -> filterHex = sortHexValue.substring(2, 4)
    }


    val binary = hexToBinary(
        filterHex,
        isUnsigned(item.parserRuleType), byteLength
    )

    // The meaning of each bit index is defined by isBitValueTrue. Option keys are passed to it
    // unchanged.
    for (option in item.options) {
        if (isBitValueTrue(binary, option.key)) {
            resultArray.add(option.value.txt)
        }
    }
    return resultArray
}

/**
 * Builds the value from all-zero bits, so only the selected options end up set. Current register
 * contents are not merged in, and every unselected bit is written as 0.
 */
fun parsingHexValueOfMultipleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectionOptions: List<ExtensionItemOption>
): String {
    val byteLength = getByteLength(item.parserRuleType)
    val isUnsigned = isUnsigned(item.parserRuleType)
    // This when has no else branch, so it has to cover every ByteLengthType value. Each byte is
    // two hex zeros.
    val hexValue = when (byteLength) {
        ByteLengthType.Length1 -> "00"
        ByteLengthType.Length2 -> "0000"
        ByteLengthType.Length4 -> "00000000"
        ByteLengthType.Length8 -> "0000000000000000"
    }
    val originalBinary = hexToBinary(
        hexValue,
        isUnsigned,
        byteLength
    )
    var newBinary = originalBinary
    for (option in selectionOptions) {
        newBinary = changeBitValue(
            newBinary,
            option.key, true
        )
    }
    val newHex = binaryToHex(
        newBinary,
        isUnsigned,
        byteLength
    )
    return sortBytesInHex(newHex, item.byteOrderType)
}

/**
 * Decodes date and time fields from the reordered bytes. Each array element is one hex byte, as
 * the sortBytesInHex cases treat them.
 */
fun parsingViewValueOfDateTime(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): String {
    val originalHex = getItemHexValue(allRegisters, item)
    val sortHexArray = splitStringToArray(
        sortBytesInHex(
            originalHex,
            item.byteOrderType
        )
    )
    var twoBytesPerField = false
    // Also covers missing registers, because getItemHexValue returns an empty string in that case.
    if (sortHexArray.isEmpty()) {
        return NONE
    }
    // If there are fewer bytes than a layout indexes, the IndexOutOfBoundsException is caught and
    // NONE is returned. For example, 5 bytes for year-to-second fail this way.
    try {
        return when (item.dateTimeType) {
            DateTimeType.YearMonthDayHourMinuteSecound -> {
                // With exactly 12 bytes each field is two bytes. Otherwise bytes 0 to 5 are one
                // field each and any extra bytes are ignored. For example, a single year byte of
                // 0x18 (24) with diffInYear 2000 gives 2024.
                if (sortHexArray.size == 12) {
                    twoBytesPerField = true
                }
                val y = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[0]}${sortHexArray[1]}" else sortHexArray[0],
                    isUnsigned = true, length = ByteLengthType.Length2
                ).toInt() + item.diffInYear
                val m = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[2]}${sortHexArray[3]}" else sortHexArray[1],
                    isUnsigned = true,
                    length = ByteLengthType.Length2
                ).toInt()
                val d = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[4]}${sortHexArray[5]}" else sortHexArray[2],
                    isUnsigned = true,
                    length = ByteLengthType.Length2
                ).toInt()
                val h = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[6]}${sortHexArray[7]}" else sortHexArray[3],
                    isUnsigned = true,
                    length = ByteLengthType.Length2
                ).toInt()
                val minute = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[8]}${sortHexArray[9]}" else sortHexArray[4],
                    isUnsigned = true,
                    length = ByteLengthType.Length2
                ).toInt()
                val second = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[10]}${sortHexArray[11]}" else sortHexArray[5],
                    isUnsigned = true,
                    length = ByteLengthType.Length2
                ).toInt()
                // No range check is applied in this layout, so decoded values are shown as they
                // are, for example "2024-05-01 08:30:00".
                combinationDateTime(
                    year = y,
                    month = m,
                    day = d,
                    hour = h,
                    minute = minute,
                    second = second
                )
            }
            // With 4 bytes each field is two bytes; otherwise the first two bytes are hour and
            // minute. For example, 0x08 0x1E gives "08:30", while an hour above 23 or a minute
            // above 59 gives NONE.
            DateTimeType.HourMinute -> {
                if (sortHexArray.size == 4) {
                    twoBytesPerField = true
                }
                val h1 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[0]}${sortHexArray[1]}" else sortHexArray[0],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                val m1 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[2]}${sortHexArray[3]}" else sortHexArray[1],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                if (h1 > 23 || m1 > 59) {
                    NONE
                } else {
                    combinationDateTime(hour = h1, minute = m1)
                }
            }
            // With 8 bytes each of the four fields is two bytes; otherwise four single bytes are
            // read. For example, 08 1E 11 2D gives "08:30-17:45". If either time is out of range,
            // the result is NONE.
            DateTimeType.TimeQuantum -> {
                if (sortHexArray.size == 8) {
                    twoBytesPerField = true
                }
                val h1 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[0]}${sortHexArray[1]}" else sortHexArray[0],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                val m1 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[2]}${sortHexArray[3]}" else sortHexArray[1],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                val h2 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[4]}${sortHexArray[5]}" else sortHexArray[2],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                val m2 = hexToDec(
                    if (twoBytesPerField) "${sortHexArray[6]}${sortHexArray[7]}" else sortHexArray[3],
                    isUnsigned = true, length = ByteLengthType.Length1
                ).toInt()
                if (h1 > 23 || m1 > 59 || h2 > 23 || m2 > 59) {
                    NONE
                } else {
                    combinationDateTime(
                        hour = h1,
                        minute = m1
                    ) + "-" + combinationDateTime(hour = h2, minute = m2)
                }
            }
            else -> NONE
        }
    } catch (e: IndexOutOfBoundsException) {
        return NONE
    }
}

/**
 * Encodes a Date using Calendar's default time zone. Field width comes from the address count, and
 * the hex is not passed through sortBytesInHex.
 */
fun parsingHexValueOfDateTime(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    date: Date
): String {
    val c = Calendar.getInstance()
    c.time = date

    try {
        return when (item.dateTimeType) {
            DateTimeType.YearMonthDayHourMinuteSecound -> {
                // 3 addresses give one byte per field (6 bytes total) and 6 addresses give two
                // bytes per field. For example, the year 2024 with diffInYear 2000 in one byte is
                // "18".
                val length =
                    when (item.currentAddresses.size) {
                        3 -> {
                            ByteLengthType.Length1
                        }
                        6 -> {
                            ByteLengthType.Length2
                        }
                        // 不支持的寄存器数量
                        else -> {
                            ByteLengthType.Length8
                        }
                    }
                // Length8 serves only as the marker for an unsupported address count, which yields
                // an empty string.
                if (length == ByteLengthType.Length8) {
                    return ""
                }
                decToHex(
                    c.get(Calendar.YEAR).toLong() - item.diffInYear,
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.MONTH) + 1.toLong(),
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.DAY_OF_MONTH).toLong(),
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.HOUR_OF_DAY).toLong(),
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.MINUTE).toLong(),
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.SECOND).toLong(),
                    isUnsigned = true,
                    length = length
                )
            }
            // 1 address gives one byte each for hour and minute, and 2 addresses give two bytes
            // each. Any other count returns an empty string.
            DateTimeType.HourMinute -> {
                val length =
                    when (item.currentAddresses.size) {
                        1 -> {
                            ByteLengthType.Length1
                        }
                        2 -> {
                            ByteLengthType.Length2
                        }
                        // 不支持的寄存器数量
                        else -> {
                            ByteLengthType.Length8
                        }
                    }
                if (length == ByteLengthType.Length8) {
                    return ""
                }
                decToHex(
                    c.get(Calendar.HOUR_OF_DAY).toLong(),
                    isUnsigned = true,
                    length = length
                ) + decToHex(
                    c.get(Calendar.MINUTE).toLong(),
                    isUnsigned = true,
                    length = length
                )
            }
            else -> ""
        }
    } catch (e: IndexOutOfBoundsException) {
        return ""
    }
}

/**
 * Concatenates the start and end times in the same field layout that parsingViewValueOfDateTime
 * reads for TimeQuantum.
 */
fun parsingHexValueOfTimeQuantum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    startTime: Date,
    endTime: Date
): String {
    try {
        return timeToHex(startTime, item) + timeToHex(endTime, item)
    } catch (e: IndexOutOfBoundsException) {
        return ""
    }
}

/**
 * 2 addresses give one byte per field and 4 addresses give two. With any other count, both times
 * return an empty string, so the combined result is empty.
 */
private fun timeToHex(time: Date, item: ExtensionItem): String {
    val length =
        when (item.currentAddresses.size) {
            2 -> {
                ByteLengthType.Length1
            }
            4 -> {
                ByteLengthType.Length2
            }
            // 不支持的寄存器数量
            else -> {
                ByteLengthType.Length8
            }
        }
    if (length == ByteLengthType.Length8) {
        return ""
    }
    val c = Calendar.getInstance()
    c.time = time
    return decToHex(c.get(Calendar.HOUR_OF_DAY).toLong(), isUnsigned = true, length = length) +
            decToHex(c.get(Calendar.MINUTE).toLong(), isUnsigned = true, length = length)
}

/**
 * An on/off value is displayed the same way as a single choice: the decoded value times ratio is
 * matched against option keys.
 */
fun parsingViewValueOfOnOff(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): String {
    return parsingViewValueOfSingleChoice(allRegisters, item)
}

/**
 * options[0] is the off value and options[1] is the on value, so the item needs at least two
 * options or indexing throws. The key is written as it is, without dividing by ratio.
 */
fun parsingHexValueOfOnOff(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    on: Boolean
): String {
    val newHex = decToHex(
        when (on) {
            true -> item.options[1]
            false -> item.options[0]
        }.key.toLong(),
        isUnsigned = isUnsigned(item.parserRuleType),
        length = getByteLength(item.parserRuleType)
    )
    return sortBytesInHex(newHex, item.byteOrderType)
}

/**
 * Each field set to -1 is left out. Every present field is followed by its separator, and the one
 * trailing separator is then removed. For example, hour 8 and minute 5 build "08:05:", which
 * becomes "08:05".
 */
fun combinationDateTime(
    year: Int = -1,
    month: Int = -1,
    day: Int = -1,
    hour: Int = -1,
    minute: Int = -1,
    second: Int = -1
): String {
    val builder = StringBuilder()
    if (year > -1) {
        builder.append(fillZeroInDateTime(year))
        builder.append("-")
    }
    if (month > -1) {
        builder.append(fillZeroInDateTime(month))
        builder.append("-")
    }
    if (day > -1) {
        builder.append(fillZeroInDateTime(day))
        builder.append(" ")
    }
    if (hour > -1) {
        builder.append(fillZeroInDateTime(hour))
        builder.append(":")
    }
    if (minute > -1) {
        builder.append(fillZeroInDateTime(minute))
        builder.append(":")
    }
    if (second > -1) {
        builder.append(fillZeroInDateTime(second))
    }
    var result = builder.toString()
    if (result.endsWith("-") || result.endsWith(":") || result.endsWith(" ")) {
        result = result.substring(0, result.length - 1)
    }
    return result
}

/**
 * Joins register values in currentAddresses order. Missing addresses add nothing, so the result
 * can be shorter than expected or empty.
 */
fun getItemHexValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem
): String {
    val strBuilder = StringBuilder()
    item.currentAddresses.forEach {
        strBuilder.append(allRegisters[it] ?: "")
    }
    return strBuilder.toString()
}

/**
 * 根据字节顺序排序
 */
fun sortBytesInHex(hex: String, byteOrderType: ByteOrderType): String {
    // When the byte count does not fit the chosen order, the hex is returned unchanged. For
    // example, LowToHigh16 with four bytes stays as it is.
    var result = hex
    val hexArray = splitStringToArray(hex)
    when (byteOrderType) {
        /*
        * 00 11         原始数据
        * 11 00         排序后
        * */
        ByteOrderType.LowToHigh16 -> {
            if (hexArray.size == 2) {
                result = hexArray[1] + hexArray[0]
            }
        }

        /*
        * 00 11 22 33   原始数据  32 bit
        * 22 33 00 11   排序后
        * */
        ByteOrderType.LowToHigh32AndHighToLow16 -> {
            // Only the first four bytes are used, so input longer than four bytes is shortened to
            // four.
            if (hexArray.size >= 4) {
                result = hexArray[2] + hexArray[3] + hexArray[0] + hexArray[1]
            }
        }

        /*
        * 00 11 22 33 44 55 66 77   原始数据  64 bit
        * 77 66 55 44 33 22 11 00   排序后
        * */
        ByteOrderType.LowToHigh32AndLowToHigh16 -> {
            if (hexArray.size >= 4) {
                // Exactly four bytes are reversed; longer input is reversed as a whole, so eight
                // bytes come out fully reversed.
                result = if (hexArray.size == 4) {
                    // 32 bit
                    hexArray[3] + hexArray[2] + hexArray[1] + hexArray[0]
                } else {
                    // 64 bit
                    hexArray.reversed().joinToString("")
                }
            }
        }
        /*
        * 00 11 22 33   原始数据 32 bit
        * 11 00 33 22   排序后
        * */
        ByteOrderType.HighToLow32AndLowToHigh16 -> {
            // Swaps the bytes inside each 16-bit half and keeps the order of the halves. Other
            // byte counts are left unchanged.
            if (hexArray.size == 4) {
                result = hexArray[1] + hexArray[0] + hexArray[3] + hexArray[2]
            }
        }
        else -> {}
    }
    return result
}

/**
 * Only Signed8, Signed16 and Signed32 are signed. Every other rule, including Binary, is decoded
 * as unsigned.
 */
fun isUnsigned(parserRuleType: ParserRuleType): Boolean {
    var unsigned = true
    when (parserRuleType) {
        ParserRuleType.Signed8 -> unsigned = false
        ParserRuleType.Signed16 -> unsigned = false
        ParserRuleType.Signed32 -> unsigned = false
        else -> {
        }
    }
    return unsigned
}

/**
 * Rules not listed here, such as Binary, default to two bytes.
 */
fun getByteLength(parserRuleType: ParserRuleType): ByteLengthType {
    return when (parserRuleType) {
        ParserRuleType.Unsigned8 -> {
            ByteLengthType.Length1
        }
        ParserRuleType.Signed8 -> {
            ByteLengthType.Length1
        }
        ParserRuleType.Unsigned16 -> {
            ByteLengthType.Length2
        }
        ParserRuleType.Signed16 -> {
            ByteLengthType.Length2
        }
        ParserRuleType.Unsigned32 -> {
            ByteLengthType.Length4
        }
        ParserRuleType.Signed32 -> {
            ByteLengthType.Length4
        }
        else -> {
            ByteLengthType.Length2
        }
    }
}

/**
 * Pads only values below 10. For example, 7 becomes "07", while -5 becomes "0-5".
 */
fun fillZeroInDateTime(value: Int): String {
    if (value < 10) {
        return "0$value"
    }
    return value.toString()
}

/**
 * Placeholder text shown when an item has no value to display.
 */
const val NONE = "--"

/*
 * The same helpers called on their first argument, e.g. allRegisters.getItemHexValue(item).
 */
@JvmName("getItemHexValueExtension")
fun Map<String, String>.getItemHexValue(item: ExtensionItem) = getItemHexValue(this, item)

@JvmName("sortBytesInHexExtension")
fun String.sortBytesInHex(byteOrderType: ByteOrderType) = sortBytesInHex(this, byteOrderType)

@JvmName("isUnsignedExtension")
fun ParserRuleType.isUnsigned() = isUnsigned(this)

@JvmName("getByteLengthExtension")
fun ParserRuleType.getByteLength() = getByteLength(this)

@JvmName("fillZeroInDateTimeExtension")
fun Int.fillZeroInDateTime() = fillZeroInDateTime(this)
