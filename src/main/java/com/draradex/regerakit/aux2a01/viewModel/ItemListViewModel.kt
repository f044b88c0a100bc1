/*
 * Extends the business-kit item list view model with aux2a01 parsers for reading items and a
 * custom write for one date-time item. Items 15 and 34 decode six 2-byte groups into a date-time.
 * Item 16 folds raw values 1 to 4 into option 1 before it looks up option text. Item 34 writes
 * through its own hex layout instead of the base setDateTimeValue. Each parser returns "--" when
 * the register data is missing or too short.
 */
package com.draradex.regerakit.aux2a01.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.getByteLength
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.sortBytesInHex
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.splitStringToArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @title Item list view model.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Keys are item codes. Codes 15 and 34 share the same date-time decoder, so reads of 34 use
     * parsingItem15 and writes use parsingHexByItem34.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        map["15"] = this::parsingItem15
        map["34"] = this::parsingItem15
        map["16"] = this::parsingItem16
        return map
    }

    /**
     * Reads six 2-byte words: year, month, day, hour, minute, second.
     */
    internal fun parsingItem15(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val strHex = getItemHexValue(allRegisters, item)
        if (strHex.isNullOrEmpty()) {
            return "--"
        }

        // It needs at least six groups, and extra groups are ignored. With fewer groups the value
        // cannot form a full date-time.
        val group = strHex.splitStringToArray(4)
        if (group.size < 6) {
            return "--"
        }

        // 当前项值为日期格式
        return combinationDateTime(
            hex2StrDec(group[0]) + item.diffInYear,
            hex2StrDec(group[1]),
            hex2StrDec(group[2]),
            hex2StrDec(group[3]),
            hex2StrDec(group[4]),
            hex2StrDec(group[5])
        )
    }

    /**
     * This decodes one group as an unsigned 2-byte value. The true argument is the same unsigned
     * flag that parsingItem16 passes from parserRuleType.
     */
    private fun hex2StrDec(hex: String): Int {
        return hexToDec(hex, true, ByteLengthType.Length2).toInt()
    }

    internal fun parsingItem16(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val strHex = getItemHexValue(allRegisters, item)
        if (strHex.isNullOrEmpty()) {
            return "--"
        }

        // Byte order is applied before decoding. Signedness and byte length come from the item's
        // parserRuleType.
        val sortStr = strHex.sortBytesInHex(item.byteOrderType)
        var intValue = hexToDec(
            sortStr,
            item.parserRuleType.isUnsigned(),
            item.parserRuleType.getByteLength()
        ).toInt()

        // Raw values 1, 2, 3 and 4 all map to option 1, so a raw 3 shows option 1's text. A 0, or
        // any value of 5 or more, is looked up as it is.
        if (intValue in 1..4) {
            intValue = 1
        }

        // The first option whose key equals the value wins. If nothing matches, the method falls
        // through to "--".
        item.options.forEach {
            if (it.key == intValue) {
                // 查找到了
                return it.value.txt
            }
        }

        return "--"
    }

    /**
     * Only item code 34 takes the custom hex path. Every other date-time item uses the base
     * behaviour.
     */
    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        if (item.itemCode == "34") {
            parsingHexByItem34(item, date)
        } else {
            super.setDateTimeValue(category, item, date)
        }
    }

    /**
     * Writes year, month, day, a zero word, hour, minute and second as 2-byte words.
     */
    private fun parsingHexByItem34(
        item: ExtensionItem,
        date: Date
    ) {
        // The log point is prepared first so that orderContent can be set on it. The logged text
        // stops at minutes, but the written value includes seconds.
        setCommonLogPoint()
        val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val strDate = mFormat.format(date)
        mLogPoint.orderContent = strDate

        // The calendar uses the default time zone, as the formatter above does.
        val calendar = Calendar.getInstance()
        calendar.time = date

        val tmpSB = StringBuilder()
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.YEAR),
                false,
                ByteLengthType.Length2
            )
        )
        // Calendar.MONTH starts at zero, so March gives 2 and is written as 3.
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.MONTH) + 1L,
                false,
                ByteLengthType.Length2
            )
        )
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.DAY_OF_MONTH),
                false,
                ByteLengthType.Length2
            )
        )
        // A zero word sits between day and hour, which makes seven words in all.
        tmpSB.append("0000")
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.HOUR_OF_DAY),
                false,
                ByteLengthType.Length2
            )
        )
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.MINUTE),
                false,
                ByteLengthType.Length2
            )
        )
        tmpSB.append(
            decToHex(
                calendar.get(Calendar.SECOND),
                false,
                ByteLengthType.Length2
            )
        )
        // All seven words go to setValue together as one hex string.
        setValue(item, tmpSB.toString())
    }

}
