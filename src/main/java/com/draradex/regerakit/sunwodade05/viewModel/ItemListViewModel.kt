/*
 * Customises an item-list view model so that register values become display text and user edits
 * become Modbus writes, with most handled items carrying their value in a single low byte. On
 * read, the base class is given a map from item code to parser, and parsingLowHex turns the low
 * byte into an option label or a scaled number. On write, setInputNumValue and
 * setSingleChoiceValue route matching codes to helpers that build a "00" high byte plus a one-byte
 * value and pass it to setValue. The two encapsulate methods build De05SendModbus requests from
 * the command and address lists of a category or item.
 */
package com.draradex.regerakit.sunwodade05.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.sortBytesInHex
import com.draradex.regerakit.sunwodade05.De05SendModbus
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.splitStringToArray
import java.math.BigDecimal
import java.math.MathContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Item codes not handled by the overrides below are passed on to the parent view model.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Keys are item codes as strings, and every entry here points to parsingLowHex; a code missing
     * from the map gets no parser from this table.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, ((allRegisters: HashMap<String, String>, item: ExtensionItem) -> String)> {
        val map = HashMap<String, ((allRegisters: HashMap<String, String>, item: ExtensionItem) -> String)>()
        // ::parsingLowHex and this::parsingLowHex are the same bound reference, so code "1" is
        // parsed exactly like the rest.
        map["1"] = ::parsingLowHex
        map["7"] = this::parsingLowHex
        map["9"] = this::parsingLowHex
        map["17"] = this::parsingLowHex
        map["18"] = this::parsingLowHex
        map["19"] = this::parsingLowHex
        map["20"] = this::parsingLowHex
        map["21"] = this::parsingLowHex
        map["22"] = this::parsingLowHex
        map["23"] = this::parsingLowHex
        map["24"] = this::parsingLowHex
        map["25"] = this::parsingLowHex
        map["26"] = this::parsingLowHex
        map["27"] = this::parsingLowHex
        map["28"] = this::parsingLowHex
        map["29"] = this::parsingLowHex
        map["30"] = this::parsingLowHex
        map["31"] = this::parsingLowHex
        map["32"] = this::parsingLowHex
        map["33"] = this::parsingLowHex
        map["34"] = this::parsingLowHex
        map["35"] = this::parsingLowHex
        map["36"] = this::parsingLowHex
        map["37"] = this::parsingLowHex
        map["38"] = this::parsingLowHex
        map["39"] = this::parsingLowHex
        map["40"] = this::parsingLowHex
        map["41"] = this::parsingLowHex
        map["42"] = this::parsingLowHex
        map["43"] = this::parsingLowHex
        map["44"] = this::parsingLowHex
        map["45"] = this::parsingLowHex
        map["46"] = this::parsingLowHex
        map["47"] = this::parsingLowHex
        map["48"] = this::parsingLowHex
        map["49"] = this::parsingLowHex
        map["50"] = this::parsingLowHex
        map["51"] = this::parsingLowHex
        map["52"] = this::parsingLowHex
        map["53"] = this::parsingLowHex
        map["54"] = this::parsingLowHex
        map["55"] = this::parsingLowHex
        map["58"] = this::parsingLowHex
        map["59"] = this::parsingLowHex
        map["60"] = this::parsingLowHex
        map["76"] = this::parsingLowHex
        map["78"] = this::parsingLowHex
        map["82"] = this::parsingLowHex
        map["83"] = this::parsingLowHex
        map["87"] = this::parsingLowHex
        map["91"] = this::parsingLowHex
        map["93"] = this::parsingLowHex
        map["95"] = this::parsingLowHex
        map["100"] = this::parsingLowHex
        map["105"] = this::parsingLowHex
        map["106"] = this::parsingLowHex
        map["107"] = this::parsingLowHex
        map["160"] = this::parsingLowHex
        map["161"] = this::parsingLowHex

        return map
    }


    /**
     * Returns "--" when the register value is empty or splits into fewer than two parts; otherwise
     * it uses only the second part.
     */
    private fun parsingLowHex(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val hexValue = allRegisters.getItemHexValue(item)
        if (hexValue.isNotEmpty()) {
            val byteValues = splitStringToArray(hexValue)
            // A value with a single part has no low byte to read, so it is shown as unread rather
            // than guessed.
            if (byteValues.size < 2) {
                return result
            }
            //取低8位,忽略高8位
            val targetValue =
                byteValues[1].hexToDec(
                    item.parserRuleType.isUnsigned(),
                    ByteLengthType.Length1
                )
            // For single-choice items the low byte is matched against the option keys; if no key
            // matches, the text stays "--".
            result = if (item.interactionType == InteractionType.SingleChoice) {
                var selectOption = "--"
                item.options.firstOrNull { option -> option.key == targetValue.toInt() }
                    ?.let { selectOption = it.value.txt }
                selectOption
            } else {
                var value = targetValue.toString()
                // Raw integer text is kept only when the ratio is exactly 1.0 and decimalPlace is
                // 0; for example, a low byte of 250 with ratio 0.1 and one decimal place gives
                // "25.0".
                if (item.ratio != 1.0 || item.decimalPlace > 0) {
                    // The pattern is built from decimalPlace at run time, and format uses the
                    // default locale, so the decimal separator follows the device settings.
                    value = "%.${item.decimalPlace}f".format(targetValue * item.ratio)
                }
                value
            }
        }
        return result
    }


    /**
     * 时间戳
     */
    private fun parsingTimestamp(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val hexValue = allRegisters.getItemHexValue(item)
        if (hexValue.isNotEmpty()) {
            // The value is read as a signed four-byte number of seconds and scaled to milliseconds
            // for Date.
            val timestamp = hexValue.hexToDec(true, ByteLengthType.Length4)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // SimpleDateFormat uses the default time zone, so the same register shows different
            // local times on devices in different zones.
            result = format.format(Date(timestamp * 1000L))
        }
        return result
    }

    /**
     * 版本号
     */
    private fun parsingVersion(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        var result = "--"
        val hexValue = allRegisters.getItemHexValue(item)
        if (hexValue.isNotEmpty()) {
            // A value "0102" becomes "01.02", then loses one leading zero to give "1.02", and is
            // returned as "V1.02"; only one leading '0' is ever removed.
            val sb = StringBuilder(hexValue)
            sb.insert(2,'.')
            if (sb.startsWith("0")) {
                sb.replace(0,1,"")
            }
            sb.insert(0,'V')
            result = sb.toString()
        }
        return result
    }

    override fun encapsulateReadModbus(category: TabCategory): SendModbus {
        // commandGroupIndex is state held by the parent class and must be a valid index into this
        // category's commands, or the lookup throws.
        val command = category.commands[commandGroupIndex]
        return De05SendModbus(command.readCode.value, command.startAddress, command.endAddress)
    }

    override fun encapsulateWriteModbus(item: ExtensionItem, hex: String): SendModbus {
        // The first command and the first and last current addresses give the write range, so both
        // lists must be non-empty.
        val command = item.commands[0]
        val startOrder = item.currentAddresses[0]
        val endOrder = item.currentAddresses[item.currentAddresses.size - 1]
        return De05SendModbus(command.writeCode.value, startOrder, endOrder, hex)
    }

    /**
     * Codes listed here are written through parsingLowHex7, and every other code goes to the
     * parent class; "1" is handled in setSingleChoiceValue instead.
     */
    override fun setInputNumValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "7", "9", "17", "18"
            -> parsingLowHex7(category, item, inputValue)

            "19", "20", "21", "22",
            "23", "24", "25", "26",
            "27", "28", "29", "30",
            "31", "32", "33", "34",
            "35", "36", "37", "38",
            "39", "40", "41", "42",
            "43", "44", "45", "46",
            "47", "48", "49", "50",
            "51", "52"
            -> parsingLowHex7(category, item, inputValue)

            "53", "54", "55", "58", "59", "60"
            -> parsingLowHex7(category, item, inputValue)

            "76", "78", "82", "83", "87", "91"
            -> parsingLowHex7(category, item, inputValue)

            "93", "95"
            -> parsingLowHex7(category, item, inputValue)

            "160", "161"
            -> parsingLowHex7(category, item, inputValue)

            else -> super.setInputNumValue(category, item, inputValue)
        }
    }

    private fun parsingLowHex7(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        // The high byte is always written as "00" and only the low byte carries the value,
        // mirroring the read side, which ignores the high byte. The quotient is taken to
        // DECIMAL128 precision, and toLong then drops any fraction;
        // with ratio 0.1, an input of "25" gives 250, and the low byte becomes whatever decToHex
        // produces for 250 at one byte.
        val newHexValue = "00" + BigDecimal.valueOf(inputValue.toDouble())
            .divide(BigDecimal.valueOf(item.ratio), MathContext.DECIMAL128)
            .toLong().decToHex(item.parserRuleType.isUnsigned(), ByteLengthType.Length1)

        // The four-character hex built above is handed to the parent's setValue.
        setValue(item,newHexValue)
    }

    override fun setSingleChoiceValue(category: TabCategory,
                                      item: ExtensionItem,
                                      selectOption: ExtensionItemOption) {

        // Only code "1" gets the low-byte write; every other single-choice item uses the parent
        // behaviour.
        when (item.itemCode) {
            "1",-> parsingLowHex1(category,item, selectOption)
            else -> super.setSingleChoiceValue(category, item, selectOption)
        }
    }

    private fun parsingLowHex1(category: TabCategory,
                               item: ExtensionItem,
                               selectOption: ExtensionItemOption) {
        // The key is divided by the ratio as a Double and truncated by toLong, and sortBytesInHex
        // applies only to the one-byte result before "00" is put in front. With ratio 0, the
        // division gives Infinity and toLong turns it into Long.MAX_VALUE.
        val newHexValue = "00" + (selectOption.key / item.ratio).toLong().decToHex(item.parserRuleType.isUnsigned(),ByteLengthType.Length1)
            .sortBytesInHex(item.byteOrderType)

        setValue(item,newHexValue)
    }
}
