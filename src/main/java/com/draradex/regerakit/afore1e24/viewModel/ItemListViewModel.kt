/*
 * Adapts the shared item-list view model for one device family by plugging item-specific decoders
 * and encoders into the base class's hooks. On read, specialParsingItemsOfRead hands the base
 * class a map from item code to a function that turns that item's register hex into display text.
 * Most decoders test one bit of a 32-bit word, split the hex into byte fields, or narrow the
 * item's option list before the lookup. On write, the set*Value overrides send listed item codes
 * to builders that compose new hex, often merged into the word already held in
 * category.allRegisters, and pass it to setValue. refreshItemListValue hides items whose
 * controlling register value or enable bit in selectCategory.allRegisters is not set, and the bit
 * numbers and byte layouts of the read and write sides must stay paired.
 */
package com.draradex.regerakit.afore1e24.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e24.InverCharacterItem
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
 * Overrides only hooks of the business kit's ItemListViewModel, and hands any item or category
 * code not listed here to the superclass.
 */
class ItemListViewModel(app: Application): com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Built by setInverCharacterItem from registers 0034 and 0035 of selectCategory. It is
     * lateinit, so both readers in this class, parsingItem1 and operatingCatCode3, call
     * setInverCharacterItem first; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Full option list of item 199, copied once on its first read. parsingTime199 then overwrites
     * item.options with a filtered subset, so without this copy each later read would filter an
     * already shortened list, and dropped options could never come back.
     */
    private val options198 = ArrayList<ExtensionItemOption>()
    /**
     * Same role for item 120: the complete option list kept from its first read, before
     * parsingItem120 narrows item.options by product code.
     */
    private val options120 = ArrayList<ExtensionItemOption>()

    /**
     * Builds a fresh map from item code to read decoder on each call. Several codes share one
     * decoder: 148 to 152 and 167 are version items, the time-period codes use
     * parsingTimePeriodItem, and 409 reuses parsingTime202. Each decoder receives the register map
     * and the item and returns display text, with "--" meaning no usable value.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        val items: HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> = hashMapOf()

        items["1"] = this::parsingItem1
        items["44"] = this::parsingItem44
        items["120"] = this::parsingItem120
        items["156"] = this::parsingItem156

        items["167"] = this::parsingVersionItem
        items["148"] = this::parsingVersionItem
        items["149"] = this::parsingVersionItem

        items["150"] = this::parsingVersionItem
        items["151"] = this::parsingVersionItem
        items["152"] = this::parsingVersionItem
        items["173"] = this::parsingTime173
        items["190"] = this::parsingTime190
        items["191"] = this::parsingTime191
        items["192"] = this::parsingTime192
        items["193"] = this::parsingTime193

        items["202"] = this::parsingTime202
        // Items 198 and 199 share one word. 198 is its second byte, and 199 its first byte, whose
        // options are limited by the second byte.
        items["198"] = this::parsingTime198
        items["199"] = this::parsingTime199
        items["210"] = this::parsingTime210
        items["222"] = this::parsingTime222

        items["233"] = this::parsingTime233
        items["244"] = this::parsingTime244
        items["255"] = this::parsingTime255
        items["266"] = this::parsingTime266
        items["269"] = this::parsingTime269
        items["271"] = this::parsingTime271
        items["274"] = this::parsingTime274
        items["279"] = this::parsingTime279
        items["283"] = this::parsingTime283
        items["286"] = this::parsingTime286
        items["290"] = this::parsingTime290
        items["301"] = this::parsingTime301
        items["312"] = this::parsingTime312
        items["322"] = this::parsingTime322
        items["382"] = this::parsingTime382
        items["395"] = this::parsingTime395
        items["409"] = this::parsingTime202

        items["445"] = this::parsingTime445
        // The time-period codes in this map must match the codes that setTimeQuantumValue sends to
        // parsingHexForTimePeriodItem, so that a range shown on read is written back in the same
        // byte layout.
        items["448"] = this::parsingTimePeriodItem
        items["452"] = this::parsingTime452
        items["449"] = this::parsingTimePeriodItem
        items["450"] = this::parsingTimePeriodItem
        items["451"] = this::parsingTimePeriodItem
        items["455"] = this::parsingTimePeriodItem
        items["456"] = this::parsingTimePeriodItem
        items["457"] = this::parsingTimePeriodItem
        items["458"] = this::parsingTimePeriodItem

        items["459"] = this::parsingTime459
        items["462"] = this::parsingTimePeriodItem
        items["463"] = this::parsingTimePeriodItem
        items["464"] = this::parsingTimePeriodItem
        items["465"] = this::parsingTimePeriodItem
        items["466"] = this::parsingTime466
        items["467"] = this::parsingTimePeriodItem
        items["468"] = this::parsingTimePeriodItem
        items["469"] = this::parsingTimePeriodItem
        items["470"] = this::parsingTimePeriodItem
        items["506"] = this::parsingTimePeriodItem
        items["507"] = this::parsingTimePeriodItem
        items["508"] = this::parsingTimePeriodItem
        items["509"] = this::parsingTimePeriodItem
        items["514"] = this::parsingItem514

        return items
    }

    /**
     * The item's own hex only decides whether anything has been read. The text comes from
     * registers 0034 and 0035 of selectCategory through InverCharacterItem.toString(), not from
     * the allRegisters argument.
     */
    private fun parsingItem1(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        setInverCharacterItem()
        return mInverCharacterItem.toString()
    }

    private fun parsingItem44(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // Only the second byte (hex characters 2 and 3) is matched against option keys, and the
        // first byte is ignored. For hex "0102" the lookup key is hexToDec of "02", that is 2. The
        // hex must hold at least four characters for this substring.
        val h = hex.substring(2, 4)
        val value = hexToDec(h, true, ByteLengthType.Length1).toInt()
        // The return inside forEach is a non-local return, so parsingItem44 exits at the first
        // option whose key matches. With no match it falls through to "--".
        item.options.forEach {
            if (it.key == value) {
                return it.value.txt
            }
        }
        return "--"
    }

    private fun parsingItem156(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }

    private fun parsingItem120(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (options120.isEmpty()) {
            options120.addAll(item.options)
        }
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The item's whole word is the selected key; it is looked up only after the option list
        // has been narrowed below.
        val value = hexToDec(hex, true, ByteLengthType.Length2).toInt()
        // The product code comes from register 0006 of selectCategory, not from the passed map. A
        // missing entry counts as "0000", which is product code 0 and falls into the last branch.
        val productInfoCodeHex = selectCategory.allRegisters["0006"] ?: "0000"
        val productInfoCode = hexToDec(productInfoCodeHex, true, ByteLengthType.Length2).toInt()
        val simpleOptions = ArrayList<ExtensionItemOption>()
        //按产品代码范围筛选可选项
        if (productInfoCode in 129..137) {
            options120.forEach {
                if (it.key in 51..108) {
                    simpleOptions.add(it)
                }
            }
        } else if (productInfoCode in 117..128) {
            options120.forEach {
                if (it.key in 151..184) {
                    simpleOptions.add(it)
                }
            }
        } else {
            // Any other product code, including 0 from a missing register, keeps keys 0 to 50 and
            // 251 to 272. A product code of 120, by contrast, selects keys 151 to 184 in the
            // branch above.
            options120.forEach {
                if (it.key in 0..50 || it.key in 251..272) {
                    simpleOptions.add(it)
                }
            }
        }
        // item.options is replaced in place, so anything showing this item's choices afterwards
        // offers only the subset. A stored key outside the subset reads as "--".
        item.options.clear()
        item.options.addAll(simpleOptions)
        item.options.forEach {
            if (it.key == value) {
                return it.value.txt
            }
        }
        return "--"
    }

    internal fun parsingVersionItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // Splits the hex into four-character groups. The first four groups (eight bytes) are
        // turned into ASCII text, and the fifth is a number scaled by 0.01 with two decimals. A
        // fifth group that hexToDec turns into 123 gives part2 "1.23" and a result of
        // "<text>-1.23". Fewer than five groups shows "--".
        val list = splitStringToArray(hex, 4)
        if (list.size < 5) {
            return "--"
        }
        val part1 = hexToASCII(list[0] + list[1] + list[2] + list[3])
        val value5 = hexToDec(list[4], true, ByteLengthType.Length2).toInt()
        val part2 = "%.2f".format(value5 * 0.01)
        return "$part1-$part2"
    }

    private fun parsingTime173(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // Six fields in the order year, month, day, hour, minute, second, which is the same order
        // parsingHexByItem173 writes. The stored year is an offset, since the writer subtracts
        // 2000, and item.diffInYear is added to it before combinationDateTime formats the date.
        // Fewer than six fields shows "--".
        val list = splitStringToArray(hex)
        if (list.size < 6) {
            return "--"
        }
        return combinationDateTime(
            hex2StrDec(list[0]) + item.diffInYear,
            hex2StrDec(list[1]),
            hex2StrDec(list[2]),
            hex2StrDec(list[3]),
            hex2StrDec(list[4]),
            hex2StrDec(list[5]))
    }

    /**
     * Decodes one field as a single byte; used for every field of item 173.
     */
    private fun hex2StrDec(hex: String): Int {
        return hexToDec(hex, true, ByteLengthType.Length1).toInt()
    }

    /**
     * Items 190 to 193 test bits 0 to 3. Every bit number passed to parsingOnOff on read must
     * equal the one setOnOffValue uses for the same code on write, or a switch written on one bit
     * would be read from another.
     */
    private fun parsingTime190(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    private fun parsingTime191(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 1)
    }

    private fun parsingTime192(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 2)
    }

    private fun parsingTime193(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    private fun parsingTime202(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return ""
    }

    private fun parsingTime198(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // Item 198 is the second byte of its word, the only byte parsingHexByItem198 replaces.
        // Zero shows as "--", and any other value as its decimal number, so "0A05" shows "5".
        val h = hex.substring(2, 4)
        val value = hexToDec(h, true, ByteLengthType.Length1).toInt()
        return if (value != 0) "$value" else "--"
    }

    private fun parsingTime199(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (options198.isEmpty()) {
            options198.addAll(item.options)
        }
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The first byte is the selected value, and the second byte, which item 198 shows, is the
        // limit. Only options whose key is below the limit are kept. With "0A05" only keys under 5
        // remain, key 10 is not among them, and the result is "--".
        val d = hex.substring(0, 2)
        val endTime = hexToDec(d, true, ByteLengthType.Length1).toInt()
        val m = hex.substring(2, 4)
        val startTime = hexToDec(m, true, ByteLengthType.Length1).toInt()
        val simpleOptions = ArrayList<ExtensionItemOption>()
        options198.forEach {
            if (it.key < startTime) {
                simpleOptions.add(it)
            }
        }
        // Like item 120, item.options is replaced in place, so choices offered later for item 199
        // are limited by the current value of item 198.
        item.options.clear()
        item.options.addAll(simpleOptions)
        item.options.forEach {
            if (it.key == endTime) {
                return it.value.txt
            }
        }
        return "--"
    }

    private fun parsingTime210(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    private fun parsingTime222(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    private fun parsingTime233(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    private fun parsingTime244(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    private fun parsingTime255(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    private fun parsingTime266(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 7)
    }

    private fun parsingTime269(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 8)
    }

    private fun parsingTime271(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 9)
    }

    private fun parsingTime274(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    private fun parsingTime279(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 19)
    }

    private fun parsingTime283(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    private fun parsingTime286(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    private fun parsingTime290(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 12)
    }

    private fun parsingTime301(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    private fun parsingTime312(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    private fun parsingTime322(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 11)
    }

    private fun parsingTime382(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 15)
    }

    private fun parsingTime395(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    private fun parsingTime445(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    /**
     * Expands the hex to a 32-bit binary string and tests one bit. A set bit shows options[1] and
     * a clear bit shows options[0], so every item sent here needs at least two options. Bit
     * numbering follows isBitValueTrue and must agree with changeBitValue in parsingHexByOnOff.
     */
    private fun parsingOnOff(allRegisters: HashMap<String, String>, item: ExtensionItem, bit: Int): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        return if (hex.hexToBinary(true, ByteLengthType.Length4).isBitValueTrue(bit)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Reads four one-byte fields as start hour, start minute, end hour and end minute, and returns
     * "start-end" from two combinationDateTime calls. timeToHex writes the same layout, so
     * 08:30-17:00 is stored as the bytes for 8, 30, 17 and 0. Fewer than four fields shows "--".
     */
    internal fun parsingTimePeriodItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) {
            return "--"
        }
        val list = splitStringToArray(hex)
        if (list.size < 4) {
            return "--"
        }
        val part1 = combinationDateTime(
            hour = hexToDec(list[0], true, ByteLengthType.Length1).toInt(),
            minute = hexToDec(list[1], true, ByteLengthType.Length1).toInt())
        val part2 = combinationDateTime(
            hour = hexToDec(list[2], true, ByteLengthType.Length1).toInt(),
            minute = hexToDec(list[3], true, ByteLengthType.Length1).toInt())
        return "$part1-$part2"
    }

    private fun parsingTime452(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    private fun parsingTime459(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    private fun parsingTime466(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 16)
    }

    internal fun parsingItem514(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return parsingOnOff(allRegisters, item, 23)
    }

    /**
     * Only item 198 gets its own numeric encoder; every other numeric input is encoded by the base
     * class.
     */
    override fun setInputNumValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "198" -> parsingHexByItem198(category, item, inputValue)
            else -> super.setInputNumValue(category, item, inputValue)
        }
    }

    private fun parsingHexByItem198(category: TabCategory, item: ExtensionItem, inputValue: String) {
        setCommonLogPoint()
        mLogPoint.orderContent = "$inputValue${item.unit}"

        val oldHex = getItemHexValue(category.allRegisters, item).ifEmpty { "0000" }
        val hex = parsingHexValueOfInputNum(category.allRegisters, item, inputValue.toDouble())
        // The write keeps the high byte of the stored word and takes only the low byte of the
        // newly encoded input. For example, old "0A05" with new "0003" stores "0A03". A stored
        // word not read yet counts as "0000".
        val h0 = oldHex.substring(0, 2)
        val h2 = hex.substring(2, 4)
        setValue(item, "$h0$h2")
    }

    /**
     * Items 199 and 202 have custom single-choice encoders; all other choices go to the base
     * class.
     */
    override fun setSingleChoiceValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        when (item.itemCode) {
            "199" -> parsingHexByItem199(category, item, selectOption)
            "202" -> parsingHexByItem202(category, item, selectOption)
            else -> super.setSingleChoiceValue(category, item, selectOption)
        }
    }

    private fun parsingHexByItem199(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh

        val oldHex = getItemHexValue(category.allRegisters, item).ifEmpty { "0000" }
        val hex = parsingHexValueOfSingleChoice(category.allRegisters, item, selectOption)
        // This is the mirror of item 198. The chosen option's low byte goes into the high
        // position, and the stored low byte is kept. For example, option hex "0007" with old
        // "0A05" stores "0705"; a stored word not read yet counts as "0000".
        val h2 = hex.substring(2, 4)
        val h0 = oldHex.substring(2, 4)
        setValue(item, "$h2$h0")
    }

    private fun parsingHexByItem202(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh

        // The base word is the fixed "0000", not the stored value, so the written word depends
        // only on the chosen option, whose key is used as the bit index to set.
        val oldBinary = "0000".hexToBinary(true, ByteLengthType.Length4)
        val binary = changeBitValue(oldBinary, selectOption.key, true)
        val hex = binaryToHex(binary, true, ByteLengthType.Length4)
        setValue(item, hex)
    }

    /**
     * Only item 173 has a custom date encoder; other date items use the base class.
     */
    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "173" -> parsingHexByItem173(item, date)
            else -> super.setDateTimeValue(category, item, date)
        }
    }

    private fun parsingHexByItem173(item: ExtensionItem, date: Date) {
        setCommonLogPoint()
        // The log text stops at minutes, while the written value also carries seconds.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        mLogPoint.orderContent = sdf.format(date)

        val calendar = Calendar.getInstance()
        calendar.time = date
        // Each field becomes one byte: year minus 2000 (2024 becomes 24), Calendar's zero-based
        // month plus one, then day, hour, minute and second, in the order parsingTime173 reads
        // them. Calendar.getInstance() takes these fields in the default time zone.
        val y = calendar[Calendar.YEAR] - 2000
        val m = calendar[Calendar.MONTH] + 1
        val d = calendar[Calendar.DAY_OF_MONTH]
        val h = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        val sec = calendar[Calendar.SECOND]
        setValue(item,
            "${y.toLong().decToHex(true, ByteLengthType.Length1)}${m.toLong().decToHex(true, ByteLengthType.Length1)}${d.toLong().decToHex(true, ByteLengthType.Length1)}${h.toLong().decToHex(true, ByteLengthType.Length1)}${min.toLong().decToHex(true, ByteLengthType.Length1)}${sec.toLong().decToHex(true, ByteLengthType.Length1)}")
    }

    /**
     * Item-to-bit table for writing switches; each entry must stay identical to the bit passed to
     * parsingOnOff for the same code in the read map. Several bit numbers appear under two codes,
     * such as 0 for 190 and 210, and 13 for 283 and 301.
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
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
            else -> super.setOnOffValue(category, item, on)
        }
    }

    /**
     * Read-modify-write. It starts from the stored word, or eight zero hex digits when nothing has
     * been read, changes only the given bit, and writes the whole 32-bit word back, so other bits
     * keep their last-read values. A stored word with one bit set, switched on at bit 3, keeps
     * that bit and adds bit 3.
     */
    private fun parsingHexByOnOff(category: TabCategory, item: ExtensionItem, on: Boolean, bit: Int) {
        setCommonLogPoint()
        // The log text is options[1] for on and options[0] for off, the same index rule
        // parsingOnOff applies on read.
        mLogPoint.orderContent = if (on) item.options[1].value.zh else item.options[0].value.zh

        val oldHex = getItemHexValue(category.allRegisters, item)
        val oldBinaryHex = if (oldHex.isEmpty()) "00000000" else oldHex
        val oldBinary = oldBinaryHex.hexToBinary(true, ByteLengthType.Length4)
        val binary = changeBitValue(oldBinary, bit, on)
        val newHex = binaryToHex(binary, true, ByteLengthType.Length4)
        setValue(item, newHex)
    }

    /**
     * Items 194, 195 and 196 are actions that set bits 3, 4 and 5 of their word.
     */
    override fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
        when (item.itemCode) {
            "194" -> parsingHexByExecute(category, item, 3)
            "195" -> parsingHexByExecute(category, item, 4)
            "196" -> parsingHexByExecute(category, item, 5)
            else -> super.setExecuteValue(category, item)
        }
    }

    /**
     * Same read-modify-write as parsingHexByOnOff, but the bit is always set to true and is not
     * cleared here. The log text is the item's first option.
     */
    private fun parsingHexByExecute(category: TabCategory, item: ExtensionItem, bit: Int) {
        setCommonLogPoint()
        mLogPoint.orderContent = item.options[0].value.zh

        val oldHex = getItemHexValue(category.allRegisters, item)
        val oldBinaryHex = if (oldHex.isEmpty()) "00000000" else oldHex
        val oldBinary = oldBinaryHex.hexToBinary(true, ByteLengthType.Length4)
        val binary = changeBitValue(oldBinary, bit, true)
        val newHex = binaryToHex(binary, true, ByteLengthType.Length4)
        setValue(item, newHex)
    }

    /**
     * Only the listed time-period codes are encoded. For any other code this override does
     * nothing, because there is no branch to the base class.
     */
    override fun setTimeQuantumValue(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        when(item.itemCode) {
            "448", "449", "450", "451", "455", "456", "457", "458",
            "462", "463", "464", "465", "467", "468", "469", "470",
            "506", "507", "508", "509" -> parsingHexForTimePeriodItem(item, startTime, endTime)
        }
    }

    private fun parsingHexForTimePeriodItem(item: ExtensionItem, startTime: Date, endTime: Date) {
        setCommonLogPoint()
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The log shows the range as "HH:mm-HH:mm" in the default locale.
        mLogPoint.orderContent = "${sdf.format(startTime)}-${sdf.format(endTime)}"

        setValue(item,
            "${timeToHex(startTime, item)}${timeToHex(endTime, item)}"
        )
    }

    /**
     * Returns two one-byte fields, hour of day (0 to 23) and then minute, taken in the default
     * time zone. Start and end together give the four-byte layout parsingTimePeriodItem reads.
     */
    private fun timeToHex(time: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = time
        val h = calendar[Calendar.HOUR_OF_DAY]
        val m = calendar[Calendar.MINUTE]
        return "${h.toLong().decToHex(true, ByteLengthType.Length1)}${m.toLong().decToHex(true, ByteLengthType.Length1)}"
    }

    /**
     * Each listed category rebuilds the visible list with its own hiding rule, and other
     * categories use the base behaviour. Every custom rule reads only menuList[0], so menuList
     * must hold at least one tab.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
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
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * Joins the two registers into one eight-digit hex word before expanding it to 32 bits. A
     * missing register counts as "0000", so with no data its half of the word reads as all clear.
     */
    private fun setInverCharacterItem() {
        val h1 = selectCategory.allRegisters["0034"] ?: "0000"
        val h2 = selectCategory.allRegisters["0035"] ?: "0000"
        val binary = (h1+h2).hexToBinary(true, ByteLengthType.Length4)
        mInverCharacterItem = InverCharacterItem(binary)
    }

    private fun operatingCatCode3(menuList: ArrayList<TabCategory>) {
        //隐藏超出Mppt数的项
        setInverCharacterItem()
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        val size = menuList[0].items.size
        for (i in 0 until size) {
            val item = menuList[0].items[i]
            // The digit is the third character of the item's zh title. An item whose digit is
            // above mppt.num is hidden, so with mppt.num 2 a title digit of 3 is removed. Every
            // title in this tab needs a digit at that position, or substring or toInt throws.
            val h = item.title.zh.substring(2, 3)
            val index = h.toInt()
            if (index > mInverCharacterItem.mppt.num) {
                deleteItems.add(item)
            }
        }
        // Items are removed from a copy, so menuList is not changed. The result is a single new
        // TabCategory holding the kept items of the first tab, posted to itemListValueLiveData, so
        // other tabs of menuList are not in it. The other categories below end the same way.
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode4(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        // Register 0BB8 chooses which of items 44, 45 and 521 is shown, by "0001", "0002" or
        // "0004" respectively. Any other value, including "0000" for a missing register, hides all
        // three. The comparison is on the exact hex text, and items not named here always stay.
        val h = selectCategory.allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "44" -> {
                    if (h != "0001") {
                        deleteItems.add(item)
                    }
                }
                "45" -> {
                    if (h != "0002") {
                        deleteItems.add(item)
                    }
                }
                "521" -> {
                    if (h != "0004") {
                        deleteItems.add(item)
                    }
                }
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode14(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        // Register 00D3 decides visibility. Item 171 stays for 0002, 0004, 0005 and 0006, and item
        // 172 for 0001, 0003, 0005 and 0006. Both stay for 0005 and 0006, and both are hidden when
        // the register is missing.
        val h = selectCategory.allRegisters["00D3"] ?: "0000"
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "171" -> {
                    if (h != "0002" && h != "0004" && h != "0005" && h != "0006") {
                        deleteItems.add(item)
                    }
                }
                "172" -> {
                    if (h != "0001" && h != "0003" && h != "0005" && h != "0006") {
                        deleteItems.add(item)
                    }
                }
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode19(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        val h01 = selectCategory.allRegisters["00D0"] ?: "0000"
        val h02 = selectCategory.allRegisters["00D1"] ?: "0000"
        // Registers 00D0 and 00D1 form one 32-bit enable word, and each group of items is hidden
        // when its bit is clear. The bits 0, 3, 4, 5, 6 and 7 are the numbers that on/off items
        // 210, 222, 233, 244, 255 and 266 test.
        val hex = (h01+h02).hexToBinary(true, ByteLengthType.Length4)
        menuList[0].items.forEach { item ->
            var bit: Int? = null
            when (item.itemCode) {
                "211", "212", "213", "214", "215", "218", "219", "220", "221" ->
                    bit = 0
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" ->
                    bit = 3
                "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" ->
                    bit = 4
                "245", "246", "247", "248", "249"
                    , "250", "251", "252", "253", "254" -> bit = 5
                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" ->
                    bit = 6
                "267", "268" ->
                    bit = 7
            }
            // A null bit means the item is not governed by the word, so it always stays.
            if (bit != null && !hex.isBitValueTrue(bit)) {
                deleteItems.add(item)
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode20(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        val h01 = selectCategory.allRegisters["00D0"] ?: "0000"
        val h02 = selectCategory.allRegisters["00D1"] ?: "0000"
        // Same word as category 19. Bits 8, 9, 10, 19, 13 and 14 are the numbers tested by on/off
        // items 269, 271, 274, 279, 283 and 286.
        val hex = (h01+h02).hexToBinary(true, ByteLengthType.Length4)
        menuList[0].items.forEach { item ->
            var bit: Int? = null
            when (item.itemCode) {
                "270" ->
                    bit = 8
                "272", "273" ->
                    bit = 9
                "275", "276", "277", "278" ->
                    bit = 10
                "280", "281", "282" ->
                    bit = 19
                "284", "285" ->
                    bit = 13
                "287" ->
                    bit = 14
            }
            if (bit != null && !hex.isBitValueTrue(bit)) {
                deleteItems.add(item)
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode22(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        // Register 060F selects one group: items stay only when the register equals their group's
        // value, 0001 to 0005. A missing register, read as "0000", hides every grouped item.
        val h01 = selectCategory.allRegisters["060F"] ?: "0000"
        menuList[0].items.forEach { item ->
            var value: String? = null
            when (item.itemCode) {
                "334", "335" ->
                    value = "0001"
                "336" ->
                    value = "0002"
                "337", "338", "339", "340", "341", "342",
                "343", "344", "525", "526", "527", "528", "529" ->
                    value = "0003"
                "345", "346", "347", "348", "349", "350", "351",
                "352", "353", "354", "355" ->
                    value = "0004"
                "356", "357", "358", "359", "360", "361", "362", "363" ->
                    value = "0005"
            }
            // Items without a group value keep a null value and are never hidden.
            if (value != null && h01 != value) {
                deleteItems.add(item)
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode27(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        val h01 = selectCategory.allRegisters["00CE"] ?: "0000"
        val h02 = selectCategory.allRegisters["00CF"] ?: "0000"
        // Registers 00CE and 00CF form the word here. Bit 15 is the number on/off item 382 tests,
        // and bit 14 the one item 395 tests.
        val hex = (h01+h02).hexToBinary(true, ByteLengthType.Length4)
        menuList[0].items.forEach { item ->
            var bit: Int? = null
            when (item.itemCode) {
                "383", "384", "385", "386", "387", "388", "389",
                "390", "391", "392", "393", "394" -> bit = 15
                "396", "397", "398", "399", "400", "401", "402",
                "403", "404", "405", "406", "407" -> bit = 14
            }
            if (bit != null && !hex.isBitValueTrue(bit)) {
                deleteItems.add(item)
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode28(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        // Same register 0BB8 as category 4: item 409 needs "0001", and items 410 and 411 need
        // "0002".
        val h = selectCategory.allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "409" -> {
                    if (h != "0001") {
                        deleteItems.add(item)
                    }
                }
                "410", "411" -> {
                    if (h != "0002") {
                        deleteItems.add(item)
                    }
                }
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode31(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        // Items 443 and 444 stay only while register 09C4 reads exactly "0004".
        val h = selectCategory.allRegisters["09C4"] ?: "0000"
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "443", "444" -> {
                    if (h != "0004") {
                        deleteItems.add(item)
                    }
                }
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

    private fun operatingCatCode32(menuList: ArrayList<TabCategory>) {
        val tempItems = ArrayList<ExtensionItem>()
        tempItems.addAll(menuList[0].items)
        val deleteItems = ArrayList<ExtensionItem>()
        val h01 = selectCategory.allRegisters["00CE"] ?: "0000"
        val h02 = selectCategory.allRegisters["00CF"] ?: "0000"
        // Same 00CE and 00CF word as category 27. Bits 4, 5, 6 and 16 are the numbers tested by
        // on/off items 445, 452, 459 and 466, and the time-period items 448 to 470 listed here
        // follow those bits.
        val hex = (h01+h02).hexToBinary(true, ByteLengthType.Length4)
        menuList[0].items.forEach { item ->
            var bit: Int? = null
            when (item.itemCode) {
                "446", "447", "448", "449", "450", "451" ->
                    bit = 4
                "453", "454", "455", "456", "457", "458" ->
                    bit = 5
                "460", "461", "462", "463", "464", "465" ->
                    bit = 6
                "467", "468", "469", "470" ->
                    bit = 16
            }
            if (bit != null && !hex.isBitValueTrue(bit)) {
                deleteItems.add(item)
            }
        }
        val set = deleteItems.toSet()
        tempItems.removeAll(set)
        val tempList = ArrayList<TabCategory>()
        val tabCategory = TabCategory()
        tabCategory.items.addAll(tempItems)
        tempList.add(tabCategory)
        itemListValueLiveData.value = tempList
    }

}
