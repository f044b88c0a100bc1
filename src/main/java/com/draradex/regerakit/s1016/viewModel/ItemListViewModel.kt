/*
 * Specializes the base item-list view model by decoding raw register hex into display text for
 * selected item codes, encoding user choices back into register hex, and filtering the work-mode
 * tab. Read parsers are registered by item code in specialParsingItemsOfRead. Each parser yields
 * "--" when getItemHexValue returns nothing, and several reshape the item itself (its options or
 * its first input range) depending on whether register 80E8 falls in 3301..3306, as isSan80E8
 * judges. Writes enter through setSingleChoiceValue and setOnOffValue, which patch only the
 * relevant byte or bits of the current value, start from "0000" when it is absent, and pass the
 * result to setValue. allCountryList is the only state kept between calls.
 */
package com.draradex.regerakit.s1016.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.parsingViewValueOfSingleChoice
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import java.util.HashMap

class ItemListViewModel(app: Application)
    : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Full option list of item 10, captured from the first item passed to parsingItem10. Later
     * calls filter from this copy because parsingItem10 replaces item.options with a subset.
     */
    private val allCountryList = ArrayList<ExtensionItemOption>()

    /**
     * Keys are item codes, and several codes share a parser: 2 and 8, 15 and 16, 21 and 22, 24 and
     * 25, 41 and 46, 42 and 47, plus the five bit switches. Changing one parser therefore changes
     * every code mapped to it. A new map is built on each call.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        map["1"] = this::parsingInverterSN
        map["2"] = this::parsingItem3
        map["5"] = this::parsingItem5
        map["8"] = this::parsingItem3
        map["10"] = this::parsingItem10
        map["15"] = this::parsingItem15
        map["16"] = this::parsingItem15
        map["21"] = this::parsingItem21
        map["22"] = this::parsingItem21
        map["24"] = this::parsingItem25
        map["25"] = this::parsingItem25
        map["27"] = this::parsingItem27
        map["29"] = this::parsingItem29
        map["31"] = this::parsingItem31
        map["33"] = this::parsingItem33
        map["35"] = this::parsingItem35
        map["37"] = this::parsingItem37
        map["39"] = this::parsingItem39
        map["41"] = this::parsingItem41
        map["42"] = this::parsingItem42
        map["46"] = this::parsingItem41
        map["47"] = this::parsingItem42
        map["51"] = this::parsingItem51
        map["52"] = this::parsingBitItem
        map["75"] = this::parsingBitItem
        map["76"] = this::parsingBitItem
        map["83"] = this::parsingBitItem
        map["86"] = this::parsingBitItem
        return map
    }

    private fun parsingInverterSN(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) return "--"
        // The first two hex characters of register 80E8 pick the length limit. An absent register
        // reads as FFFF, so its type is FF and the longer limit applies.
        val _80E8 = allRegisters["80E8"] ?: "FFFF"
        val typeStr = _80E8.substring(0, 2)
        val snASCII = hexToASCII(itemHexValue)
        val idx = if (typeStr == "00") 15 else 16
        // substring(0, idx + 1) keeps idx + 1 characters, so the result is at most 16 characters
        // when the type is 00 and 17 otherwise. Shorter text is returned whole.
        return if (snASCII.length > idx) {
            snASCII.substring(0, idx + 1)
        } else {
            snASCII
        }
    }

    /**
     * Shows the register hex unchanged; codes 2 and 8 both use it.
     */
    private fun parsingItem3(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        return if (itemHexValue.isEmpty()) {
            "--"
        } else {
            itemHexValue
        }
    }

    internal fun parsingItem5(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) return "--"
        val arr = splitStringToArray(itemHexValue)
        // Needs at least four pieces. The result joins the pieces at index 1 and 3 and drops those
        // at 0 and 2.
        if (arr.size < 4) return "--"
        return arr[1] + arr[3]
    }

    internal fun parsingItem10(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Filled only while empty, so the first item seen defines the country list for the life of
        // this view model.
        if (allCountryList.isEmpty()) {
            allCountryList.addAll(item.options)
        }

        // the first 44 options belong to the 80E8 models in 3301..3306, the rest to the others
        val list = ArrayList<ExtensionItemOption>()
        // Both branches index the captured list directly, so it must hold at least 44 options.
        if (isSan80E8(allRegisters)) {
            for (i in 0..43) {
                list.add(allCountryList[i])
            }
        } else {
            for (i in 44 until allCountryList.size) {
                list.add(allCountryList[i])
            }
        }
        // Replaces the item's own options, so the single-choice decoding below matches only
        // against the subset for the current model group.
        item.options.clear()
        item.options.addAll(list)

        return parsingViewValueOfSingleChoice(allRegisters, item)
    }

    /**
     * Decodes 80E8 and tests 3301 <= model <= 3306, because until excludes 3307. A missing
     * register falls back to FFFF.
     */
    private fun isSan80E8(allRegisters: HashMap<String, String>): Boolean {
        val _80E8 = allRegisters["80E8"] ?: "FFFF"
        val deviceModel = hexToDec(_80E8, true, ByteLengthType.Length2)
        return deviceModel in 3301L until 3307L
    }

    internal fun parsingItem15(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Mutates the item's first input range before decoding, so its limits follow the model
        // group: 1..50 inside 3301..3306, 1..105 otherwise. inputRanges must not be empty.
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 1.0
            range.max = 50.0
        } else {
            range.min = 1.0
            range.max = 105.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    internal fun parsingItem21(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) return "--"
        // Item 21 decodes characters 2..3 and item 22 characters 0..1. For the value 0A03, item 21
        // reads 03 and item 22 reads 0A. The value needs at least four characters.
        val key = hexToDec(when (item.itemCode) {
            "21" -> {
                itemHexValue.substring(2, 4)
            }
            else -> {
                itemHexValue.substring(0, 2)
            }
        }, true, ByteLengthType.Length1).toInt()
        // Returns the text of the first option whose key equals the decoded byte; no match gives
        // --.
        item.options.forEach {
            if (it.key == key) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Same pattern as parsingItem15. For example, with 80E8 decoding to 3302 the range becomes
     * 410..580, and with any other value it becomes 236..335. The change stays on the item until
     * the next call overwrites it.
     */
    private fun parsingItem25(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 410.0
            range.max = 580.0
        } else {
            range.min = 236.0
            range.max = 335.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem27(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 430.0
            range.max = 590.0
        } else {
            range.min = 248.0
            range.max = 341.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem29(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 300.0
            range.max = 410.0
        } else {
            range.min = 173.0
            range.max = 236.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem31(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 230.0
            range.max = 380.0
        } else {
            range.min = 132.0
            range.max = 219.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem33(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 60.2
            range.max = 63.0
        } else {
            range.min = 50.2
            range.max = 53.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem35(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 61.0
            range.max = 63.0
        } else {
            range.min = 51.0
            range.max = 53.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem37(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 57.0
            range.max = 59.5
        } else {
            range.min = 47.0
            range.max = 49.5
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * The bounds differ from parsingItem37 only in the upper limit of the second group, 49.0
     * rather than 49.5.
     */
    private fun parsingItem39(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 57.0
            range.max = 59.5
        } else {
            range.min = 47.0
            range.max = 49.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Shared by codes 41 and 46.
     */
    private fun parsingItem41(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 360.0
            range.max = 456.0
        } else {
            range.min = 220.0
            range.max = 280.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Shared by codes 42 and 47.
     */
    private fun parsingItem42(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSan80E8(allRegisters)) {
            range.min = 175.0
            range.max = 400.0
        } else {
            range.min = 110.0
            range.max = 260.0
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    private fun parsingItem51(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) return "--"
        // Only bits 0, 2 and 6 of the 2-byte binary string decide the result; other bits are
        // ignored.
        val binaryStr = hexToBinary(itemHexValue, true, ByteLengthType.Length2)
        val bit0TrueFlag = isBitValueTrue(binaryStr, 0)
        val bit2TrueFlag = isBitValueTrue(binaryStr, 2)
        val bit6TrueFlag = isBitValueTrue(binaryStr, 6)

        // Exactly one of the three bits must be set for a known option: bit 0 alone gives option
        // 0, bit 6 alone option 1, and bit 2 alone option 2. Any other combination, including none
        // or several, gives --. Options are taken by position, so item 51 needs at least three.
        return if (bit0TrueFlag && !bit2TrueFlag && !bit6TrueFlag) {
            item.options[0].value.txt
        } else if (!bit0TrueFlag && !bit2TrueFlag && bit6TrueFlag) {
            item.options[1].value.txt
        } else if (!bit0TrueFlag && bit2TrueFlag && !bit6TrueFlag) {
            item.options[2].value.txt
        } else {
            "--"
        }
    }

    /**
     * Decodes one on/off switch. A set bit gives key 1 and a clear bit key 0, and the option with
     * that key supplies the text. The code-to-bit table must match the write overload below;
     * unknown codes fall back to bit 0.
     */
    internal fun parsingBitItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // bit position of the switch inside the register
        val index = when (item.itemCode) {
            "52" -> {
                1
            }
            "76" -> {
                4
            }
            "75" -> {
                5
            }
            "83" -> {
                4
            }
            "86" -> {
                5
            }
            else -> {
                0
            }
        }
        val itemHexValue = getItemHexValue(allRegisters, item)
        if (itemHexValue.isEmpty()) return "--"
        val binaryStr = hexToBinary(itemHexValue, true, ByteLengthType.Length2)
        val flag = isBitValueTrue(binaryStr, index)
        val key = if (flag) {
            1
        } else {
            0
        }
        // If no option carries the matching key, the result is --.
        item.options.forEach {
            if (it.key == key) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Codes whose read parsers use a custom byte or bit layout are encoded here, and everything
     * else uses the base behaviour. itemCode must be numeric, since toInt throws otherwise.
     */
    override fun setSingleChoiceValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        val parseInt = item.itemCode.toInt()
        when (parseInt) {
            21, 22 -> {
                parsingItem21(category, item, selectOption)
            }
            51 -> {
                parsingItem51(category, item, selectOption)
            }
            else -> {
                super.setSingleChoiceValue(category, item, selectOption)
            }
        }
    }

    private fun parsingItem21(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        val itemHexValue = getItemHexValue(category.allRegisters, item)
        // An absent value starts from 0000, so the byte not being set is zero.
        var hexStr = if (itemHexValue.isEmpty()) {
            "0000"
        } else {
            itemHexValue
        }
        val arr = splitStringToArray(hexStr)
        // Encodes the option key as one byte.
        val key = decToHex(selectOption.key, true, ByteLengthType.Length1)
        // Mirrors the read side: item 21 writes piece 1 and item 22 piece 0, leaving the other
        // piece as read.
        when (item.itemCode) {
            "21" -> {
                arr[1] = key
            }
            else -> {
                arr[0] = key
            }
        }
        // Only the first two pieces are joined back into the stored value.
        hexStr = arr[0] + arr[1]
        setValue(item, hexStr)
    }

    private fun parsingItem51(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        val itemHexValue = getItemHexValue(category.allRegisters, item)
        var hexStr = if (itemHexValue.isEmpty()) {
            "0000"
        } else {
            itemHexValue
        }
        var binaryStr = hexToBinary(hexStr, true, ByteLengthType.Length2)
        // Sets the three-bit pattern that the read parser for item 51 maps back to the same
        // option, keeping the register's other bits. A key outside 0..2 leaves the bits unchanged,
        // but the value is still written.
        when (selectOption.key) {
            0 -> {
                binaryStr = changeBitValue(binaryStr, 0, true)
                binaryStr = changeBitValue(binaryStr, 2, false)
                binaryStr = changeBitValue(binaryStr, 6, false)
            }
            1 -> {
                binaryStr = changeBitValue(binaryStr, 0, false)
                binaryStr = changeBitValue(binaryStr, 2, false)
                binaryStr = changeBitValue(binaryStr, 6, true)
            }
            2 -> {
                binaryStr = changeBitValue(binaryStr, 0, false)
                binaryStr = changeBitValue(binaryStr, 2, true)
                binaryStr = changeBitValue(binaryStr, 6, false)
            }
        }

        hexStr = binaryToHex(binaryStr, true, ByteLengthType.Length2)
        setValue(item, hexStr)
    }

    /**
     * These five codes are the ones mapped to parsingBitItem on the read side, so the two lists
     * must stay aligned.
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        when (item.itemCode) {
            "52", "83", "86", "75", "76" -> {
                parsingBitItem(category, item, on)
            }
            else -> {
                super.setOnOffValue(category, item, on)
            }
        }
    }

    private fun parsingBitItem(category: TabCategory, item: ExtensionItem, on: Boolean) {
        // bit position of the switch inside the register
        val index = when (item.itemCode) {
            "52" -> {
                1
            }
            "76" -> {
                4
            }
            "75" -> {
                5
            }
            "83" -> {
                4
            }
            "86" -> {
                5
            }
            else -> {
                0
            }
        }
        val itemHexValue = getItemHexValue(category.allRegisters, item)
        val hexStr = if (itemHexValue.isEmpty()) {
            "0000"
        } else {
            itemHexValue
        }
        val binaryStr = hexToBinary(hexStr, true, ByteLengthType.Length2)
        // Changes only the chosen bit and keeps the rest. For example, switching item 52 on from
        // 0000 sets bit 1 alone.
        val hex = binaryToHex(changeBitValue(binaryStr, index, on), true, ByteLengthType.Length2)
        setValue(item, hex)
    }

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // The work-mode category (code 7) is filtered here instead of going through the base
        // refresh.
        if (selectCategory.categoryCode == "7") {
            hideWorkModeItems(menuList)
        } else {
            super.refreshItemListValue(menuList)
        }
    }

    private fun hideWorkModeItems(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<TabCategory>()
        // Visibility follows the bit pattern that item 51 writes. An absent register reads as
        // FFFF, where bits 0, 2 and 6 are all set, so every item from 52 to 79 is hidden.
        val a866 = selectCategory.allRegisters["A866"] ?: "FFFF"
        val binary = hexToBinary(a866, true, ByteLengthType.Length2)

        val allowList = ArrayList<ExtensionItem>()
        // Only the first category of menuList is used, so it must exist.
        val workModeCategory = menuList[0]
        allowList.addAll(workModeCategory.items)

        val noAllowList = ArrayList<ExtensionItem>()
        workModeCategory.items.forEach {
            // Item codes must be numeric; codes outside 52..79 are always kept.
            val code = it.itemCode.toInt()
            if (code in 52 until 79) {
                // Items 52..78 stay visible for the bit-0-only or bit-6-only pattern, which are
                // options 0 and 1 of item 51.
                val flag = (isBitValueTrue(binary, 0) && !isBitValueTrue(binary, 2)
                        && !isBitValueTrue(binary, 6))
                        || (!isBitValueTrue(binary, 0) && !isBitValueTrue(binary, 2)
                        && isBitValueTrue(binary, 6))

                if (!flag) {
                    noAllowList.add(it)
                }
            } else if (code == 79) {
                // Item 79 stays visible only for the bit-2-only pattern, which is option 2 of item
                // 51.
                val flag = !isBitValueTrue(binary, 0) && isBitValueTrue(binary, 2)
                        && !isBitValueTrue(binary, 6)
                if (!flag) {
                    noAllowList.add(it)
                }
            }
        }

        // Removing by set keeps the remaining items in their original order.
        allowList.removeAll(noAllowList.toSet())
        // The result is one new category holding the filtered items, posted as the whole list.
        val item = TabCategory()
        item.items.addAll(allowList)
        list.add(item)
        itemListValueLiveData.value = list
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem5: invoking it calls parsingItem5 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // The receiver is cast on each call, so a receiver that is not an ItemListViewModel
            // makes the cast throw.
            return (this.receiver as ItemListViewModel).parsingItem5(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem5: invoking it calls parsingItem5 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            return (this.receiver as ItemListViewModel).parsingItem5(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem10: invoking it calls parsingItem10 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Carries parsingItem10's side effects: it replaces the item's options and may fill
            // allCountryList.
            return (this.receiver as ItemListViewModel).parsingItem10(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem15: invoking it calls parsingItem15 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Also rewrites the item's first input range before decoding.
            return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem15: invoking it calls parsingItem15 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem21: invoking it calls parsingItem21 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Returns -- for an empty value or when no option matches.
            return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingItem21: invoking it calls parsingItem21 on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure27(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // The bit index is chosen inside parsingBitItem from the item's code.
            return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure28(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
        }
    }

}
