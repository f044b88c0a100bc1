/*
 * Customizes the shared item-list view model for one inverter family. It reads a model number from
 * ASCII text in registers "0000" to "0009" and uses it to trim option lists, set input ranges and
 * hide items. specialParsingItemsOfRead maps item codes to small wrapper classes that call the
 * internal parsing methods with the register map and item. Several of those methods change
 * item.options or item.inputRanges in place before handing off to the shared parsers. Some parsers
 * refresh mInverterModel and others only read it, so the readers depend on an earlier refresh.
 * sendCommand wraps the callback-based model in a coroutine and adds a follow-up write after
 * non-read replies in category "5".
 */
package com.draradex.regerakit.gospower_2411.viewModel

import android.annotation.SuppressLint
import android.app.Application
import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.ReplyFailedCode
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.parsingViewValueOfSingleChoice
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToDec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.Locale
import kotlin.coroutines.Continuation

class ItemListViewModel constructor(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Model number found by setInverterModel, or 0 when the register text does not match. Parsers
     * that do not call setInverterModel themselves use whatever value the last refresh left here.
     */
    private var mInverterModel: Int = 0
    /**
     * Full option list of the running-state item, captured on first use. item.options is cleared
     * and rebuilt on every call, so without this copy a second call would only see the already
     * trimmed list.
     */
    private val mSystemRunningStateOptions = ArrayList<ExtensionItemOption>()
    /**
     * Full option list of the PV mode item, captured on first use for the same reason as the
     * running-state copy above.
     */
    private val mPVModeSettingOptions = ArrayList<ExtensionItemOption>()

    /**
     * Keys are item codes. Each value is a wrapper bound to this instance, so the caller passes
     * the register map and the item, and the matching internal parser below produces the display
     * text.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        return hashMapOf(
            "1" to ItemListViewModelSpecialParsingItemsOfReadClosure(this),
            "63" to ItemListViewModelSpecialParsingItemsOfReadClosure2(this),
            "91" to ItemListViewModelSpecialParsingItemsOfReadClosure3(this),
            "92" to ItemListViewModelSpecialParsingItemsOfReadClosure4(this),
            "94" to ItemListViewModelSpecialParsingItemsOfReadClosure5(this),
            "95" to ItemListViewModelSpecialParsingItemsOfReadClosure6(this),
            "96" to ItemListViewModelSpecialParsingItemsOfReadClosure7(this),
            "97" to ItemListViewModelSpecialParsingItemsOfReadClosure8(this),
            "98" to ItemListViewModelSpecialParsingItemsOfReadClosure9(this),
            "105" to ItemListViewModelSpecialParsingItemsOfReadClosure10(this),
            "113" to ItemListViewModelSpecialParsingItemsOfReadClosure11(this)


        )
    }

    /**
     * Refreshes the model, then returns the text of the first option whose key equals it. Returns
     * "--" when no option matches, including when the model stayed 0 and no option has key 0.
     */
    internal fun parsingInverterModel(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        setInverterModel(allRegisters)

        for (option in item.options) {
            if (option.key == this.mInverterModel) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Joins the ten registers keyed "0000" to "0009", using "0000" for any that are missing, and
     * decodes the result as hex ASCII. Example: text "G1470..." passes the check, substring(1, 5)
     * gives "1470", and the model becomes 1470. Any other text leaves the model at 0.
     */
    private fun setInverterModel(allRegisters: HashMap<String, String>) {
        val sb = StringBuilder()
        var inverterModel = 0
        for (i in 0..9) {
            val register = allRegisters["000$i"] ?: "0000"
            sb.append(register)
        }
        var modelStr = sb.toString()
        // Drops every "00" pair, so zero padding in the registers does not turn into NUL
        // characters in the decoded text.
        modelStr = modelStr.replace("00", "")
        modelStr = modelStr.hexToASCII()

        // At least five characters are needed so that substring(1, 5) has four characters after
        // the leading "G".
        if (modelStr.startsWith("G") && modelStr.length >= 5) {
            modelStr = modelStr.substring(1, 5)
            inverterModel = modelStr.toInt()
        }
        mInverterModel = inverterModel
    }


    /**
     * Refreshes the model from the same register map before choosing which options this item
     * shows.
     */
    internal fun parsingSystemRunningState(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        setInverterModel(allRegisters)

        if (mSystemRunningStateOptions.isEmpty()) {
            mSystemRunningStateOptions.addAll(item.options)
        }
        // The rebuilt list takes options 0 to 2, then a model-specific pair, then options 7 and 8.
        // This needs at least nine options in the first captured list. Model 1470 gets options 3
        // and 5, model 1518 gets 4 and 6, and any other model gets only the five shared options.
        item.options.clear()
        for (i in 0..2) {
            item.options.add(mSystemRunningStateOptions[i])
        }

        when (mInverterModel) {
            1470 -> {
                item.options.add(mSystemRunningStateOptions[3])
                item.options.add(mSystemRunningStateOptions[5])
            }
            1518 -> {
                item.options.add(mSystemRunningStateOptions[4])
                item.options.add(mSystemRunningStateOptions[6])
            }
        }
        item.options.add(mSystemRunningStateOptions[7])
        item.options.add(mSystemRunningStateOptions[8])
        return parsingViewValueOfSingleChoice(allRegisters, item)
    }

    @SuppressLint("DefaultLocale")
    internal fun parsingDischargeDepth(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Reads register "138F" as a two-byte value and scales it into the item's upper input
        // limit. Example: raw 900 with ratio 0.1 and one decimal place formats as "90.0", so the
        // max becomes 90.0. With ratio 1.0 and no decimals, the unscaled value is used.
        val hex = allRegisters["138F"] ?: "0000"
        val value = hex.hexToDec(true, ByteLengthType.Length2)
        var result = value.toString()
        if (item.ratio != 1.0 || item.decimalPlace > 0) {
            result = String.format(Locale.US, "%.${item.decimalPlace}f", value * item.ratio)
        }
        // The limit comes from another register, so the allowed input follows the device's current
        // setting. The shared input parser then formats this item's own value.
        item.inputRanges[0].max = result.toDouble()

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    @SuppressLint("DefaultLocale")
    internal fun parsingEPSDischargeDepth(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Same scaling as parsingDischargeDepth, but the upper limit is taken from register
        // "1390".
        val hex = allRegisters["1390"] ?: "0000"
        val value = hex.hexToDec(true, ByteLengthType.Length2)
        var result = value.toString()
        if (item.ratio != 1.0 || item.decimalPlace > 0) {
            result = String.format(Locale.US, "%.${item.decimalPlace}f", value * item.ratio)
        }
        item.inputRanges[0].max = result.toDouble()

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    @SuppressLint("DefaultLocale")
    internal fun parsingRatedBatteryVoltage(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Refreshes the model. The parsers for codes "95" to "98" and "113" read mInverterModel
        // without refreshing it, so they rely on this call or another refreshing parser having run
        // first.
        setInverterModel(allRegisters)

        val hex = allRegisters["1392"] ?: "0000"

        // Model 1470 gets a fixed min of 56.0 and a max scaled from register "1392". Model 1518
        // picks its range from the value n in register "19C9": min is 56n and max is 58n, so n = 3
        // gives 168.0 to 174.0. Values outside 2 to 8, and other models, leave the range
        // unchanged.
        when (mInverterModel) {
            1470 -> {
                val value = hex.hexToDec(true, ByteLengthType.Length2)
                var result = value.toString()
                if (item.ratio != 1.0 || item.decimalPlace > 0) {
                    result = String.format(Locale.US, "%.${item.decimalPlace}f", value * item.ratio)
                }
                item.inputRanges[0].min = 56.0
                item.inputRanges[0].max = result.toDouble()
            }
            1518 -> {
                val hex1 = allRegisters["19C9"] ?: "0000"
                val inverterModel = hex1.hexToDec(true, ByteLengthType.Length2).toInt()
                when (inverterModel) {
                    2 -> {
                        item.inputRanges[0].min = 112.0
                        item.inputRanges[0].max = 116.0
                    }
                    3 -> {
                        item.inputRanges[0].min = 168.0
                        item.inputRanges[0].max = 174.0
                    }
                    4 -> {
                        item.inputRanges[0].min = 224.0
                        item.inputRanges[0].max = 232.0
                    }
                    5 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 290.0
                    }
                    6 -> {
                        item.inputRanges[0].min = 336.0
                        item.inputRanges[0].max = 348.0
                    }
                    7 -> {
                        item.inputRanges[0].min = 392.0
                        item.inputRanges[0].max = 406.0
                    }
                    8 -> {
                        item.inputRanges[0].min = 448.0
                        item.inputRanges[0].max = 464.0
                    }
                }
            }
        }

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Uses the stored model without refreshing it. For model 1518 with value n from register
     * "19C9", min is 56n and max is 58.5n, so n = 5 gives 280.0 to 292.5. Model 1470 gets a fixed
     * 56.0 to 58.5.
     */
    internal fun parsingMaximumChargingVoltage(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        when (mInverterModel) {
            1470 -> {
                item.inputRanges[0].min = 56.0
                item.inputRanges[0].max = 58.5
            }
            1518 -> {
                val hex1 = allRegisters["19C9"] ?: "0000"
                val inverterModel = hex1.hexToDec(true, ByteLengthType.Length2).toInt()
                when (inverterModel) {
                    2 -> {
                        item.inputRanges[0].min = 112.0
                        item.inputRanges[0].max = 117.0
                    }
                    3 -> {
                        item.inputRanges[0].min = 168.0
                        item.inputRanges[0].max = 175.5
                    }
                    4 -> {
                        item.inputRanges[0].min = 224.0
                        item.inputRanges[0].max = 234.0
                    }
                    5 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 292.5
                    }
                    6 -> {
                        item.inputRanges[0].min = 336.0
                        item.inputRanges[0].max = 351.0
                    }
                    7 -> {
                        item.inputRanges[0].min = 392.0
                        item.inputRanges[0].max = 409.5
                    }
                    8 -> {
                        item.inputRanges[0].min = 448.0
                        item.inputRanges[0].max = 468.0
                    }
                }
            }
        }

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Only the upper limit changes here, to 100.0 for model 1470 or 50.0 for model 1518. The min
     * and all other models keep the item's existing range.
     */
    internal fun parsingMaximumChargingCurrent(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        when (mInverterModel) {
            1470 -> {
                item.inputRanges[0].max = 100.0
            }
            1518 -> {
                item.inputRanges[0].max = 50.0
            }
        }

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Uses the stored model. For model 1518, min is 40n for n from register "19C9". Max is 42n for
     * even n and 42n + 0.5 for odd n, so n = 3 gives 120.0 to 126.5. Model 1470 gets 42.0 to 46.5.
     */
    internal fun parsingMinimumChargingVoltage(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        when (mInverterModel) {
            1470 -> {
                item.inputRanges[0].min = 42.0
                item.inputRanges[0].max = 46.5
            }
            1518 -> {
                val hex1 = allRegisters["19C9"] ?: "0000"
                val inverterModel = hex1.hexToDec(true, ByteLengthType.Length2).toInt()
                when (inverterModel) {
                    2 -> {
                        item.inputRanges[0].min = 80.0
                        item.inputRanges[0].max = 84.0
                    }
                    3 -> {
                        item.inputRanges[0].min = 120.0
                        item.inputRanges[0].max = 126.5
                    }
                    4 -> {
                        item.inputRanges[0].min = 160.0
                        item.inputRanges[0].max = 168.0
                    }
                    5 -> {
                        item.inputRanges[0].min = 200.0
                        item.inputRanges[0].max = 210.5
                    }
                    6 -> {
                        item.inputRanges[0].min = 240.0
                        item.inputRanges[0].max = 252.0
                    }
                    7 -> {
                        item.inputRanges[0].min = 280.0
                        item.inputRanges[0].max = 294.5
                    }
                    8 -> {
                        item.inputRanges[0].min = 320.0
                        item.inputRanges[0].max = 336.0
                    }
                }
            }
        }

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Upper limit only: 100.0 for model 1470 and 70.0 for model 1518. Other models keep the
     * existing range.
     */
    internal fun parsingMaximumdischargingCurrent(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        when (mInverterModel) {
            1470 -> {
                item.inputRanges[0].max = 100.0
            }
            1518 -> {
                item.inputRanges[0].max = 70.0
            }
        }

        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Shows the item's raw hex text as it is, with no conversion. An empty value is shown as "--".
     */
    internal fun parsingMeterAddress(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        var address = getItemHexValue(allRegisters, item)
        if (address.isEmpty()) {
            address = "--"
        }
        return address
    }

    /**
     * Option 0 is kept for every model. Model 1470 adds option 1, model 1518 adds options 2 and 3,
     * and other models show only option 0, so the first captured list needs at least four options.
     * The stored model is used without a refresh.
     */
    internal fun parsingPVModeSetting(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (mPVModeSettingOptions.isEmpty()) {
            mPVModeSettingOptions.addAll(item.options)
        }
        item.options.clear()

        item.options.add(mPVModeSettingOptions[0])
        when (mInverterModel) {
            1470 -> {
                item.options.add(mPVModeSettingOptions[1])
            }
            1518 -> {
                item.options.add(mPVModeSettingOptions[2])
                item.options.add(mPVModeSettingOptions[3])
            }
        }
        return parsingViewValueOfSingleChoice(allRegisters, item)
    }

    /**
     * The meter item "105" skips the base input handling and stores the padded text instead.
     */
    override fun setInputTextValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        if (item.itemCode == "105") { // meter
            parsingHexForMeterAddress(item, inputValue)
            return
        }
        super.setInputTextValue(category, item, inputValue)
    }

    private fun parsingHexForMeterAddress(item: ExtensionItem, inputValue: String) {
        // Pads the input on the right with "0" up to 24 characters. For example, "1234" gains
        // twenty zeros. Input of 24 or more characters is stored unchanged because the loop never
        // runs.
        var length = 24 - inputValue.length

        val sb = StringBuilder(inputValue)
        while (length > 0) {
            sb.append("0")
            length -= 1
        }
        val addressStr = sb.toString()
        setValue(item, addressStr)
    }

    /**
     * Categories "2" and "5" get model-dependent filtering; every other category uses the base
     * refresh.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "2" -> {
                hideAnalogQuantityItems(menuList)
            }
            "5" -> {
                hideSystemParameterItems(menuList)
            }
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    private fun hideAnalogQuantityItems(menuList: ArrayList<TabCategory>) {
        // The model is read from the selected category's registers before filtering. Model 1518
        // keeps every item.
        setInverterModel(selectCategory.allRegisters)
        if (mInverterModel == 1518) {
            super.refreshItemListValue(menuList)
            return
        }

        // For models other than 1518, twelve item codes are removed from the first category. Only
        // one new category holding the remaining items is published.
        val items0 = ArrayList<ExtensionItem>()
        items0.addAll(menuList[0].items)
        val itemsDelete = ArrayList<ExtensionItem>()
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "8", "10", "12", "14", "16", "18", "26", "27", "28", "29", "32", "33" -> {
                    itemsDelete.add(item)
                }
            }
        }
        // The removal set holds the same item objects collected from menuList[0], so removeAll
        // drops exactly those entries from the copy and leaves menuList itself unchanged.
        items0.removeAll(itemsDelete.toSet())

        val list = ArrayList<TabCategory>()
        val newCategory = TabCategory()
        newCategory.items.addAll(items0)
        list.add(newCategory)

        // Posting directly to LiveData replaces the base refresh for this category. Setting value
        // this way must happen on the main thread.
        itemListValueLiveData.value = list
    }

    /**
     * Needs at least four categories in menuList. Model 1518 keeps everything; other models lose
     * four items from category 0 and item "115" from category 3.
     */
    private fun hideSystemParameterItems(menuList: ArrayList<TabCategory>) {
        setInverterModel(selectCategory.allRegisters)
        if (mInverterModel == 1518) {
            super.refreshItemListValue(menuList)
            return
        }

        val items0 = ArrayList<ExtensionItem>()
        items0.addAll(menuList[0].items)
        val itemsDelete0 = ArrayList<ExtensionItem>()
        menuList[0].items.forEach { item ->
            when (item.itemCode) {
                "86", "87", "89", "90" -> {
                    itemsDelete0.add(item)
                }
            }
        }
        // Works on a copy, so the original category 0 still holds every item for a later refresh
        // with a different model.
        items0.removeAll(itemsDelete0.toSet())

        val items3 = ArrayList<ExtensionItem>()
        items3.addAll(menuList[3].items)
        val itemsDelete3 = ArrayList<ExtensionItem>()
        menuList[3].items.forEach { item ->
            when (item.itemCode) {
                "115" -> {
                    itemsDelete3.add(item)
                }
            }
        }
        items3.removeAll(itemsDelete3.toSet())

        // Categories 0 and 3 are rebuilt with their code and title copied, while categories 1 and
        // 2 are passed through as the same objects.
        val list = ArrayList<TabCategory>()
        val newCategory0 = TabCategory()
        newCategory0.categoryCode = menuList[0].categoryCode
        newCategory0.title = menuList[0].title
        newCategory0.items.addAll(items0)
        list.add(newCategory0)
        list.add(menuList[1])
        list.add(menuList[2])
        val newCategory3 = TabCategory()
        newCategory3.categoryCode = menuList[3].categoryCode
        newCategory3.title = menuList[3].title
        newCategory3.items.addAll(items3)
        list.add(newCategory3)

        itemListValueLiveData.value = list
    }

    /**
     * Turns the callback-based model call into a suspend call. Every success or failure path
     * resumes the continuation exactly once.
     */
    override suspend fun sendCommand(modbus: SendModbus): ReplyModbus {
        return suspendCoroutine { continuation ->
            model.sendCommand(modbus, object : ModelCallback {
                override fun replySuccess(modbus: ReplyModbus) {
                    // After a write in category "5", write "0001" to the register matching the start address
                    if (modbus.functionCode != "03" && selectCategory.categoryCode == "5") {
                        // Maps the decimal start address to the register that receives "0001". For
                        // example, 5010 gives "1517", 5432 gives "16A7", 6202 gives "19C7", and
                        // anything else, such as 6000, gives "1B57". Read replies with function
                        // "03" never reach this branch.
                        val startAddress = modbus.startAddress.hexToDec(true, ByteLengthType.Length2).toInt()
                        val regAddress = when (startAddress) {
                            in 5000..5026 -> {
                                "1517"
                            }
                            in 5401..5410, in 5700..5700, in 5430..5435 -> {
                                "16A7"
                            }
                            in 6202..6202 -> {
                                "19C7"
                            }
                            else -> {
                                "1B57"
                            }
                        }

                        // Function code "10" with data "0001"; regAddress is passed as both the
                        // second and the third address argument.
                        val sendModbus = SendModbus(
                            null,
                            "10",
                            regAddress,
                            regAddress,
                            "0001",
                            null
                        )
                        // The coroutine resumes only when the follow-up write answers. The caller
                        // therefore gets the follow-up reply or its failure, not the original
                        // write's reply.
                        model.sendCommand(sendModbus, ItemListViewModelSendCommandReplySuccessClosure2x1x1(continuation))
                    }
                    else {
                        continuation.resume(modbus)
                    }
                }

                // An Abnormal code becomes AbnormalReplyException carrying the reply text. Every
                // other failure code is reported as a NoReplyException with Timeout.
                override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
                    when(failedCode) {
                        ReplyFailedCode.Abnormal -> {
                            continuation.resumeWithException(
                                ParsingException.AbnormalReplyException(
                                    ReplyFailedCode.Abnormal,
                                    modbus.toString()
                                ))
                        }
                        else -> {
                            continuation.resumeWithException(
                                ParsingException.NoReplyException(ReplyFailedCode.Timeout))
                        }
                    }
                }
            })
        }
    }

    /**
     * Category "4" reads nothing from the device; it only closes the loading dialog that was shown
     * for it.
     */
    override fun getValues(category: TabCategory) {
        when (category.categoryCode) {
            "4" -> {
                hideLoadingDialog()
            }
            else -> {
                super.getValues(category)
            }
        }
    }

    // Resumes the waiting command with the reply, or with a parsing failure.
    class ItemListViewModelSendCommandReplySuccessClosure2x1x1(private val continuation: Continuation<ReplyModbus>) : ModelCallback {
        override fun replySuccess(modbus: ReplyModbus) {
            continuation.resume(modbus)
        }
        /**
         * Uses the same failure mapping as sendCommand, so the follow-up write fails in the same
         * way as the first command.
         */
        override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
            when (failedCode) {
                ReplyFailedCode.Abnormal -> {
                    continuation.resumeWithException(ParsingException.AbnormalReplyException(failedCode, modbus.toString()))
                }
                else -> {
                    continuation.resumeWithException(ParsingException.NoReplyException(ReplyFailedCode.Timeout))
                }
            }
        }
    }

    /**
     * Function-object wrapper for item code "1". Each wrapper below holds the view model and
     * forwards both arguments unchanged to one internal parser.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        // The register map and item are passed straight through, so any in-place change the parser
        // makes to the item is visible to the caller.
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingInverterModel(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingSystemRunningState(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingDischargeDepth(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingEPSDischargeDepth(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingRatedBatteryVoltage(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMaximumChargingVoltage(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMaximumChargingCurrent(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMinimumChargingVoltage(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMaximumdischargingCurrent(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure10(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMeterAddress(modbusReceive,itemWork)
    }

    internal class ItemListViewModelSpecialParsingItemsOfReadClosure11(private val receiver : ItemListViewModel):
        (HashMap<String, String>, ExtensionItem) -> String
    {
        // Wrapper for item code "113", the PV mode item, whose options depend on the model stored
        // by an earlier refresh.
        override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingPVModeSetting(modbusReceive,itemWork)
    }
}
