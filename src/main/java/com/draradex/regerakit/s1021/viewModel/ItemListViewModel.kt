/*
 * Supplies device-specific read and write handling on top of the base item list view model. For
 * reading, specialParsingItemsOfRead maps item codes to parsers: two codes get a voltage range
 * that depends on register 004C, and the bit items treat one bit of a hex register value as their
 * value. For writing, setOnOffValue sends the same bit-item codes to parsingBitItemSetHex. That
 * method reads the register, changes one bit and writes the whole value back through setValue.
 * Both bit paths turn the item code into a bit index with the same arithmetic, so the ranges must
 * change together.
 */
package com.draradex.regerakit.s1021.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.isBitValueTrue

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Keys are item codes as decimal strings, and each call builds a new map. The keys here are
     * exactly the codes that setOnOffValue routes to parsingBitItemSetHex: 228 through 252 and 270
     * through 273.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        return HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String>().apply {
            // Codes 176 and 177 share one parser, so both get the same range rule.
            put("176", ::parsingGridVolSsetting)
            put("177", ::parsingGridVolSsetting)
            // Every code in this run maps to one shared parser. It finds the item's bit position
            // from the code itself.
            put("228", ::parsingBitItem)
            put("229", ::parsingBitItem)
            put("230", ::parsingBitItem)
            put("231", ::parsingBitItem)
            put("232", ::parsingBitItem)
            put("233", ::parsingBitItem)
            put("234", ::parsingBitItem)
            put("235", ::parsingBitItem)
            put("236", ::parsingBitItem)
            put("237", ::parsingBitItem)
            put("238", ::parsingBitItem)
            put("239", ::parsingBitItem)
            put("240", ::parsingBitItem)
            put("241", ::parsingBitItem)
            put("242", ::parsingBitItem)
            put("243", ::parsingBitItem)
            put("244", ::parsingBitItem)
            put("245", ::parsingBitItem)
            put("246", ::parsingBitItem)
            put("247", ::parsingBitItem)
            put("248", ::parsingBitItem)
            put("249", ::parsingBitItem)
            put("250", ::parsingBitItem)
            put("251", ::parsingBitItem)
            put("252", ::parsingBitItem)
            put("270", ::parsingBitItem)
            put("271", ::parsingBitItem)
            put("272", ::parsingBitItem)
            put("273", ::parsingBitItem)
        }
    }

    /**
     * Rewrites the first input range of the item before delegating, so the item keeps the new
     * bounds afterwards. A 004C value of exactly "0001" selects 192 to 288. Any other value,
     * including a missing key, selects 176 to 264. It needs inputRanges to have at least one
     * entry.
     */
    private fun parsingGridVolSsetting(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (allRegisters["004C"] == "0001"){
            item.inputRanges[0].min = 192.0
            item.inputRanges[0].max = 288.0
        }else{
            item.inputRanges[0].min = 176.0
            item.inputRanges[0].max = 264.0
        }
        // The number is formatted only after the bounds are set, so it uses the updated range.
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Internal rather than private, so the nested Function2 wrapper classes below can call it.
     */
    internal fun parsingBitItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val value = allRegisters.getItemHexValue(item)
        // A missing or empty register value shows as "--" and skips the bit lookup.
        if (value.isEmpty()){
            return "--"
        }
        // The hex is expanded into a binary string at ByteLengthType.Length2 width, and one
        // position of it is tested below.
        val binary = hexToBinary(value, true, ByteLengthType.Length2)
        // Bit position of the item inside its register
        var index = item.itemCode.toInt()
        // Codes 228 to 242 give bits 0 to 14, and codes 243 to 252 give bits 0 to 9. Anything else
        // subtracts 270, so codes 270 to 273 give bits 0 to 3. For example, code 230 gives bit 2,
        // code 245 gives bit 2 and code 271 gives bit 1. A non-numeric itemCode makes toInt throw
        // NumberFormatException.
        index = if (228 <= index && index < 243){
            index - 228
        }else if (243 <= index && index < 253){
            index - 243
        }else{
            index - 270
        }
        // The bit becomes 1 or 0 so it can match the integer keys of the item's options.
        val bitValue = if (binary.isBitValueTrue(index)) 1 else 0
        // The first option whose key equals the bit supplies the display text. If no option
        // matches, the method falls through to "--".
        for (option in item.options) {
            if (option.key == bitValue){
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * 228 to 252 and 270 to 273 are the same codes that specialParsingItemsOfRead gives to
     * parsingBitItem, so reading and writing cover the same items.
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        val itemCode = item.itemCode.toInt()
        if (228 <= itemCode && itemCode < 253){
            parsingBitItemSetHex(category, item, on)
        }else if (270 <= itemCode && itemCode < 274){
            parsingBitItemSetHex(category, item, on)
        }else {
            // Every other code keeps the base class behaviour.
            super.setOnOffValue(category, item, on)
        }
    }

    /**
     * Read-modify-write: the current register value is loaded and only this item's bit is changed.
     * Other bit items that share the register keep their values when the result is written.
     */
    private fun parsingBitItemSetHex(category: TabCategory, item: ExtensionItem, on: Boolean){
        // Bit position of the item inside its register
        var index = item.itemCode.toInt()
        // This must match the mapping in parsingBitItem, or a write would change a different bit
        // from the one shown. For example, code 250 gives bit 7 in both methods.
        index = if (228 <= index && index < 243){
            index - 228
        }else if (243 <= index && index < 253){
            index - 243
        }else{
            index - 270
        }
        val oldValue = category.allRegisters.getItemHexValue(item)
        // With no stored value, the method starts from "0000", so every other bit is written as
        // zero.
        val binary = hexToBinary(if (oldValue.isEmpty()) "0000" else oldValue, true, ByteLengthType.Length2)
        // Only the bit at index is set from on. For example, turning code 271 on sets bit 1 and
        // leaves the rest unchanged.
        val newBinary = binary.changeBitValue(index, on)
        // The value is converted back to hex at the same Length2 width it was read with, so the
        // written value has the same length.
        val newHex = binaryToHex(newBinary, true, ByteLengthType.Length2)
        // The new hex holds the whole register and is handed to the base class setValue for this
        // item.
        setValue(item, newHex)
    }

    /**
     * Wraps parsingBitItem as an explicit Function2 that is bound to one view model instance. Each
     * numbered class below has the same body and simply forwards both arguments.
     */
    internal class ParsingBitItemReference3(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference4(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference5(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference6(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference7(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference8(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference9(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    /**
     * From here on the numbering jumps to 21. The body is unchanged, and the number does not
     * affect which bit is read, since the bit comes from the item's code.
     */
    internal class ParsingBitItemReference21(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference22(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference23(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference24(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference25(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference26(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference27(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference28(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference29(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    internal class ParsingBitItemReference30(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }

    /**
     * The last wrapper behaves like the others: its result comes entirely from parsingBitItem on
     * the wrapped view model.
     */
    internal class ParsingBitItemReference31(private val viewModel: ItemListViewModel) :
        Function2<HashMap<String,String>, ExtensionItem, String> {
        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
            viewModel.parsingBitItem(
                p1, p2
            )
    }
}
