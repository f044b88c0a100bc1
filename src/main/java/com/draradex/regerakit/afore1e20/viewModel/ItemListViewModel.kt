/*
 * Decodes device register values into display text for a settings item list, and encodes user
 * edits back into register hex. Reads go through the code-keyed map from specialParsingItemsOfRead
 * to the parsing methods, which fetch an item's hex with getItemHexValue and return option text,
 * numbers, dates or "--". Writes arrive through the overridden set...Value hooks, which log
 * through mLogPoint, build a new hex string and pass it to setValue. Many values pack several
 * fields into one word, so most writers read the old value and replace only their own byte or bit.
 * refreshItemListValue filters the first tab's items by register flags of selectCategory and
 * publishes the result to itemListValueLiveData.
 */
package com.draradex.regerakit.afore1e20.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e20.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingHexValueOfInputNum
import com.draradex.regerakit.manager.parsingHexValueOfSingleChoice
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Extends the base view model of the same name from another package; each override routes selected
 * item codes to local encoders and passes every other code to super.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Full option list of item 199, copied on its first read. parsingTime199 narrows item.options
     * on every read, so each filter has to start from this copy; otherwise options removed by an
     * earlier, narrower filter could not come back.
     */
    private val options198 = ArrayList<ExtensionItemOption>()

    /**
     * Full option list of item 120, filled only while empty, so it keeps the list seen on the
     * first read for the life of this view model; parsingItem120 filters from it each time.
     */
    private val options120 = ArrayList<ExtensionItemOption>()

    /**
     * Built by setInverCharacterItem from registers 0034 and 0035. Both readers call that method
     * first, because reading this lateinit field before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem

    /**
     * Builds a new map on each call, keyed by item code string; each value takes the register map
     * and the item and returns the text to show. Every closure is given this instance, and the
     * parsing methods below are internal so code in the same module can call them.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val specialParsingItems = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        specialParsingItems["1"] = ItemListViewModelSpecialParsingItemsOfReadClosure(this)
        specialParsingItems["44"] = ItemListViewModelSpecialParsingItemsOfReadClosure2(this)
        specialParsingItems["120"] = ItemListViewModelSpecialParsingItemsOfReadClosure3(this)
        specialParsingItems["167"] = ItemListViewModelSpecialParsingItemsOfReadClosure4(this)
        specialParsingItems["148"] = ItemListViewModelSpecialParsingItemsOfReadClosure5(this)
        specialParsingItems["149"] = ItemListViewModelSpecialParsingItemsOfReadClosure6(this)
        specialParsingItems["150"] = ItemListViewModelSpecialParsingItemsOfReadClosure7(this)
        specialParsingItems["151"] = ItemListViewModelSpecialParsingItemsOfReadClosure8(this)
        specialParsingItems["152"] = ItemListViewModelSpecialParsingItemsOfReadClosure9(this)
        specialParsingItems["156"] = ItemListViewModelSpecialParsingItemsOfReadClosure10(this)
        specialParsingItems["173"] = ItemListViewModelSpecialParsingItemsOfReadClosure11(this)
        specialParsingItems["190"] = ItemListViewModelSpecialParsingItemsOfReadClosure12(this)
        specialParsingItems["191"] = ItemListViewModelSpecialParsingItemsOfReadClosure13(this)
        specialParsingItems["192"] = ItemListViewModelSpecialParsingItemsOfReadClosure14(this)
        specialParsingItems["193"] = ItemListViewModelSpecialParsingItemsOfReadClosure15(this)
        specialParsingItems["198"] = ItemListViewModelSpecialParsingItemsOfReadClosure16(this)
        specialParsingItems["199"] = ItemListViewModelSpecialParsingItemsOfReadClosure17(this)
        specialParsingItems["202"] = ItemListViewModelSpecialParsingItemsOfReadClosure18(this)
        specialParsingItems["210"] = ItemListViewModelSpecialParsingItemsOfReadClosure19(this)
        specialParsingItems["222"] = ItemListViewModelSpecialParsingItemsOfReadClosure20(this)
        specialParsingItems["233"] = ItemListViewModelSpecialParsingItemsOfReadClosure21(this)
        specialParsingItems["244"] = ItemListViewModelSpecialParsingItemsOfReadClosure22(this)
        specialParsingItems["255"] = ItemListViewModelSpecialParsingItemsOfReadClosure23(this)
        specialParsingItems["266"] = ItemListViewModelSpecialParsingItemsOfReadClosure24(this)
        specialParsingItems["269"] = ItemListViewModelSpecialParsingItemsOfReadClosure25(this)
        specialParsingItems["271"] = ItemListViewModelSpecialParsingItemsOfReadClosure26(this)
        specialParsingItems["274"] = ItemListViewModelSpecialParsingItemsOfReadClosure27(this)
        specialParsingItems["279"] = ItemListViewModelSpecialParsingItemsOfReadClosure28(this)
        specialParsingItems["283"] = ItemListViewModelSpecialParsingItemsOfReadClosure29(this)
        specialParsingItems["286"] = ItemListViewModelSpecialParsingItemsOfReadClosure30(this)
        specialParsingItems["290"] = ItemListViewModelSpecialParsingItemsOfReadClosure31(this)
        specialParsingItems["301"] = ItemListViewModelSpecialParsingItemsOfReadClosure32(this)
        specialParsingItems["312"] = ItemListViewModelSpecialParsingItemsOfReadClosure33(this)
        specialParsingItems["322"] = ItemListViewModelSpecialParsingItemsOfReadClosure34(this)
        specialParsingItems["382"] = ItemListViewModelSpecialParsingItemsOfReadClosure35(this)
        specialParsingItems["395"] = ItemListViewModelSpecialParsingItemsOfReadClosure36(this)
        specialParsingItems["409"] = ItemListViewModelSpecialParsingItemsOfReadClosure37(this)
        specialParsingItems["445"] = ItemListViewModelSpecialParsingItemsOfReadClosure38(this)
        specialParsingItems["448"] = ItemListViewModelSpecialParsingItemsOfReadClosure39(this)
        specialParsingItems["452"] = ItemListViewModelSpecialParsingItemsOfReadClosure40(this)
        // 449 is inserted after 452, which has no effect because HashMap lookups do not depend on
        // insertion order.
        specialParsingItems["449"] = ItemListViewModelSpecialParsingItemsOfReadClosure41(this)
        specialParsingItems["450"] = ItemListViewModelSpecialParsingItemsOfReadClosure42(this)
        specialParsingItems["451"] = ItemListViewModelSpecialParsingItemsOfReadClosure43(this)
        specialParsingItems["455"] = ItemListViewModelSpecialParsingItemsOfReadClosure44(this)
        specialParsingItems["456"] = ItemListViewModelSpecialParsingItemsOfReadClosure45(this)
        specialParsingItems["457"] = ItemListViewModelSpecialParsingItemsOfReadClosure46(this)
        specialParsingItems["458"] = ItemListViewModelSpecialParsingItemsOfReadClosure47(this)
        specialParsingItems["459"] = ItemListViewModelSpecialParsingItemsOfReadClosure48(this)
        specialParsingItems["462"] = ItemListViewModelSpecialParsingItemsOfReadClosure49(this)
        specialParsingItems["463"] = ItemListViewModelSpecialParsingItemsOfReadClosure50(this)
        specialParsingItems["464"] = ItemListViewModelSpecialParsingItemsOfReadClosure51(this)
        specialParsingItems["465"] = ItemListViewModelSpecialParsingItemsOfReadClosure52(this)
        specialParsingItems["466"] = ItemListViewModelSpecialParsingItemsOfReadClosure53(this)
        specialParsingItems["467"] = ItemListViewModelSpecialParsingItemsOfReadClosure54(this)
        specialParsingItems["468"] = ItemListViewModelSpecialParsingItemsOfReadClosure55(this)
        specialParsingItems["469"] = ItemListViewModelSpecialParsingItemsOfReadClosure56(this)
        specialParsingItems["470"] = ItemListViewModelSpecialParsingItemsOfReadClosure57(this)
        specialParsingItems["506"] = ItemListViewModelSpecialParsingItemsOfReadClosure58(this)
        specialParsingItems["507"] = ItemListViewModelSpecialParsingItemsOfReadClosure59(this)
        specialParsingItems["508"] = ItemListViewModelSpecialParsingItemsOfReadClosure60(this)
        specialParsingItems["509"] = ItemListViewModelSpecialParsingItemsOfReadClosure61(this)
        specialParsingItems["514"] = ItemListViewModelSpecialParsingItemsOfReadClosure62(this)

        return specialParsingItems
    }

    internal fun parsingItem1(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The shown text does not come from value: it is rebuilt from registers 0034 and 0035 of
        // selectCategory, so the item's own value only decides between "--" and that text.
        setInverCharacterItem()

        return mInverCharacterItem.toString()
    }

    /**
     * Always shows "--", whatever the registers hold.
     */
    internal fun parsingItem156(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }

    internal fun parsingItem44(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Uses the second byte of the word: for "0103", substring(2, 4) gives "03", so option key
        // 3 is looked up. A value shorter than four characters throws
        // StringIndexOutOfBoundsException.
        val optionKey = hexToDec(value.substring(2, 4), true, length = ByteLengthType.Length1).toInt()
        // Linear search over the item's options; when no key matches, the method falls through to
        // "--".
        for (r in item.options) {
            if (r.key == optionKey) {
                return r.value.txt
            }
        }
        return "--"
    }

    internal fun parsingItem120(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (options120.isEmpty()) {
            options120.addAll(item.options)
        }
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The whole two-byte word is the option key, for example "0097" gives 151.
        val optionKey = hexToDec(value, true, length = ByteLengthType.Length2).toInt()

        // The filter depends on register 0006 of the selected category, not on the allRegisters
        // argument. A missing register is read as "0000" and lands in the else branch.
        val count = hexToDec(selectCategory.allRegisters["0006"] ?: "0000", true, length = ByteLengthType.Length2).toInt()
        // Example: a count of 130 keeps only options with keys 51 to 108, a count of 120 keeps 151
        // to 184, and any other count keeps 0 to 50 plus 251 to 272.
        when (count) {
            in 129..137 -> {
                val options = ArrayList<ExtensionItemOption>()
                for (o in options120) {
                    if (o.key in 51..108) {
                        options.add(o)
                    }
                }
                // item.options is replaced in place, so every holder of this item sees the
                // narrowed set, and the key lookup below can only match inside it.
                item.options.clear()
                item.options.addAll(options)
            }
            in 117..128 -> {
                val options = ArrayList<ExtensionItemOption>()
                for (o in options120) {
                    if (o.key in 151..184) {
                        options.add(o)
                    }
                }
                item.options.clear()
                item.options.addAll(options)
            }
            else -> {
                val options = ArrayList<ExtensionItemOption>()
                for (o in options120) {
                    if (o.key in 0..50 || o.key in 251..272) {
                        options.add(o)
                    }
                }
                item.options.clear()
                item.options.addAll(options)
            }
        }

        // A stored key outside the kept range shows "--" even if the full list in options120
        // contains it.
        for (r in item.options) {
            if (r.key == optionKey) {
                return r.value.txt
            }
        }
        return "--"
    }

    internal fun parsingVersionItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Splits the value into four-character words and needs at least five of them. The first
        // four words (eight bytes) become ASCII text; the fifth is a number in hundredths, so
        // "0064" gives 100 * 0.01, shown as "1.00".
        val values = splitStringToArray(value, 4)
        if (values.size < 5) {
            return "--"
        }

        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return hexToASCII(values[0] + values[1] + values[2] + values[3]) +
            "-" +
            String.format("%.2f", hexToDec(values[4], true, length = ByteLengthType.Length2).toInt() * 0.01)
    }

    internal fun parsingTime173(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Expects six one-byte groups in the order year, month, day, hour, minute, second, which
        // is the layout parsingHexByItem173 writes. The year group holds an offset, and
        // item.diffInYear is added to it.
        val values = splitStringToArray(value)
        // With fewer than six groups the date cannot be built, so "--" is shown.
        if (values.size < 6) {
            return "--"
        }
        return combinationDateTime(
            hex2StrDec(values[0]) + item.diffInYear,
            hex2StrDec(values[1]),
            hex2StrDec(values[2]),
            hex2StrDec(values[3]),
            hex2StrDec(values[4]),
            hex2StrDec(values[5]))
    }

    /**
     * Decodes one hex byte to an Int, for example "1E" gives 30.
     */
    private fun hex2StrDec(value: String): Int {
        return hexToDec(value, true, length = ByteLengthType.Length1).toInt()
    }

    /**
     * The readers from here to parsingTime445, plus 452, 459, 466 and 514, each fix one bit index
     * for parsingOnOff. setOnOffValue uses the same index for each code, so changing an index on
     * one side means changing it on the other.
     */
    internal fun parsingTime190(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    internal fun parsingTime191(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 1)
    }

    internal fun parsingTime192(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 2)
    }

    internal fun parsingTime193(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    internal fun parsingTime198(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Only the low byte is shown: "0305" gives "5". A zero low byte shows "--" instead of 0.
        // parsingHexByItem198 writes only this byte.
        val hex = value.substring(2, 4)
        val optionKey = hexToDec(hex, true, ByteLengthType.Length1).toInt()
        return if (optionKey != 0) {
            optionKey.toString()
        } else {
            "--"
        }
    }

    internal fun parsingTime199(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (options198.isEmpty()) {
            options198.addAll(item.options)
        }
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The high byte is the selected key and the low byte a limit. For "0204", key 2 and max 4
        // keep the options whose keys are below 4 and return the text of key 2.
        val optionKey = hexToDec(value.substring(0, 2), true, length = ByteLengthType.Length1).toInt()
        val max = hexToDec(value.substring(2, 4), true, length = ByteLengthType.Length1).toInt()

        val options = ArrayList<ExtensionItemOption>()
        for (o in options198) {
            // A max of 0 removes every option, so the lookup below finds nothing and "--" is
            // shown.
            if (o.key < max) {
                options.add(o)
            }
        }
        // Replacing item.options in place makes the narrowed list the one every holder of this
        // item sees until the next read.
        item.options.clear()
        item.options.addAll(options)

        for (r in item.options) {
            if (r.key == optionKey) {
                return r.value.txt
            }
        }
        return "--"
    }

    internal fun parsingTimePeriodItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Expects four one-byte groups: start hour, start minute, end hour, end minute, the layout
        // that parsingHexForTimePeriodItem writes.
        val values = splitStringToArray(value)
        if (values.size < 4) {
            return "--"
        }

        // Both halves are formatted by combinationDateTime with only hour and minute given, then
        // joined with "-".
        return combinationDateTime(
            hour = hexToDec(values[0], true, length = ByteLengthType.Length1).toInt(),
            minute = hexToDec(values[1], true, length = ByteLengthType.Length1).toInt()
        ) +
            "-" +
            combinationDateTime(
                hour = hexToDec(values[2], true, length = ByteLengthType.Length1).toInt(),
                minute = hexToDec(values[3], true, length = ByteLengthType.Length1).toInt()
            )
    }

    internal fun parsingTime210(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    internal fun parsingTime222(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    internal fun parsingTime233(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    internal fun parsingTime244(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    internal fun parsingTime255(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    internal fun parsingTime266(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 7)
    }

    internal fun parsingTime269(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 8)
    }

    internal fun parsingTime271(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 9)
    }

    internal fun parsingTime274(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    internal fun parsingTime279(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 19)
    }

    internal fun parsingTime283(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    internal fun parsingTime286(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    internal fun parsingTime290(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 12)
    }

    internal fun parsingTime301(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    internal fun parsingTime312(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    internal fun parsingTime322(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 11)
    }

    internal fun parsingTime382(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 15)
    }

    internal fun parsingTime395(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    internal fun parsingTime445(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    // Shows option 1 when the given bit of the register value is set, otherwise option 0
    private fun parsingOnOff(allRegisters: HashMap<String, String>, item: ExtensionItem, bit: Int): String {
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The value is widened to a four-byte binary string before the bit is tested, and the bit
        // index is interpreted by isBitValueTrue. item.options needs at least two entries, or the
        // index lookup throws.
        return if (isBitValueTrue(hexToBinary(value, true, length = ByteLengthType.Length4), bit)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    internal fun parsingTime452(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    internal fun parsingTime459(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    internal fun parsingTime466(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 16)
    }

    /**
     * Returns empty text rather than the "--" placeholder, so item 202 shows nothing on read; its
     * writes go through parsingHexByItem202.
     */
    internal fun parsingTime202(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return ""
    }

    internal fun parsingItem514(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Bit 23 lies in the upper half of the four-byte value that parsingOnOff tests.
        return parsingOnOff(allRegisters, item, 23)
    }

    override fun setInputNumValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Only item 198 gets the byte-preserving encoder; every other numeric input goes to the
        // base class.
        if (item.itemCode == "198") {
            parsingHexByItem198(category, item, inputValue)
            return
        }
        super.setInputNumValue(category, item, inputValue)
    }

    private fun parsingHexByItem198(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Each writer calls setCommonLogPoint before filling mLogPoint.orderContent, so the log
        // entry is prepared before its content is set.
        setCommonLogPoint()
        mLogPoint.orderContent = inputValue + item.unit

        val allRegisters: HashMap<String, String> = category.allRegisters
        val oldValue = getItemHexValue(allRegisters, item)
        val hexValue = parsingHexValueOfInputNum(allRegisters, item, inputValue.toDouble())

        // Keeps the old high byte and replaces only the low byte with the encoded input: an old
        // value of "0305" and an encoded value of "000A" give "030A". An empty old value counts as
        // "0000".
        val oldModifyHexValue = oldValue.ifEmpty { "0000" }.substring(0, 2)
        val modifyHexValue = hexValue.substring(2, 4)
        setValue(item, oldModifyHexValue + modifyHexValue)
    }

    override fun setSingleChoiceValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        // Items 199 and 202 pack their choice differently from the generic encoder, so they are
        // built here; all other codes use the base class.
        when (item.itemCode) {
            "199" -> {
                parsingHexByItem199(category, item, selectOption)
            }
            "202" -> {
                parsingHexByItem202(category, item, selectOption)
            }
            else -> {
                super.setSingleChoiceValue(category, item, selectOption)
            }
        }
    }

    private fun parsingHexByItem199(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh

        val allRegisters = category.allRegisters
        val oldValue = getItemHexValue(allRegisters, item)
        // The low byte of the encoded choice becomes the new high byte, and the old low byte,
        // which is the limit parsingTime199 reads, is kept. An old value of "0204" with an encoded
        // choice of "0003" gives "0304".
        val hexValue = parsingHexValueOfSingleChoice(allRegisters, item, selectOption).substring(2, 4)

        val oldModifyHexValue = oldValue.ifEmpty { "0000" }.substring(2, 4)
        setValue(item, hexValue + oldModifyHexValue)
    }

    private fun parsingHexByItem202(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh
        // Starts from all zeros rather than the current value, so only the bit at the chosen
        // option's key ends up set and any bit set earlier is cleared. A key of 2 gives a word
        // with only bit 2 set.
        val oldBinary = hexToBinary("0000", true, length = ByteLengthType.Length4)
        val newBinary = changeBitValue(oldBinary, selectOption.key, true)
        val hexValue = binaryToHex(newBinary, true, ByteLengthType.Length4)

        setValue(item, hexValue)
    }

    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        // Only item 173 uses the six-byte date layout below; other date items go to the base
        // class.
        if (item.itemCode == "173") {
            parsingHexByItem173(item, date)
            return
        }
        super.setDateTimeValue(category, item, date)
    }

    private fun parsingHexByItem173(item: ExtensionItem, date: Date) {
        setCommonLogPoint()
        // The log line leaves out seconds, but the stored value below includes them.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val logContent = simpleDateFormat.format(date)
        mLogPoint.orderContent = logContent

        // Calendar.getInstance uses the default time zone, so the fields below are in local time.
        val c = Calendar.getInstance()
        c.time = date
        // Six one-byte fields: year minus 2000, month, day, hour, minute and second.
        // Calendar.MONTH counts from zero, so 1 is added and March (MONTH 2) is stored as 3.
        // parsingTime173 reads the fields back in the same order.
        val hexValue = decToHex(c.get(Calendar.YEAR).toLong() - 2000, true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.MONTH).toLong() + 1, true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.DAY_OF_MONTH).toLong(), true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.HOUR_OF_DAY).toLong(), true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.MINUTE).toLong(), true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.SECOND).toLong(), true, length = ByteLengthType.Length1)

        setValue(item, hexValue)
    }

    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        // Each code maps to the same bit index that its parsingTime reader tests, so both tables
        // must change together. Codes not listed go to the base class.
        when (item.itemCode) {
            "190" -> {
                parsingHexByOnOff(category, item, on, 0)
            }
            "191" -> {
                parsingHexByOnOff(category, item, on, 1)
            }
            "192" -> {
                parsingHexByOnOff(category, item, on, 2)
            }
            "193" -> {
                parsingHexByOnOff(category, item, on, 3)
            }
            "210" -> {
                parsingHexByOnOff(category, item, on, 0)
            }
            "222" -> {
                parsingHexByOnOff(category, item, on, 3)
            }
            "233" -> {
                parsingHexByOnOff(category, item, on, 4)
            }
            "244" -> {
                parsingHexByOnOff(category, item, on, 5)
            }
            "255" -> {
                parsingHexByOnOff(category, item, on, 6)
            }
            "266" -> {
                parsingHexByOnOff(category, item, on, 7)
            }
            "269" -> {
                parsingHexByOnOff(category, item, on, 8)
            }
            "271" -> {
                parsingHexByOnOff(category, item, on, 9)
            }
            "274" -> {
                parsingHexByOnOff(category, item, on, 10)
            }
            "279" -> {
                parsingHexByOnOff(category, item, on, 19)
            }
            "283" -> {
                parsingHexByOnOff(category, item, on, 13)
            }
            "286" -> {
                parsingHexByOnOff(category, item, on, 14)
            }
            "290" -> {
                parsingHexByOnOff(category, item, on, 12)
            }
            "301" -> {
                parsingHexByOnOff(category, item, on, 13)
            }
            "312" -> {
                parsingHexByOnOff(category, item, on, 10)
            }
            "322" -> {
                parsingHexByOnOff(category, item, on, 11)
            }
            "382" -> {
                parsingHexByOnOff(category, item, on, 15)
            }
            "395" -> {
                parsingHexByOnOff(category, item, on, 14)
            }
            "445" -> {
                parsingHexByOnOff(category, item, on, 4)
            }
            "452" -> {
                parsingHexByOnOff(category, item, on, 5)
            }
            "459" -> {
                parsingHexByOnOff(category, item, on, 6)
            }
            "466" -> {
                parsingHexByOnOff(category, item, on, 16)
            }
            "514" -> {
                parsingHexByOnOff(category, item, on, 23)
            }
            else -> {
                super.setOnOffValue(category, item, on)
            }
        }
    }

    private fun parsingHexByOnOff(category: TabCategory, item: ExtensionItem, on: Boolean, offset: Int) {
        setCommonLogPoint()
        // The log uses options[1] for on and options[0] for off, the same choice of text
        // parsingOnOff makes when reading.
        mLogPoint.orderContent = if (on) {
            item.options[1].value.zh
        } else {
            item.options[0].value.zh
        }
        // Read-modify-write: the current word is loaded and only the bit at offset changes, so the
        // other flags packed into the same value are kept. For example, if bit 0 is already set,
        // switching 191 on also sets bit 1 and leaves bit 0 set. An empty value starts from eight
        // zeros.
        val oldValue = getItemHexValue(category.allRegisters, item)
        val oldBinary = hexToBinary(oldValue.ifEmpty { "00000000" }, true, length = ByteLengthType.Length4)
        val newBinary = changeBitValue(oldBinary, offset, on)
        val hexValue = binaryToHex(newBinary, true, ByteLengthType.Length4)

        setValue(item, hexValue)
    }

    override fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
        // Items 194, 195 and 196 set bits 3, 4 and 5 of their value; other codes go to the base
        // class.
        when (item.itemCode) {
            "194" -> {
                parsingHexByExecute(category, item, 3)
            }
            "195" -> {
                parsingHexByExecute(category, item, 4)
            }
            "196" -> {
                parsingHexByExecute(category, item, 5)
            }
            else -> {
                super.setExecuteValue(category, item)
            }
        }
    }

    private fun parsingHexByExecute(category: TabCategory, item: ExtensionItem, offset: Int) {
        setCommonLogPoint()
        // Logs the text of the first option, so these items need at least one option.
        mLogPoint.orderContent = item.options[0].value.zh

        val oldValue = getItemHexValue(category.allRegisters, item)

        val oldBinary = hexToBinary(oldValue.ifEmpty { "00000000" }, true, length = ByteLengthType.Length4)
        // The bit is always set to true here and never cleared. As in parsingHexByOnOff, the rest
        // of the word is kept from the current value.
        val newBinary = changeBitValue(oldBinary, offset, true)
        val hexValue = binaryToHex(newBinary, true, ByteLengthType.Length4)

        setValue(item, hexValue)
    }

    override fun setTimeQuantumValue(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        // The listed codes are the time-period items whose readers are registered in
        // specialParsingItemsOfRead; other codes are not written by this override.
        when (item.itemCode) {
            "448", "449", "450", "451",
            "455", "456", "457", "458",
            "462", "463", "464", "465",
            "467", "468", "469", "470",
            "506", "507", "508", "509" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
        }
    }

    private fun parsingHexForTimePeriodItem(item: ExtensionItem, startTime: Date, endTime: Date) {
        setCommonLogPoint()
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        mLogPoint.orderContent = simpleDateFormat.format(startTime) + "-" + simpleDateFormat.format(endTime)

        // Writes start, then end, each as an hour byte followed by a minute byte, the order
        // parsingTimePeriodItem expects. A period of 08:30 to 17:00 gives the bytes 8, 30, 17 and
        // 0.
        val hexValue = timeToHex(startTime, item) + timeToHex(endTime, item)

        setValue(item, hexValue)
    }

    private fun timeToHex(time: Date, item: ExtensionItem): String {
        val c = Calendar.getInstance()
        c.time = time
        // HOUR_OF_DAY runs from 0 to 23 and MINUTE from 0 to 59, so each value fits in one byte.
        return decToHex(c.get(Calendar.HOUR_OF_DAY).toLong(), true, length = ByteLengthType.Length1) +
            decToHex(c.get(Calendar.MINUTE).toLong(), true, length = ByteLengthType.Length1)

    }

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // Picks a filter by selectCategory.categoryCode. Each filter reads only menuList[0], so an
        // empty menuList throws IndexOutOfBoundsException, and each publishes one new TabCategory
        // to itemListValueLiveData. Other categories go to the base class.
        when (selectCategory.categoryCode) {
            "3" -> {
                operatingCatCode3(menuList)
            }
            "4" -> {
                operatingCatCode4(menuList)
            }
            "14" -> {
                operatingCatCode14(menuList)
            }
            "19" -> {
                operatingCatCode19(menuList)
            }
            "20" -> {
                operatingCatCode20(menuList)
            }
            "22" -> {
                operatingCatCode22(menuList)
            }
            "27" -> {
                operatingCatCode27(menuList)
            }
            "28" -> {
                operatingCatCode28(menuList)
            }
            "31" -> {
                operatingCatCode31(menuList)
            }
            "32" -> {
                operatingCatCode32(menuList)
            }
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    private fun setInverCharacterItem() {
        val value1 = selectCategory.allRegisters["0034"] ?: "0000"
        val value2 = selectCategory.allRegisters["0035"] ?: "0000"
        // Registers 0034 and 0035 are joined, in that order, into one eight-character hex word, so
        // 0034 supplies the first half of the bit string. A missing register counts as "0000".
        mInverCharacterItem = InverCharacterItem(hexToBinary("$value1$value2", true, length = ByteLengthType.Length4))
    }

    private fun operatingCatCode3(menuList: ArrayList<TabCategory>) {
        setInverCharacterItem()
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        // The last two items are never checked, so they always stay shown; with fewer than two
        // items the range is empty.
        for (i in 0 until (menuList[0].items.size - 2)) {
            val item = menuList[0].items[i]
            // The third character of the Chinese title is read as a digit: a title with '3' there
            // is dropped when mppt.num is 2. A shorter title or a non-digit character throws.
            val num = item.title.zh.substring(2, 3).toInt()
            if (num > mInverCharacterItem.mppt.num) {
                delItem.add(item)
            }
        }
        // Removal goes through a set of the collected items, so it matches by equals and hashCode
        // rather than by position.
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        // Only the kept items go into a fresh TabCategory; the other fields of menuList[0] are not
        // copied here.
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode4(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // The register string is compared exactly, so only the four-character form matches. For
        // "0001", item 44 is kept and 45 and 521 are removed. Items with other codes are never
        // removed.
        val gridMode = selectCategory.allRegisters["0BB8"] ?: "0000"

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "44" -> {
                    if (gridMode != "0001") {
                        delItem.add(item)
                    }
                }
                "45" -> {
                    if (gridMode != "0002") {
                        delItem.add(item)
                    }
                }
                "521" -> {
                    if (gridMode != "0004") {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode14(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // Item 171 stays for 0002, 0004, 0005 or 0006, and item 172 stays for 0001, 0003, 0005 or
        // 0006. So 0005 and 0006 show both, and a missing register, read as "0000", hides both.
        val gridMode = selectCategory.allRegisters["00D3"] ?: "0000"

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "171" -> {
                    if (gridMode != "0002" &&
                        gridMode != "0004" &&
                        gridMode != "0005" &&
                        gridMode != "0006"
                    ) {
                            delItem.add(item)
                    }
                }
                "172" -> {
                    if (gridMode != "0001" &&
                        gridMode != "0003" &&
                        gridMode != "0005" &&
                        gridMode != "0006"
                    ) {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)
        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode19(menuList: ArrayList<TabCategory>) {

        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        val high = selectCategory.allRegisters["00D0"] ?: "0000"
        val low = selectCategory.allRegisters["00D1"] ?: "0000"
        // 00D0 and 00D1 are joined into one 32-bit flag word, and each PV group below is shown
        // only while its bit is set. Bits 0 and 3 to 7 are the indices setOnOffValue uses for
        // items 210, 222, 233, 244, 255 and 266.
        val binaryValue = hexToBinary("$high$low", true, length = ByteLengthType.Length4)

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {

                // PV1
                "211",
                "212",
                "213",
                "214",
                "215",
                "218",
                "219",
                "220",
                "221"
                -> {
                    if (!isBitValueTrue(binaryValue, 0)) {
                        delItem.add(item)
                    }
                }

                // PV2
                "223",
                "224",
                "225",
                "226",
                "227",
                "228",
                "229",
                "230",
                "231",
                "232"
                -> {
                    if (!isBitValueTrue(binaryValue, 3)) {
                        delItem.add(item)
                    }
                }

                // PV3
                "234",
                "235",
                "236",
                "237",
                "238",
                "239",
                "240",
                "241",
                "242",
                "243"
                -> {
                    if (!isBitValueTrue(binaryValue, 4)) {
                        delItem.add(item)
                    }
                }

                // PV4
                "245",
                "246",
                "247",
                "248",
                "249",
                "250",
                "251",
                "252",
                "253",
                "254"
                -> {
                    if (!isBitValueTrue(binaryValue, 5)) {
                        delItem.add(item)
                    }
                }
                // PV5
                "256",
                "257",
                "258",
                "259",
                "260",
                "261",
                "262",
                "263",
                "264",
                "265"
                -> {
                    if (!isBitValueTrue(binaryValue, 6)) {
                        delItem.add(item)
                    }
                }

                // PV6
                "267",
                "268"
                -> {
                    if (!isBitValueTrue(binaryValue, 7)) {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode20(menuList: ArrayList<TabCategory>) {

        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        val high = selectCategory.allRegisters["00D0"] ?: "0000"
        val low = selectCategory.allRegisters["00D1"] ?: "0000"
        // Same flag word as category 19. Bits 8, 9, 10, 19, 13 and 14 are the indices
        // setOnOffValue uses for items 269, 271, 274, 279, 283 and 286.
        val binaryValue = hexToBinary("$high$low", true, length = ByteLengthType.Length4)

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {

                // PV7
                "270"
                -> {
                    if (!isBitValueTrue(binaryValue, 8)) {
                        delItem.add(item)
                    }
                }

                // PV8
                "272",
                "273"
                -> {
                    if (!isBitValueTrue(binaryValue, 9)) {
                        delItem.add(item)
                    }
                }

                // PV9
                "275",
                "276",
                "277",
                "278"
                -> {
                    if (!isBitValueTrue(binaryValue, 10)) {
                        delItem.add(item)
                    }
                }

                // PV10
                "280",
                "281",
                "282"
                -> {
                    if (!isBitValueTrue(binaryValue, 19)) {
                        delItem.add(item)
                    }
                }

                // PV11
                "284",
                "285"
                -> {
                    if (!isBitValueTrue(binaryValue, 13)) {
                        delItem.add(item)
                    }
                }

                // PV12
                "287"
                -> {
                    if (!isBitValueTrue(binaryValue, 14)) {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode22(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // 060F selects one group: 0001 keeps 334 and 335, 0002 keeps 336, 0003 keeps 337 to 344
        // and 525 to 529, 0004 keeps 345 to 355, and 0005 keeps 356 to 363. Any other value hides
        // all of these groups.
        val communicationType = selectCategory.allRegisters["060F"] ?: "0000"

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "334", "335" -> {
                    if (communicationType != "0001") {
                        delItem.add(item)
                    }
                }
                "336" -> {
                    if (communicationType != "0002") {
                        delItem.add(item)
                    }
                }
                "337", "338", "339", "340", "341", "342", "343", "344", "525",
                "526","527","528","529" -> {
                    if (communicationType != "0003") {
                        delItem.add(item)
                    }
                }
                "345", "346", "347", "348", "349", "350", "351", "352", "353",
                "354", "355" -> {
                    if (communicationType != "0004") {
                        delItem.add(item)
                    }
                }
                "356", "357", "358", "359", "360", "361", "362", "363" -> {
                    if (communicationType != "0005") {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode27(menuList: ArrayList<TabCategory>) {

        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        val high = selectCategory.allRegisters["00CE"] ?: "0000"
        val low = selectCategory.allRegisters["00CF"] ?: "0000"
        // 00CE and 00CF form the flag word here. Bits 15 and 14 are the indices setOnOffValue uses
        // for items 382 and 395.
        val binaryValue = hexToBinary("$high$low", true, length = ByteLengthType.Length4)

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {

                // PV13
                "383",
                "384",
                "385",
                "386",
                "387",
                "388",
                "389",
                "390",
                "391",
                "392",
                "393",
                "394"
                -> {
                    if (!isBitValueTrue(binaryValue, 15)) {
                        delItem.add(item)
                    }
                }

                // PV14
                "396",
                "397",
                "398",
                "399",
                "400",
                "401",
                "402",
                "403",
                "404",
                "405",
                "406",
                "407"
                -> {
                    if (!isBitValueTrue(binaryValue, 14)) {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode28(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // Reads the same register as category 4: 0001 keeps item 409, 0002 keeps items 410 and
        // 411, and any other value hides all three.
        val gridMode = selectCategory.allRegisters["0BB8"] ?: "0000"

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "409" -> {
                    if (gridMode != "0001") {
                        delItem.add(item)
                    }
                }
                "410", "411" -> {
                    if (gridMode != "0002") {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode31(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        // Items 443 and 444 stay only when 09C4 reads exactly "0004"; a missing register hides
        // them.
        val single = selectCategory.allRegisters["09C4"] ?: "0000"

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "443", "444" -> {
                    if (single != "0004") {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }

    private fun operatingCatCode32(menuList: ArrayList<TabCategory>) {

        val showItems = ArrayList<ExtensionItem>()
        showItems.addAll(menuList[0].items)

        val high = selectCategory.allRegisters["00CE"] ?: "0000"
        val low = selectCategory.allRegisters["00CF"] ?: "0000"
        // Same flag word as category 27. Bits 4, 5, 6 and 16 are the indices setOnOffValue uses
        // for items 445, 452, 459 and 466, and each Q group is shown only while its bit is set.
        val binaryValue = hexToBinary("$high$low", true, length = ByteLengthType.Length4)

        // 需要删除的item
        val delItem = ArrayList<ExtensionItem>()
        for (item in menuList[0].items) {
            when (item.itemCode) {

                // Q1
                "446",
                "447",
                "448",
                "449",
                "450",
                "451"
                -> {
                    if (!isBitValueTrue(binaryValue, 4)) {
                        delItem.add(item)
                    }
                }

                // Q2
                "453",
                "454",
                "455",
                "456",
                "457",
                "458"
                -> {
                    if (!isBitValueTrue(binaryValue, 5)) {
                        delItem.add(item)
                    }
                }

                // Q3
                "460",
                "461",
                "462",
                "463",
                "464",
                "465"
                -> {
                    if (!isBitValueTrue(binaryValue, 6)) {
                        delItem.add(item)
                    }
                }

                // Q4
                "467",
                "468",
                "469",
                "470"
                -> {
                    if (!isBitValueTrue(binaryValue, 16)) {
                        delItem.add(item)
                    }
                }
            }
        }
        showItems.removeAll(delItem.toSet())

        val result = ArrayList<TabCategory>()
        val m = TabCategory()
        m.items.addAll(showItems)

        result.add(m)
        itemListValueLiveData.value = result
    }
}
