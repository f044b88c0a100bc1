/*
 * Serializable description of one configurable item: its code, localized title, register
 * addresses, how raw values are parsed, ordered and scaled, and how the user enters a value.
 * Fields under an interaction-type comment belong to that input mode: input ranges for numeric
 * input, options for multi-option choice, and date-time type with a year offset for date-time
 * input.
 */
package com.draradex.regerakit.entity.item

import com.draradex.regerakit.constant.ByteOrderType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.constant.ReadWriteType

import java.io.Serializable

open class ExtensionItem : Serializable {

    val specialParser = false
    lateinit var itemCode: String
    lateinit var title: ExtensionTitle
    var useByteType = 0
    var readWriteType = ReadWriteType.ReadAndWrite
    val interactionType = InteractionType.InputNum
    var parserRuleType = ParserRuleType.Unsigned16
    var byteOrderType = ByteOrderType.HighToLow16
    var ratio: Double = 1.0
    var unit: String = ""
    /**
     * The address lists are val, so their contents can change but the list references cannot be
     * replaced.
     */
    val currentAddresses = ArrayList<String>()
    val auxiliaryAddresses = ArrayList<String>()
    val defaultShow = true

    // interactionType = InputNum
    val inputRanges = ArrayList<ExtensionItemInputRange>()

    // interactionType = MultiOption
    val options = ArrayList<ExtensionItemOption>()

    var decimalPlace = 0

    // interactionType = DateTime
    var dateTimeType = DateTimeType.YearMonthDayHourMinuteSecound
    var diffInYear = 2000


    val commands = ArrayList<ExtensionCommandAction>()

    val viewValues = ArrayList<String>()
}
