/*
 * Extends the shared item-list view model so that reads and writes build their frames with
 * CustomSendModbus, and six item keys are rendered by their own parsers. getValues builds a frame
 * for the command group at commandGroupIndex, sends it on the IO dispatcher, and reads the reply
 * again with CustomReplyModbus. It cuts the reply's value field into 4-hex-char registers for
 * matchingRegisterValuesInRead, then stamps timing on the shared mLogPoint and calls
 * onReadComplete. A ParsingException is instead handed to ItemListViewModelGetValuesClosure1x3,
 * which records the failure in the same log point and also calls onReadComplete.
 * specialParsingItemsOfRead binds item keys to small function classes that forward to
 * parsingItem5, parsingItem10 or parsingItem145, and each parser falls back to "--" when it has no
 * usable value.
 */
package com.draradex.regerakit.aux2a02.viewModel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionCommandAction
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.getByteLength
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.sortBytesInHex
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.splitStringToArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Item list view model of the 2a02 variant, whose Modbus frames carry the address and the length
 * low byte first (CustomSendModbus, CustomReplyModbus).
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Items 5, 6 and 7 are texts, 10 and 11 dates, 145 a state.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        // A new map is built on each call, with item ids as string keys: 5, 6 and 7 forward to
        // parsingItem5, 10 and 11 to parsingItem10, and 145 to parsingItem145.
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        map["5"] = ItemListViewModelSpecialParsingItemsOfReadClosure(this)
        map["6"] = ItemListViewModelSpecialParsingItemsOfReadClosure2(this)
        map["7"] = ItemListViewModelSpecialParsingItemsOfReadClosure3(this)
        map["10"] = ItemListViewModelSpecialParsingItemsOfReadClosure4(this)
        map["11"] = ItemListViewModelSpecialParsingItemsOfReadClosure5(this)
        map["145"] = ItemListViewModelSpecialParsingItemsOfReadClosure6(this)
        return map
    }

    /**
     * Reads one command group with the little-endian frame and hands the registers of the reply
     * on as the base read does; a failed read is recorded and ends the read the same way.
     */
    override fun getValues(category: TabCategory) {
        // Runs before the empty check, so the log point is prepared on both paths.
        setCommonLogPoint()
        // A category with no commands goes to the base read, because encapsulateReadModbus indexes
        // category.commands and would throw on an empty list.
        if (category.commands.size == 0) {
            super.getValues(category)
            return
        }
        // getValues returns at once; the read itself runs in viewModelScope and is cancelled with
        // the view model.
        viewModelScope.launch {
            val modbus = encapsulateReadModbus(category)
            try {
                // Only the send runs on Dispatchers.IO; parsing and the log updates resume on the
                // scope's dispatcher.
                val reply = withContext(Dispatchers.IO) { sendCommand(modbus) }
                // The reply bytes, read again with the address and the length low byte first
                val customReply = CustomReplyModbus(ArrayList(splitStringToArray(reply.toString()).toList()), reply.isRead())
                // A ParsingException from the send, the re-read or the matching skips the rest of
                // this block, and the catch then writes the failure status instead.
                mLogPoint.orderStatus = "成功"
                // The registers are passed with the frame's start and end address; for example, a
                // value field of "000A0014" becomes ["000A", "0014"].
                matchingRegisterValuesInRead(
                    modbus.startAddress,
                    modbus.endAddress,
                    splitStringToArray(customReply.valueField, 4),
                    category
                )
                mLogPoint.responseTime = System.currentTimeMillis()
                // Elapsed time in ms: an operateTime of 1000 and a responseTime of 1350 give a
                // costMillis of 350.
                mLogPoint.costMillis = mLogPoint.responseTime - mLogPoint.operateTime
                onReadComplete(category)
            } catch (e: ParsingException) {
                // The handler switches to Dispatchers.Main before it touches mLogPoint and calls
                // onReadComplete, so a failed read is completed just like a successful one.
                withContext(Dispatchers.Main, ItemListViewModelGetValuesClosure1x3(this@ItemListViewModel, e, category))
            }
        }
    }

    override fun encapsulateReadModbus(category: TabCategory): SendModbus {
        // The cast throws ClassCastException if the selected command is not an
        // ExtensionCommandAction.
        val action = category.commands[commandGroupIndex] as ExtensionCommandAction
        return CustomSendModbus(action.readCode.value, action.startAddress, action.endAddress)
    }

    override fun encapsulateWriteModbus(item: ExtensionItem, hex: String): SendModbus {
        // The write code comes from the item's first command, and the address range runs from the
        // first to the last current address, e.g. [100, 101, 102] gives 100 to 102; an empty list
        // throws.
        val action = item.commands[0] as ExtensionCommandAction
        return CustomSendModbus(
            action.writeCode.value,
            item.currentAddresses[0],
            item.currentAddresses[item.currentAddresses.size - 1],
            hex
        )
    }

    /**
     * ASCII text; the zero bytes that pad it are left out.
     */
    internal fun parsingItem5(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val strHex = getItemHexValue(allRegisters, item)
        if (strHex.isEmpty()) {
            return "--"
        }
        // Zero characters are removed anywhere in the text, not only at the end, and then trim
        // drops the whitespace around it.
        return hexToASCII(strHex).replace("\u0000", "").trim()
    }

    /**
     * Six 2-byte words: year, month, day, hour, minute, second.
     */
    internal fun parsingItem10(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Groups of 4 hex chars, one per word; fewer than six groups, including empty hex, give
        // "--", and words after the sixth are ignored.
        val group = splitStringToArray(getItemHexValue(allRegisters, item), 4)
        if (group.size < 6) {
            return "--"
        }
        // Each word is read as unsigned 2-byte, e.g. "07E8" gives 2024.
        return combinationDateTime(
            hexToDec(group[0], true, ByteLengthType.Length2).toInt(),
            hexToDec(group[1], true, ByteLengthType.Length2).toInt(),
            hexToDec(group[2], true, ByteLengthType.Length2).toInt(),
            hexToDec(group[3], true, ByteLengthType.Length2).toInt(),
            hexToDec(group[4], true, ByteLengthType.Length2).toInt(),
            hexToDec(group[5], true, ByteLengthType.Length2).toInt()
        )
    }

    /**
     * A state whose values 1 to 4 share the text of option 1; other values match their option.
     */
    internal fun parsingItem145(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val strHex = getItemHexValue(allRegisters, item)
        if (strHex.isEmpty()) {
            return "--"
        }
        // The bytes are reordered by the item's byteOrderType, and the sign and width come from
        // its parserRuleType.
        var intValue = hexToDec(
            sortBytesInHex(strHex, item.byteOrderType),
            isUnsigned(item.parserRuleType),
            getByteLength(item.parserRuleType)
        ).toInt()
        // For example, a raw 3 is looked up as key 1, while 0 and 5 are looked up as they are.
        if (intValue in 1..4) {
            intValue = 1
        }
        // The first option whose key equals the value supplies the text; if no option matches, the
        // loop ends and "--" is returned.
        item.options.forEach {
            if (it.key == intValue) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Records a failed read in the log point, then finishes the read of [category].
     */
    internal class ItemListViewModelGetValuesClosure1x3(
        private val model: ItemListViewModel,
        private val e: ParsingException,
        private val category: TabCategory
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // errorReason is written only for NoReplyException and AbnormalReplyException; any
            // other ParsingException leaves its earlier value in place.
            model.mLogPoint.orderStatus = "失败"
            if (e is ParsingException.NoReplyException) {
                model.mLogPoint.errorReason = "连接断开"
            } else if (e is ParsingException.AbnormalReplyException) {
                model.mLogPoint.errorReason = "异常返回"
            }
            model.mLogPoint.responseTime = System.currentTimeMillis()
            model.mLogPoint.costMillis = model.mLogPoint.responseTime - model.mLogPoint.operateTime
            // This is the same completion call as on the success path, so the read of the category
            // also ends after a ParsingException.
            model.onReadComplete(category)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem5].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem5(itemResponseMap, item)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem5].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem5(itemResponseMap, item)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem5].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem5(itemResponseMap, item)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem10].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem10(itemResponseMap, item)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem10].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem10(itemResponseMap, item)
        }
    }

    /**
     * Bound reference to [ItemListViewModel.parsingItem145].
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(
        private val receiver: ItemListViewModel
    ) : (HashMap<String, String>, ExtensionItem) -> String {

        override fun invoke(itemResponseMap: HashMap<String, String>, item: ExtensionItem): String {
            return receiver.parsingItem145(itemResponseMap, item)
        }
    }
}
