/*
 * Lets twenty item codes be shown and edited as hour-minute times on top of the shared item list
 * view model. On read, specialParsingItemsOfRead gives the base class a map from each of those
 * codes to parsingTimeItem, which turns the item's two register bytes into a time text or "--". On
 * write, setDateTimeValue sends the same codes to parsingHexByTimeItem, which logs the chosen time
 * and stores an hour byte followed by a minute byte through setValue. The code list is written out
 * in both places, so a code added to only one is read as a time but written through the superclass
 * path, or the reverse.
 */
package com.draradex.regerakit.soruide0140.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.splitStringToArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * A new map is built on each call, and every key points at the same parsingTimeItem reference;
     * codes not listed here get no parser from this class.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        val map = HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String>()
        map["67"] = this::parsingTimeItem
        map["69"] = this::parsingTimeItem
        map["71"] = this::parsingTimeItem
        map["73"] = this::parsingTimeItem
        map["75"] = this::parsingTimeItem
        map["77"] = this::parsingTimeItem
        map["79"] = this::parsingTimeItem
        map["81"] = this::parsingTimeItem
        map["83"] = this::parsingTimeItem
        map["85"] = this::parsingTimeItem
        map["88"] = this::parsingTimeItem
        map["90"] = this::parsingTimeItem
        map["92"] = this::parsingTimeItem
        map["94"] = this::parsingTimeItem
        map["96"] = this::parsingTimeItem
        map["98"] = this::parsingTimeItem
        map["100"] = this::parsingTimeItem
        map["102"] = this::parsingTimeItem
        map["104"] = this::parsingTimeItem
        map["106"] = this::parsingTimeItem
        return map
    }

    // First byte is the hour, second the minute; out-of-range values are clamped.
    internal fun parsingTimeItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // An empty hex value means the registers hold nothing for this item, so the placeholder is
        // shown instead of a time.
        val value = allRegisters.getItemHexValue(item)
        if (value.isEmpty()) {
            return "--"
        }
        val split = value.splitStringToArray()
        // With fewer than two parts the minute byte is missing, so no partial time is shown.
        if (split.size < 2) {
            return "--"
        }
        // Both bytes are converted the same way, with the one-byte length used again for each.
        val hour = split[0].hexToDec(true, ByteLengthType.Length1).toInt()
        val minute = split[1].hexToDec(true, ByteLengthType.Length1).toInt()
        // Only an upper limit is applied: bytes 0x0A and 0x1E give 10 and 30, while 0x1E and 0x50
        // give 30 and 80, which become 23 and 59 before formatting.
        return combinationDateTime(
            hour = if (hour > 23) {
                23
            } else {
                hour
            },
            minute = if (minute > 59) {
                59
            } else {
                minute
            }
        )
    }

    /**
     * The category argument is used only on the superclass path; the time codes are handled from
     * the item and date alone.
     */
    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "67",
            "69",
            "71",
            "73",
            "75",
            "77",
            "79",
            "81",
            "83",
            "85",
            "88",
            "90",
            "92",
            "94",
            "96",
            "98",
            "100",
            "102",
            "104",
            "106" -> {
                parsingHexByTimeItem(item, date)
            }
            else -> {
                super.setDateTimeValue(category, item, date)
            }
        }
    }

    private fun parsingHexByTimeItem(item: ExtensionItem, date: Date) {
        // setCommonLogPoint runs before orderContent is written, so the formatted time is set on
        // the log point after that call has run.
        setCommonLogPoint()
        mLogPoint.orderContent = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        // Calendar and the SimpleDateFormat above both use the default time zone, so the logged
        // text and the stored bytes show the same hour and minute.
        val calendar = Calendar.getInstance().apply { time = date }
        val hour = calendar.get(Calendar.HOUR_OF_DAY).decToHex(true, ByteLengthType.Length1)
        val minute = calendar.get(Calendar.MINUTE).decToHex(true, ByteLengthType.Length1)
        // For 14:05 the hour 14 and minute 5 are each turned into a one-byte hex string and joined
        // hour first, the same order in which parsingTimeItem reads them back.
        setValue(item, hour + minute)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Passes the register map and item unchanged to parsingTimeItem of the held view model, so
         * the result is the same as calling that method directly.
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding to parsingTimeItem as the class above, with no change to either
         * argument.
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding to parsingTimeItem, returning its time text or "--".
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding to parsingTimeItem for the held view model.
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding to parsingTimeItem for the held view model.
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

    /**
     * 方法引用
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(
        private val viewModel: ItemListViewModel
    ) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding to parsingTimeItem; the only state used is the view model given to the
         * constructor.
         */
        override fun invoke(
            modbusSignalMap: HashMap<String, String>,
            it: ExtensionItem
        ) = viewModel.parsingTimeItem(modbusSignalMap, it)
    }

}
