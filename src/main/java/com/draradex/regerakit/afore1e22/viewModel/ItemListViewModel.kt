/*
 * Extends the shared item-list view model for one device family. It turns register hex strings
 * into display text, turns user edits back into hex, and hides items whose controlling register
 * says they do not apply. On the read path, specialParsingItemsOfRead hands the base class one
 * closure per item code. The parse methods fetch the item's hex with getItemHexValue and return
 * "--" when it is empty. On the write path, each set…Value override switches on item.itemCode. It
 * records log text through setCommonLogPoint and mLogPoint, builds a hex string and calls
 * setValue; any other code goes to super. refreshItemListValue picks a filter by
 * selectCategory.categoryCode and publishes the result to itemListValueLiveData.
 */
package com.draradex.regerakit.afore1e22.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e22.InverCharacterItem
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
import java.util.HashMap
import java.util.Locale
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as RegeraItemListViewModel

/**
 * Item codes and category codes are compared as strings throughout, so "044" or " 44" would not
 * match "44". Register keys are also exact strings such as "0006" or "00CE".
 */
class ItemListViewModel(app: Application) : RegeraItemListViewModel(app) {
    /**
     * Holds the decoded state of registers 0034 and 0035. Both readers, parsingItem1 and
     * operatingCatCode3, call setInverCharacterItem first, because reading this lateinit property
     * before its first assignment throws.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem

    /**
     * Caches the first non-empty option list seen by parsingTime199. parsingTime199 then narrows
     * item.options on each read, and this cache keeps the full list so later reads can widen it
     * again.
     */
    private val options198 = ArrayList<ExtensionItemOption>()
    /**
     * Caches the first non-empty option list seen by parsingItem120. Each read filters from this
     * full copy rather than from item.options, which the previous read already narrowed.
     */
    private val options120 = ArrayList<ExtensionItemOption>()

    /**
     * Builds a new map on every call, keyed by item code. Each value is a closure object
     * constructed with this view model. Keys are unique strings, so the insertion order, for
     * example "452" before "449", has no effect on lookups.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)> {
        val specialParsingItems = HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)>()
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

    /**
     * [1]
     */
    internal fun parsingItem1(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // An empty value for this item gives "--" without touching mInverCharacterItem. Otherwise
        // the text comes from registers 0034 and 0035 of selectCategory, not from the allRegisters
        // argument.
        if (getItemHexValue(allRegisters, item).isEmpty()) {
            return "--"
        }
        setInverCharacterItem()
        return mInverCharacterItem.toString()
    }

    /**
     * [44]
     */
    internal fun parsingItem44(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        // Takes characters 2 and 3, the low byte of a four-digit value. For example, "0103" yields
        // "03", which is 3, and that selects the option whose key is 3.
        val value = itemHexValue.substring(2, 4)
        val currentOption = hexToDec(value, true, ByteLengthType.Length1).toInt()
        // Returns the text of the first option whose key equals the decoded byte; when no key
        // matches, the loop ends and "--" is returned.
        item.options.let {
            for (i in it) {
                if (i.key == currentOption) {
                    return i.value.txt
                }
            }
        }
        return "--"
    }

    /**
     * [120]
     */
    internal fun parsingItem120(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Filled once, from the first call where the cache is still empty. If item.options is
        // empty at that point, the cache stays empty and the next call tries again.
        if (options120.isEmpty()) {
            options120.addAll(item.options)
        }
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        val currentOption = hexToDec(itemHexValue, true, ByteLengthType.Length2).toInt()
        // The region number comes from register 0006 of the selected category, not from
        // allRegisters. A missing register counts as "0000", which is 0 and falls into the last
        // branch.
        val category6Value = selectCategory.allRegisters["0006"]
        val region = hexToDec(category6Value ?: "0000", true, ByteLengthType.Length2).toInt()
        val newTipsList = ArrayList<ExtensionItemOption>()
        // Region 129 to 137 (until excludes 138) keeps option keys 51 to 108. Region 117 to 128
        // keeps keys 151 to 184. Any other region keeps keys 0 to 50 and 251 to 272. For example,
        // region 130 keeps only keys 51 to 108, so a stored key of 20 then shows "--".
        if (region in 129 until 138) {
            options120.mapNotNullTo(newTipsList) {
                if (it.key in 51..108) it else null
            }
        } else if (region in 117..128) {
            options120.mapNotNullTo(newTipsList) {
                if (it.key in 151..184) it else null
            }
        } else {// other
            options120.mapNotNullTo(newTipsList) {
                if (it.key in 0..50 || it.key in 251..272) it else null
            }
        }

        // Replaces the item's own choice list with the filtered one, so whatever shows
        // item.options offers only the region's keys. The full list survives in options120.
        item.options.clear()
        item.options.addAll(newTipsList)

        item.options.let {
            for (i in it) {
                if (i.key == currentOption) {
                    return i.value.txt
                }
            }
        }
        return "--"
    }

    /**
     * Version item: four ASCII words followed by a version number in hundredths
     */
    internal fun parsingVersionItem(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        // The value is split with a piece size of 4. At least five pieces are needed; fewer gives
        // "--".
        val array = splitStringToArray(itemHexValue, 4)
        if (array.size < 5) {
            return "--"
        }

        // The first four pieces are joined and read as ASCII text, giving the part before the
        // dash.
        val code = hexToASCII(array[0] + array[1] + array[2] + array[3]) // HEX to ASCII
        // The fifth piece is read as a number in hundredths. A piece reading 500 gives 5.00, and
        // the result looks like "<text>-5.00".
        val version = hexToDec(array[4], true, ByteLengthType.Length2).toInt() * 0.01 // DEC
        return "$code-${String.format("%.2f", version)}"
    }

    /**
     * [173]
     */
    internal fun parsingTime173(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        // Six one-byte pieces are read in this order: year, month, day, hour, minute and second.
        // Fewer than six gives "--".
        val array = splitStringToArray(itemHexValue)
        if (array.size < 6) {
            return "--"
        }
        // Only the year gets item.diffInYear added. The write path in parsingHexByItem173 stores
        // the year minus 2000.
        return combinationDateTime(
            hex2StrDec(array[0]) + item.diffInYear,
            hex2StrDec(array[1]),
            hex2StrDec(array[2]),
            hex2StrDec(array[3]),
            hex2StrDec(array[4]),
            hex2StrDec(array[5])
        )
    }

    /**
     * Reads a single byte as a number with ByteLengthType.Length1. The read paths for time items
     * 173 and the time-period items use it, or the same hexToDec call, for every field.
     */
    private fun hex2StrDec(hex: String): Int {
        return hexToDec(hex, true, ByteLengthType.Length1).toInt()
    }

    /**
     * [190] bit(0)
     */
    internal fun parsingTime190(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Items 190 to 193 read bits 0 to 3 here. setOnOffValue writes the same bit numbers for
        // the same codes, so a change to one side must be made to the other.
        return parsingOnOff(allRegisters, item, 0)
    }

    /**
     * [191] bit(1)
     */
    internal fun parsingTime191(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 1)
    }

    /**
     * [192] bit(2)
     */
    internal fun parsingTime192(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 2)
    }

    /**
     * [193] bit(3)
     */
    internal fun parsingTime193(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    /**
     * [198]
     * High byte：Emergency Frre
     * Low byte：Emergency Frre Slider
     */
    internal fun parsingTime198(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Only the low byte is shown. For example, "0A14" gives "14", which is 20. A low byte of 0
        // shows "--" instead of "0".
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        val content = itemHexValue.substring(2, 4)
        val value = hexToDec(content, true, ByteLengthType.Length1).toInt()
        return if (value != 0) "$value" else "--"
    }

    /**
     * [199]
     * High byte：Frequency Or Voltage
     * Low byte：Emergency Set
     */
    internal fun parsingTime199(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The high byte is the selected option key. The low byte is an upper bound on which option
        // keys are offered.
        if (options198.isEmpty()) {
            options198.addAll(item.options)
        }
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        val selectedContent = itemHexValue.substring(0, 2)
        val selectedOption = hexToDec(selectedContent, true, ByteLengthType.Length1).toInt()
        val content = itemHexValue.substring(2, 4)
        val value = hexToDec(content, true, ByteLengthType.Length1).toInt()
        // Keeps options whose key is below the low byte. For example, "0203" selects key 2 with a
        // bound of 3, keeps keys 0, 1 and 2, and returns option 2's text. A low byte of 0 leaves
        // no options, so the result is "--".
        val newTipsList = options198.mapNotNull {
            if (it.key < value) it else null
        }
        // The narrowed list replaces item.options. Later reads filter again from options198, so a
        // larger bound restores options removed earlier.
        item.options.clear()
        item.options.addAll(newTipsList)
        item.options.forEach { temp ->
            if (temp.key == selectedOption) {
                return temp.value.txt
            }
        }
        return "--"
    }

    /**
     * [210] IP Set File Enable bit(0)
     */
    internal fun parsingTime210(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    /**
     * [222] Debug mode bit(3)
     */
    internal fun parsingTime222(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    /**
     * [233] PID Control bit(4)
     */
    internal fun parsingTime233(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    /**
     * [244] Self-test Function bit(5)
     */
    internal fun parsingTime244(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    /**
     * [255] Fan test bit(6)
     */
    internal fun parsingTime255(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    /**
     * [266] Non-Standard grid bit(7)
     */
    internal fun parsingTime266(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 7)
    }

    /**
     * [269] Debug Pn set bit(8)
     */
    internal fun parsingTime269(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 8)
    }

    /**
     * [271] Null Current Recovery bit(9)
     */
    internal fun parsingTime271(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 9)
    }


    /**
     * [274] Error Reset Function bit(10)
     */
    internal fun parsingTime274(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    /**
     * [279] DOD Recovery  bit(19)
     */
    internal fun parsingTime279(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Item 279 reads bit 19, which is past the first 16 bits. It relies on the four-byte
        // binary form built in parsingOnOff.
        return parsingOnOff(allRegisters, item, 19)
    }

    /**
     * [283] iso dc sense  bit(13)
     */
    internal fun parsingTime283(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    /**
     * [286] DCV detect  bit(14)
     */
    internal fun parsingTime286(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    /**
     * [290] Island Protection  bit(12)
     */
    internal fun parsingTime290(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 12)
    }

    /**
     * [301] BIPV Function  bit(13)
     */
    internal fun parsingTime301(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    /**
     * [312] battery paramater 2  bit(10)
     */
    internal fun parsingTime312(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    /**
     * [322] ISO PV detect  bit(11)
     */
    internal fun parsingTime322(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 11)
    }


    /**
     * [382] LVRT  bit(15)
     */
    internal fun parsingTime382(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 15)
    }

    /**
     * [395] bit(14)
     */
    internal fun parsingTime395(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    /**
     * [445] bit(4)
     */
    internal fun parsingTime445(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 4)
    }


    /**
     * Shared reader for every on/off item. The item must have at least two options: index 1 is the
     * text for a set bit and index 0 the text for a clear bit.
     */
    private fun parsingOnOff(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem,
        bit: Int
    ): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) {
            return "--"
        }
        // The hex is expanded to binary with ByteLengthType.Length4 before the bit test. This lets
        // bit numbers above 15, such as 16, 19 and 23, be read.
        return if (isBitValueTrue(itemHexValue.hexToBinary(true, ByteLengthType.Length4), bit)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }


    /**
     * Special analysis: item — simultaneous processing of multiple registers
     * 时间段项
     */
    internal fun parsingTimePeriodItem(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Reads a time range stored as four one-byte fields: start hour, start minute, end hour
        // and end minute. Fewer than four pieces gives "--".
        val value = getItemHexValue(allRegisters, item)
        if (value.isEmpty()) {
            return "--"
        }
        val array = splitStringToArray(value)
        if (array.size < 4) {
            return "--"
        }

        // For example, pieces "08", "1E", "11" and "2D" decode to 8, 30, 17 and 45, and
        // combinationDateTime builds the two halves joined by "-". This is the reverse of
        // parsingHexForTimePeriodItem.
        val startHour = hexToDec(array[0], true, ByteLengthType.Length1).toInt()
        val startMinute = hexToDec(array[1], true, ByteLengthType.Length1).toInt()
        val endHour = hexToDec(array[2], true, ByteLengthType.Length1).toInt()
        val endMinute = hexToDec(array[3], true, ByteLengthType.Length1).toInt()
        return combinationDateTime(hour = startHour, minute = startMinute) + "-" +
                combinationDateTime(hour = endHour, minute = endMinute)
    }

    /**
     * [452] EPS ISO check   bit(5)
     */
    internal fun parsingTime452(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    /**
     * [459] optional function   bit(6)
     */
    internal fun parsingTime459(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    /**
     * [466] copy mode   bit(16)
     */
    internal fun parsingTime466(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 16)
    }

    /**
     * [514] FfsSetting   bit(23)
     */
    internal fun parsingItem514(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Bit 23 is the highest bit read by any on/off item here. setOnOffValue writes the same
        // bit for code "514".
        return parsingOnOff(allRegisters, item, 23)
    }

    /**
     * Set value -- numeric entry item
     * @param category The category to which the entry item belongs
     * @param item entry item
     * @param inputValue entry value
     */
    override fun setInputNumValue(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        // Only item 198 needs its own encoder. Every other numeric item is encoded by the base
        // class.
        when (item.itemCode) {
            "198" -> parsingHexByItem198(category, item, inputValue)
            else -> {
                super.setInputNumValue(category, item, inputValue)
            }
        }
    }

    /**
     * [198]
     * High byte：Keep
     * Low byte：Emergency Frre Slider
     */
    private fun parsingHexByItem198(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        // The log point is reset before orderContent is set. The logged text is the raw entry
        // followed by the item's unit, for example "30" plus the unit.
        setCommonLogPoint()
        mLogPoint.orderContent = inputValue + item.unit
        val oldHex = getItemHexValue(category.allRegisters, item).ifEmpty { "0000" }
        val curentHex = parsingHexValueOfInputNum(category.allRegisters, item, inputValue.toDouble())
        // Keeps the device's current high byte and takes only the low byte from the entry.
        // Example: old "0A14" with entry 30 gives "0A" + "1E" = "0A1E". An old value not read yet
        // counts as "0000".
        val hex = oldHex.substring(0, 2) + curentHex.substring(2, 4)
        setValue(item, hex)
    }

    /**
     * Set value — single choice question item
     * @param category The category to which the entry item belongs
     * @param item The item is expected to be modified
     * @param selectOption selection item
     */
    override fun setSingleChoiceValue(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        // Items 199 and 202 have their own single-choice encoders; every other code goes to the
        // base class.
        when (item.itemCode) {
            "199" -> parsingHexByItem199(category, item, selectOption)
            "202" -> parsingHexByItem202(category, item, selectOption)
            else -> {
                super.setSingleChoiceValue(category, item, selectOption)
            }
        }
    }

    /**
     * [199]
     * High byte：Frequency Or Voltage
     * Low byte：Emergency Frre
     */
    private fun parsingHexByItem199(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        // The log text uses the option's zh text, while the register gets its hex from
        // parsingHexValueOfSingleChoice.
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh
        val oldHex = getItemHexValue(category.allRegisters, item).ifEmpty { "0000" }
        val curentHex = parsingHexValueOfSingleChoice(category.allRegisters, item, selectOption)
        // The low byte of the choice's encoding becomes the new high byte, and the stored low byte
        // is kept. For example, old "0005" with a choice encoding "0002" gives "02" + "05" =
        // "0205". A value not yet read counts as "0000".
        val hex = curentHex.substring(2, 4) + oldHex.substring(2, 4)
        setValue(item, hex)
    }

    /**
     * [202]
     * Bit0~14: When the host computer is BANG FAULT, 1 is automatically set
     * Bit15: UK TestMode
     */
    private fun parsingHexByItem202(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh
        // Starts from "0000" every time rather than the stored value. Only the bit numbered by
        // selectOption.key ends up set, and every other bit is written as 0.
        val hex = changeBitValue(
            "0000".hexToBinary(true, ByteLengthType.Length4), selectOption.key,
            true
        ).binaryToHex(true, ByteLengthType.Length4)
        setValue(item, hex)
    }

    /**
     * Set value — time selection item
     * @param category The category to which the entry item belongs
     * @param item The item is expected to be modified
     * @param date: Select time
     */
    override fun setDateTimeValue(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        // Only item 173 has its own date encoder; other codes go to the base class.
        when (item.itemCode) {
            "173" -> parsingHexByItem173(item, date)
            else -> {
                super.setDateTimeValue(category, item, date)
            }

        }
    }

    /**
     * [173]
     * yy-mm-dd hh:mm:ss
     */
    private fun parsingHexByItem173(item: ExtensionItem, date: Date) {
        setCommonLogPoint()
        // The log text has minute precision, while the written hex also carries seconds.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val dateTxt = sf.format(date)
        mLogPoint.orderContent = dateTxt
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Writes six one-byte fields: year minus 2000, month, day, hour, minute and second.
        // Calendar.MONTH counts from 0, hence the +1. For example, December (11) is written as 12
        // = "0C", and hour 14 is written as "0E".
        val hex = decToHex((calendar.get(Calendar.YEAR) - 2000).toLong(), true, ByteLengthType.Length1) +
                decToHex((calendar.get(Calendar.MONTH) + 1).toLong(), true, ByteLengthType.Length1)  +
                decToHex(calendar.get(Calendar.DAY_OF_MONTH).toLong(), true, ByteLengthType.Length1)  +
                decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, ByteLengthType.Length1)  +
                decToHex(calendar.get(Calendar.MINUTE).toLong(), true, ByteLengthType.Length1) +
                decToHex(calendar.get(Calendar.SECOND).toLong(), true, ByteLengthType.Length1)
        setValue(item, hex)
    }


    /**
     * Set value — open and close items
     * @param category The category to which the entry item belongs
     * @param item The item is expected to be modified
     * @param on Whether on is on or not
     */
    override fun setOnOffValue(
        category: TabCategory,
        item: ExtensionItem,
        on: Boolean
    ) {
        // Each code maps to the same bit number its parsingTime reader uses. Several codes share a
        // bit number, such as 283 and 301 on 13 or 286 and 395 on 14; they then differ only by
        // which register getItemHexValue picks for the item.
        when (item.itemCode) {
            "190" -> parsingHexByOnOff(category, item, on, 0)
            "191" -> parsingHexByOnOff(category, item, on, 1)
            "192" -> parsingHexByOnOff(category, item, on, 2)
            "193" -> parsingHexByOnOff(category, item, on, 3)
            "210" -> parsingHexByOnOff(category, item, on, 0)
            "222" -> parsingHexByOnOff(category, item, on, 3)
            "233" -> parsingHexByOnOff(category, item, on, 4)
            "244" -> parsingHexByOnOff(category, item, on, 5)
            "255" -> parsingHexByOnOff(category, item, on, 6)
            "266" -> parsingHexByOnOff(category, item, on, 7)
            "269" -> parsingHexByOnOff(category, item, on, 8)
            "271" -> parsingHexByOnOff(category, item, on, 9)
            "274" -> parsingHexByOnOff(category, item, on, 10)
            "279" -> parsingHexByOnOff(category, item, on, 19)
            "283" -> parsingHexByOnOff(category, item, on, 13)
            "286" -> parsingHexByOnOff(category, item, on, 14)
            "290" -> parsingHexByOnOff(category, item, on, 12)
            "301" -> parsingHexByOnOff(category, item, on, 13)
            "312" -> parsingHexByOnOff(category, item, on, 10)
            "322" -> parsingHexByOnOff(category, item, on, 11)
            "382" -> parsingHexByOnOff(category, item, on, 15)
            "395" -> parsingHexByOnOff(category, item, on, 14)
            "445" -> parsingHexByOnOff(category, item, on, 4)
            "452" -> parsingHexByOnOff(category, item, on, 5)
            "459" -> parsingHexByOnOff(category, item, on, 6)
            "466" -> parsingHexByOnOff(category, item, on, 16)
            "514" -> parsingHexByOnOff(category, item, on, 23)
            else -> {
                super.setOnOffValue(
                    category, item, on
                )
            }
        }
    }

    /**
     * [190][191][192][193]
     * [210][222][233][244][255]
     * [452]
     */
    private fun parsingHexByOnOff(
        category: TabCategory,
        item: ExtensionItem,
        on: Boolean,
        bit: Int
    ) {
        setCommonLogPoint()
        // The log text takes options[1] for on and options[0] for off, matching how parsingOnOff
        // reads.
        mLogPoint.orderContent = if (on) item.options[1].value.zh else item.options[0].value.zh
        val itemHexValue = getItemHexValue(category.allRegisters, item)
        // Read-modify-write: the stored value is kept and only the chosen bit changes. When
        // nothing has been read yet, "00000000" is used, so every other bit is written as 0.
        val hex = changeBitValue(
            (if (itemHexValue.isEmpty()) "00000000" else itemHexValue).hexToBinary(true, ByteLengthType.Length4), bit,
            on
        ).binaryToHex(true, ByteLengthType.Length4)
        setValue(item, hex)
    }

    /**
     * Set value — execution type item
     * @param category The category to which the entry item belongs
     * @param item the entry that is expected to modify
     */
    override fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
        // Execute items 194, 195 and 196 set bits 3, 4 and 5 of their register.
        when (item.itemCode) {
            "194" -> parsingHexByExecute(category, item, 3)
            "195" -> parsingHexByExecute(category, item, 4)
            "196" -> parsingHexByExecute(category, item, 5)
            else -> {
                super.setExecuteValue(category, item)
            }
        }
    }

    /**
     * [194][195][196]
     */
    private fun parsingHexByExecute(category: TabCategory, item: ExtensionItem, bit: Int) {
        setCommonLogPoint()
        // Execute items log only their first option's zh text, whatever the register holds.
        mLogPoint.orderContent = item.options[0].value.zh
        val itemHexValue = getItemHexValue(category.allRegisters, item)
        // The bit is always set to true here. This method never clears it, and all other bits keep
        // their stored values.
        val hex = changeBitValue(
            (if (itemHexValue.isEmpty()) "00000000" else itemHexValue).hexToBinary(true, ByteLengthType.Length4), bit,
            true
        ).binaryToHex(true, ByteLengthType.Length4)
        setValue(item, hex)
    }


    override fun setTimeQuantumValue(
        category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date
    ) {
        // All twenty time-period codes, in five groups of four, share one encoder. The grouping
        // mirrors the item groups that operatingCatCode32 and the read map list.
        when (item.itemCode) {
            "448", "449", "450", "451" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
            "455", "456", "457", "458" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
            "462", "463", "464", "465" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
            "467", "468", "469", "470" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "506", "507", "508", "509" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
        }
    }

    private fun parsingHexForTimePeriodItem(
        item: ExtensionItem, startTime: Date, endTime: Date
    ) {
        setCommonLogPoint()

        // The log text is the local-time range, for example "08:30-17:45".
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val start = timeFormat.format(startTime)
        val end = timeFormat.format(endTime)
        mLogPoint.orderContent = "$start-$end"

        // Start and end each give two bytes, making four in total. For example, 08:30 to 17:45
        // gives "081E" + "112D" = "081E112D", which parsingTimePeriodItem reads back.
        val hexStartTime = timeToHex(startTime, item)
        val hexEndTime = timeToHex(endTime, item)
        setValue(item, "$hexStartTime$hexEndTime")
    }

    private fun timeToHex(time: Date, item: ExtensionItem): String {
        // Only the hour of day (0 to 23) and the minute are taken from the date; the day and
        // seconds are dropped.
        val calendar = Calendar.getInstance()
        calendar.time = time
        return decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, ByteLengthType.Length1) +
                decToHex(calendar.get(Calendar.MINUTE).toLong(), true, ByteLengthType.Length1)
    }


    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // The category is chosen from selectCategory, not from menuList. Each special filter reads
        // only menuList[0] and publishes a single new category holding the visible items.
        when (selectCategory.categoryCode) {
            "3" -> operatingCatCode3(menuList)
            "4" -> operatingCatCode4(menuList)
            "14" -> operatingCatCode14(menuList)
            "19" -> operatingCatCode19(menuList)
            "20" -> operatingCatCode20(menuList)
            "22" -> operatingCatCode22(menuList)
            "27" -> operatingCatCode27(menuList)
            "28" -> operatingCatCode28(menuList)
            "31" -> operatingCatCode31(menuList)
            "32" -> operatingCatCode32(menuList)
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    private fun setInverCharacterItem() {
        // Either register missing counts as "0000". Both are joined high-first into eight hex
        // digits and expanded with ByteLengthType.Length4 before being handed to
        // InverCharacterItem.
        val code34Value =
            selectCategory.allRegisters["0034"] ?: "0000"
        val code35Value =
            selectCategory.allRegisters["0035"] ?: "0000"
        val hexString = code34Value + code35Value
        val binaryString = hexString.hexToBinary(true, ByteLengthType.Length4)
        mInverCharacterItem = InverCharacterItem(binaryString)
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode3(menuList: ArrayList<TabCategory>) {
        // Rebuilt first so that mppt.num reflects the current registers before titles are compared
        // with it.
        setInverCharacterItem()

        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // The last two items are never checked, so they always stay visible. A list with fewer
        // than two items gives a non-positive count, so nothing is checked and nothing is hidden.
        val count = menuList[0].items.size - 2
        for (index in 0 until count) {
            val item = menuList[0].items[index]
            // The third character of the zh title must be a digit, or toInt throws. For example, a
            // title whose third character is 3 is hidden when mppt.num is 2 and shown when it is 3
            // or more.
            val willHideNumStr = item.title.zh.substring(2, 3).toInt()
            if (willHideNumStr > mInverCharacterItem.mppt.num) {
                newItemList.add(item)
            }
        }
        // Hidden items are removed from the full copy, so the visible items keep their original
        // order.
        oldItemList.removeAll(newItemList.toSet())

        // The new category is a fresh TabCategory with only its items list filled.
        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode4(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Reads register 0BB8; a missing value counts as "0000", which matches none of the codes
        // below and so hides items 44, 45 and 521.
        val code0ABCValue =
            selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in menuList[0].items) {
            val willHideItemCode = when (item.itemCode) {
                "44" -> {
                    "0001"
                }
                "45" -> {
                    "0002"
                }
                "521" -> {
                    "0004"
                }

                else -> null
            }
            // Each listed item is shown only when the register equals its code exactly: 44 needs
            // "0001", 45 needs "0002" and 521 needs "0004". Items not listed are always shown.
            if (willHideItemCode != null && code0ABCValue != willHideItemCode) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode14(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Reads register 00D3; a missing value counts as "0000", which hides both items below.
        val code00D2Value =
            selectCategory.allRegisters["00D3"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "171" -> {
                    // Item 171 is shown for values 0002, 0004, 0005 and 0006. Item 172 is shown
                    // for 0001, 0003, 0005 and 0006, so both are visible at 0005 or 0006.
                    if (code00D2Value != "0002" &&
                        code00D2Value != "0004" &&
                        code00D2Value != "0005" &&
                        code00D2Value != "0006") {
                        newItemList.add(item)
                    }
                }
                "172" -> {
                    if (code00D2Value != "0001" &&
                        code00D2Value != "0003" &&
                        code00D2Value != "0005" &&
                        code00D2Value != "0006") {
                        newItemList.add(item)
                    }
                }
            }
        }
        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode19(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        val code00D0Value =
            selectCategory.allRegisters["00D0"] ?: "0000"
        val code00D1Value =
            selectCategory.allRegisters["00D1"] ?: "0000"
        // Registers 00D0 and 00D1 are joined into one eight-digit value, so bit numbers up to 31
        // can be tested. A missing register adds "0000".
        val hexString = code00D0Value + code00D1Value
        val binaryString = hexString.hexToBinary(true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            // Each group is tied to one bit: 0, 3, 4, 5, 6 or 7. These are the bit numbers
            // setOnOffValue uses for items 210, 222, 233, 244, 255 and 266.
            val willHideItemCode = when (item.itemCode) {
                "211", "212", "213",
                "214", "215", "218",
                "219", "220", "221" -> {
                    0
                }
                "223", "224", "225",
                "226", "227", "228",
                "229", "230", "231",
                "232" -> {
                    3
                }
                "234", "235", "236",
                "237", "238", "239",
                "240", "241", "242",
                "243" -> {
                    4
                }
                "245", "246",
                "247", "248", "249",
                "250", "251", "252",
                "253", "254" -> {
                    5
                }
                "256", "257", "258",
                "259", "260", "261",
                "262", "263", "264",
                "265" -> {
                    6
                }
                "267", "268" -> {
                    7
                }

                else -> null
            }
            // An item is hidden when its bit is clear. Turning a bit on shows its whole group
            // after the next refresh.
            if (willHideItemCode != null && !isBitValueTrue(binaryString, willHideItemCode)) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode20(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        val code00D0Value =
            selectCategory.allRegisters["00D0"] ?: "0000"
        val code00D1Value =
            selectCategory.allRegisters["00D1"] ?: "0000"
        val hexString = code00D0Value + code00D1Value
        val binaryString = hexString.hexToBinary(true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            // Groups use bits 8, 9, 10, 19, 13 and 14, the same numbers written for items 269,
            // 271, 274, 279, 283 and 286.
            val willHideItemCode = when (item.itemCode) {
                "270" -> {
                    8
                }
                "272", "273" -> {
                    9
                }
                "275", "276", "277", "278" -> {
                    10
                }
                "280", "281", "282" -> {
                    19
                }
                "284", "285" -> {
                    13
                }
                "287" -> {
                    14
                }

                else -> null
            }
            if (willHideItemCode != null && !isBitValueTrue(binaryString, willHideItemCode)) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode22(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Reads register 060F; a missing value counts as "0000", which matches no group and so
        // hides every listed item.
        val code060DValue =
            selectCategory.allRegisters["060F"] ?: "0000"

        for (item in menuList[0].items) {
            // Only the group whose code equals the register stays visible. Items 525 to 529 share
            // "0003" with 337 to 344, so they appear and disappear together.
            val willHideItemCode = when (item.itemCode) {
                "334", "335" -> {
                    "0001"
                }
                "336" -> {
                    "0002"
                }
                "337", "338", "339", "340", "341", "342", "343", "344" -> {
                    "0003"
                }
                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" -> {
                    "0004"
                }
                "356", "357", "358", "359", "360", "361", "362", "363" -> {
                    "0005"
                }
                "525", "526", "527", "528", "529" -> {
                    "0003"
                }

                else -> null
            }
            if (willHideItemCode != null && code060DValue != willHideItemCode) {
                newItemList.add(item)
            }

        }
        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode27(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Registers 00CE and 00CF are joined as in operatingCatCode32, giving one 32-bit field for
        // both filters.
        val code00CEValue =
            selectCategory.allRegisters["00CE"] ?: "0000"
        val code00CFValue =
            selectCategory.allRegisters["00CF"] ?: "0000"
        val hexString = code00CEValue + code00CFValue
        val binaryString = hexString.hexToBinary(true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            // Items 383 to 394 follow bit 15 and items 396 to 407 follow bit 14, the bits written
            // for items 382 and 395.
            val willHideItemCode = when (item.itemCode) {
                "383", "384", "385", "386",
                "387", "388", "389", "390",
                "391", "392", "393", "394" -> {
                    15
                }
                "396", "397", "398", "399",
                "400", "401", "402", "403",
                "404", "405", "406", "407" -> {
                    14
                }

                else -> null
            }
            if (willHideItemCode != null && !isBitValueTrue(binaryString, willHideItemCode)) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode28(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Reads register 0BB8, the same one operatingCatCode4 uses. Item 409 needs "0001", and
        // items 410 and 411 need "0002".
        val code0ABCValue =
            selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in menuList[0].items) {
            val willHideItemCode = when (item.itemCode) {
                "409" -> {
                    "0001"
                }
                "410", "411" -> {
                    "0002"
                }

                else -> null
            }
            if (willHideItemCode != null && code0ABCValue != willHideItemCode) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode31(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        // Reads register 09C4; a missing value counts as "0000".
        val code09C4Value =
            selectCategory.allRegisters["09C4"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "443", "444" -> {
                    // Items 443 and 444 appear only when register 09C4 equals "0004"; every other
                    // item stays visible.
                    if (code09C4Value != "0004") {
                        newItemList.add(item)
                    }
                }
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    /**
     * Operate special categories
     */
    private fun operatingCatCode32(menuList: ArrayList<TabCategory>) {
        val oldItemList = ArrayList<ExtensionItem>()
        oldItemList.addAll(menuList[0].items)

        val newItemList = ArrayList<ExtensionItem>()
        val code00CEValue =
            selectCategory.allRegisters["00CE"] ?: "0000"
        val code00CFValue =
            selectCategory.allRegisters["00CF"] ?: "0000"
        val hexString = code00CEValue + code00CFValue
        val binaryString = hexString.hexToBinary(true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            // Groups follow bits 4, 5, 6 and 16, the bits written for items 445, 452, 459 and 466.
            // Each group ends with four time-period items that setTimeQuantumValue encodes.
            val willHideItemCode = when (item.itemCode) {
                "446", "447", "448",
                "449", "450", "451" -> {
                    4
                }
                "453", "454", "455",
                "456", "457", "458" -> {
                    5
                }
                "460", "461", "462",
                "463", "464", "465" -> {
                    6
                }
                "467", "468", "469",
                "470" -> {
                    16
                }

                else -> null
            }
            if (willHideItemCode != null && !isBitValueTrue(binaryString, willHideItemCode)) {
                newItemList.add(item)
            }
        }

        oldItemList.removeAll(newItemList.toSet())

        val newCategoryList = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(oldItemList)
        newCategoryList.add(newCategory)
        itemListValueLiveData.value = newCategoryList
    }

    internal fun parsingItem156(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return "--"
    }

    /**
     * [202]
     * Bit0~14: When the host computer is BANG FAULT, 1 is automatically set
     * Bit15: UK TestMode
     */
    internal fun parsingTime202(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return ""
    }

}
