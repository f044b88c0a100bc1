/*
 * Turns raw register hex strings into display text for particular item codes, writes user edits
 * for those codes back as hex, and hides items whose visibility depends on other registers. On the
 * read side, specialParsingItemsOfRead maps item codes to parser methods. Each parser takes the
 * register map and the item and returns text, with "--" for an empty or unmatched value. On the
 * write side, the set…Value overrides route the same codes to private helpers that fill
 * mLogPoint.orderContent, build the new hex and pass it to setValue, while other codes go to the
 * superclass. refreshItemListValue picks a filter by selectCategory.categoryCode, removes items
 * from a copy of the first category and publishes the result to itemListValueLiveData, using
 * option caches and mInverCharacterItem as shared state.
 */
package com.draradex.regerakit.afore1e23.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e23.InverCharacterItem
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

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Builds a new map on every call, keyed by item code, whose values are method references bound
     * to this instance; several codes share parsingVersionItem or parsingTimePeriodItem because
     * their layouts match. For the on/off and time-period codes, the bit index or byte layout used
     * here matches the one used in setOnOffValue and setTimeQuantumValue, so a code reads and
     * writes the same place.
     */
    override fun specialParsingItemsOfRead(): java.util.HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        return hashMapOf(
            Pair("1", ::parsingItem1),
            Pair("44", ::parsingItem44),
            Pair("120", ::parsingItem120),
            Pair("167", ::parsingVersionItem),
            Pair("148", ::parsingVersionItem),
            Pair("149", ::parsingVersionItem),
            Pair("150", ::parsingVersionItem),
            Pair("151", ::parsingVersionItem),
            Pair("152", ::parsingVersionItem),
            Pair("156", ::parsingItem156),
            Pair("173", ::parsingTime173),
            Pair("190", ::parsingTime190),
            Pair("191", ::parsingTime191),
            Pair("192", ::parsingTime192),
            Pair("193", ::parsingTime193),
            Pair("198", ::parsingTime198),
            Pair("199", ::parsingTime199),
            Pair("202", ::parsingTime202),
            Pair("210", ::parsingTime210),
            Pair("222", ::parsingTime222),
            Pair("233", ::parsingTime233),
            Pair("244", ::parsingTime244),
            Pair("255", ::parsingTime255),
            Pair("266", ::parsingTime266),
            Pair("269", ::parsingTime269),
            Pair("271", ::parsingTime271),
            Pair("274", ::parsingTime274),
            Pair("279", ::parsingTime279),
            Pair("283", ::parsingTime283),
            Pair("286", ::parsingTime286),
            Pair("290", ::parsingTime290),
            Pair("301", ::parsingTime301),
            Pair("312", ::parsingTime312),
            Pair("322", ::parsingTime322),
            Pair("382", ::parsingTime382),
            Pair("395", ::parsingTime395),
            Pair("409", ::parsingVersionItem),
            Pair("445", ::parsingTime445),
            Pair("448", ::parsingTimePeriodItem),
            Pair("452", ::parsingTime452),
            Pair("449", ::parsingTimePeriodItem),
            Pair("450", ::parsingTimePeriodItem),
            Pair("451", ::parsingTimePeriodItem),
            Pair("455", ::parsingTimePeriodItem),
            Pair("456", ::parsingTimePeriodItem),
            Pair("457", ::parsingTimePeriodItem),
            Pair("458", ::parsingTimePeriodItem),
            Pair("459", ::parsingTime459),
            Pair("462", ::parsingTimePeriodItem),
            Pair("463", ::parsingTimePeriodItem),
            Pair("464", ::parsingTimePeriodItem),
            Pair("465", ::parsingTimePeriodItem),
            Pair("466", ::parsingTime466),
            Pair("467", ::parsingTimePeriodItem),
            Pair("468", ::parsingTimePeriodItem),
            Pair("469", ::parsingTimePeriodItem),
            Pair("470", ::parsingTimePeriodItem),
            Pair("506", ::parsingTimePeriodItem),
            Pair("507", ::parsingTimePeriodItem),
            Pair("508", ::parsingTimePeriodItem),
            Pair("509", ::parsingTimePeriodItem),
            Pair("514", ::parsingItem514)
        )
    }

    /**
     * Holds the full option list of the item parsed by parsingTime199, captured on its first call;
     * later calls filter from this copy because item.options itself gets replaced each time.
     */
    private val options198 = ArrayList<ExtensionItemOption>()
    /**
     * Full option list captured on the first parsingItem120 call and the source for each later
     * filter, since item.options is replaced with the filtered subset every time.
     */
    private val options120 = ArrayList<ExtensionItemOption>()
    /**
     * Built from registers 0034 and 0035 by setInverCharacterItem; lateinit, so reading it before
     * that call throws UninitializedPropertyAccessException. Both readers, parsingItem1 and
     * operatingCatCode3, rebuild it first, so they see the current registers.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem

    /**
     * Uses the item's own hex only as a presence check: empty gives "--", otherwise the text comes
     * from an InverCharacterItem rebuilt from registers 0034 and 0035 of selectCategory rather
     * than from the allRegisters argument.
     */
    internal fun parsingItem1(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        return if (hex.isEmpty()) {
            "--"
        } else {
            setInverCharacterItem()
            mInverCharacterItem.toString()
        }
    }

    internal fun parsingItem44(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty())
            return "--"

        //字节索引1
        val hex1 = hex.substring(2, 4)
        // The second byte (hex characters 2 and 3) is read as unsigned and matched against option
        // keys; for example "0003" gives 3 and selects the option with key 3, while no matching
        // key yields "--". The hex needs at least four characters or substring throws.
        val num1 = hexToDec(hex1, isUnsigned = true, length = ByteLengthType.Length1)

        item.options.forEach {
            if (it.key == num1.toInt()) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Narrows item.options to a key range chosen by register 0006 of selectCategory, then returns
     * the text of the option whose key equals the item's whole value. The filtered list stays in
     * item.options, so whatever shows the choices afterwards sees only the options allowed by the
     * current register value.
     */
    internal fun parsingItem120(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Must run before item.options.clear below; on later calls item.options holds only the
        // previous filtered subset, so options120 is the only place the full list survives.
        if (options120.isEmpty()) {
            options120.addAll(item.options)
        }

        val hex = getItemHexValue(allRegisters, item)
        return if (hex.isEmpty()) {
            "--"
        } else {
            // The item's own value, read as two unsigned bytes, is the key looked up after
            // filtering.
            val num = hexToDec(hex, isUnsigned = true, length = ByteLengthType.Length2)
            //根据寄存器 0006 的值筛选可选项
            val selectCategory = this.selectCategory
            // A missing register counts as "0000", that is 0, which lands in the last branch.
            val power =
                selectCategory.allRegisters["0006"] ?: "0000"
            val num1 = hexToDec(power, isUnsigned = true, length = ByteLengthType.Length2).toInt()
            val options = ArrayList<ExtensionItemOption>()
            // Example: register value "0085" is 133, inside 129..137, so only keys 51 to 108 are
            // kept; "0078" is 120 and keeps keys 151 to 184. The upper bounds are exclusive, so
            // 138 already falls to the last branch.
            if (129 <= num1 && num1 < 138) {
                options120.forEach {
                    val boolean = 51 <= it.key && it.key < 109
                    if (boolean) {
                        options.add(it)
                    }
                }
            } else if (117 <= num1 && num1 < 129) {
                options120.forEach {
                    val boolean = 151 <= it.key && it.key < 185
                    if (boolean) {
                        options.add(it)
                    }
                }
            } else {
                // Any other register value, including 0, keeps keys 0 to 50 and 251 to 272.
                options120.forEach {
                    val boolean = (0 <= it.key && it.key < 51) || (251 <= it.key && it.key < 273)
                    if (boolean) {
                        options.add(it)
                    }
                }
            }
            //进行处理reloadOptions
            item.options.clear()
            item.options.addAll(options)

            // If the current value's key was filtered out, no option matches and the result is
            // "--".
            item.options.forEach {
                if (it.key == num.toInt()) {
                    return it.value.txt
                }
            }
            "--"
        }
    }

    /**
     * Expects at least five 4-character groups: the first four are joined and rendered with
     * hexToASCII, the fifth is an unsigned 16-bit number divided by 100. For example a fifth group
     * of "04D2" (1234) gives the suffix "-12.34". Fewer than five groups yields "--".
     */
    internal fun parsingVersionItem(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty())
            return "--"

        val hexArray = splitStringToArray(hex, chartSize = 4)
        if (hexArray.size < 5)
            return "--"

        //拼装版本号
        val str = StringBuilder()
        str.append(hexToASCII(hexArray[0] + hexArray[1] + hexArray[2] + hexArray[3]))

        //字节索引8~9：除以 100，保留到 2 位小数
        val decimal = hexToDec(hexArray[4], true, ByteLengthType.Length2)
        // String.format without a Locale uses the device default, so the decimal separator follows
        // the device locale; the format rounds the Double product to two places.
        val decimal2 = String.format("%.2f", decimal.toInt() * 0.01)
        str.append("-").append(decimal2)

        return str.toString()
    }

    internal fun parsingItem156(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return "--"
    }

    /**
     * Reads six single-byte fields in the order year, month, day, hour, minute, second, adds
     * item.diffInYear to the year byte, and passes them to combinationDateTime; fewer than six
     * fields gives "--". parsingHexByItem173 writes the same six-byte order.
     */
    internal fun parsingTime173(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty())
            return "--"

        val hexArray = splitStringToArray(hex)
        if (hexArray.size < 6)
            return "--"

        return combinationDateTime(
            hex2StrDec(hexArray[0]) + item.diffInYear,
            hex2StrDec(hexArray[1]),
            hex2StrDec(hexArray[2]),
            hex2StrDec(hexArray[3]),
            hex2StrDec(hexArray[4]),
            hex2StrDec(hexArray[5])
        )
    }

    /**
     * Reads one byte of hex as unsigned and returns it as Int; used for every date field in
     * parsingTime173.
     */
    private fun hex2StrDec(hex: String): Int {
        val num = hexToDec(hex, isUnsigned = true, length = ByteLengthType.Length1)
        return num.toInt()
    }

    /**
     * Each of these one-line parsers passes a fixed bit index to parsingOnOff; setOnOffValue uses
     * the same index for the same code, so a switch reads and writes one bit.
     */
    internal fun parsingTime190(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    internal fun parsingTime191(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 1)
    }

    internal fun parsingTime192(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 2)
    }

    internal fun parsingTime193(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    /**
     * Shows the second byte as a plain decimal number, e.g. "0A0C" gives "12"; a zero byte is
     * shown as "--" rather than "0". parsingHexByItem198 writes this same byte and keeps the
     * first.
     */
    internal fun parsingTime198(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty())
            return "--"

        //字节索引1
        val hex2 = hex.substring(2, 4)
        val num = hexToDec(hex2, isUnsigned = true, length = ByteLengthType.Length1).toInt()
        return when {
            num != 0 -> {
                num.toString()
            }

            else -> {
                "--"
            }
        }
    }

    /**
     * The value packs two bytes: the first selects the current option and the second is an
     * exclusive upper bound on the option keys offered. Example: "0305" keeps keys 0 to 4 and
     * returns the text of key 3; "0503" keeps keys 0 to 2, so key 5 is not found and the result is
     * "--".
     */
    internal fun parsingTime199(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Taken before item.options is cleared below; without it later calls would filter an
        // already shrunk list and could not offer more options when the bound grows.
        if (options198.isEmpty()) {
            options198.addAll(item.options)
        }

        val hexValue = getItemHexValue(allRegisters, item)
        if (hexValue.isEmpty())
            return "--"

        //字节索引0：当前选项
        val hex = hexValue.substring(0, 2)
        val num = hexToDec(hex, isUnsigned = true, length = ByteLengthType.Length1).toInt()
        //字节索引1：只保留 key 小于该值的选项
        val hex2 = hexValue.substring(2, 4)
        val num1 = hexToDec(hex2, isUnsigned = true, length = ByteLengthType.Length1).toInt()

        val options = ArrayList<ExtensionItemOption>()
        // The filtered list replaces item.options, so the choices offered afterwards depend on the
        // bound byte just read; a bound of 0 leaves no options.
        options198.forEach {
            val boolean = it.key < num1
            if (boolean) {
                options.add(it)
            }
        }
        //进行处理reloadOptions
        item.options.clear()
        item.options.addAll(options)

        item.options.forEach {
            if (it.key == num) {
                return it.value.txt
            }
        }
        return "--"
    }

    internal fun parsingTime202(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return ""
    }

    internal fun parsingTime210(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 0)
    }

    internal fun parsingTime222(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 3)
    }

    internal fun parsingTime233(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    internal fun parsingTime244(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    internal fun parsingTime255(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    internal fun parsingTime266(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 7)
    }

    internal fun parsingTime269(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 8)
    }

    internal fun parsingTime271(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 9)
    }

    internal fun parsingTime274(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    internal fun parsingTime279(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 19)
    }

    internal fun parsingTime283(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    internal fun parsingTime286(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    internal fun parsingTime290(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 12)
    }

    internal fun parsingTime301(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 13)
    }

    internal fun parsingTime312(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 10)
    }

    internal fun parsingTime322(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 11)
    }

    internal fun parsingTime382(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 15)
    }

    internal fun parsingTime395(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 14)
    }

    internal fun parsingTime445(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 4)
    }

    internal fun parsingTime452(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 5)
    }

    internal fun parsingTime459(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 6)
    }

    internal fun parsingTime466(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 16)
    }

    internal fun parsingItem514(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return parsingOnOff(allRegisters, item, 23)
    }


    /**
     * Shared reader for all switch items: expands the value to a four-byte binary string and
     * returns the text of item.options[1] if the given bit is set, else item.options[0]. An empty
     * value gives "--"; items need at least two options or the index throws.
     */
    private fun parsingOnOff(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem,
        bit: Int
    ): String {
        val hexValue = getItemHexValue(allRegisters, item)
        if (hexValue.isEmpty())
            return "--"

        // The Length4 argument fixes the width at four bytes, so indices up to 31 fit; the highest
        // index passed in this class is 23.
        val binary = hexToBinary(hexValue, true, length = ByteLengthType.Length4)

        return when {
            isBitValueTrue(binary, bit) -> item.options[1].value.txt //1：true
            else -> item.options[0].value.txt
        }
    }

    /**
     * Reads four single-byte fields, start hour, start minute, end hour, end minute, and joins the
     * two combinationDateTime results with "-". Example: bytes 8, 30, 17, 45 give the formatted
     * start and end times joined as start-end. Fewer than four fields gives "--".
     * parsingHexForTimePeriodItem writes the same order.
     */
    internal fun parsingTimePeriodItem(
        allRegisters: java.util.HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty())
            return "--"

        val hexArray = splitStringToArray(hex)
        if (hexArray.size < 4)
            return "--"

        //拼装时间段
        val str = StringBuilder()

        //字节索引0：开始时间-[小时]
        val num = hexToDec(hexArray[0], isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引1：开始时间-[分钟]
        val num1 = hexToDec(hexArray[1], isUnsigned = true, length = ByteLengthType.Length1)
        //时间段
        str.append(
            combinationDateTime(
                hour = num.toInt(),
                minute = num1.toInt()
            )
        )

        //字节索引2：结束时间-[小时]
        val num2 = hexToDec(hexArray[2], isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引3：结束时间-[分钟]
        val num3 = hexToDec(hexArray[3], isUnsigned = true, length = ByteLengthType.Length1)
        //时间段
        str.append("-").append(
            combinationDateTime(
                hour = num2.toInt(),
                minute = num3.toInt()
            )
        )

        return str.toString()
    }

    /**
     * Only item 198 is handled here, writing a single byte inside its two-byte value; every other
     * code takes the superclass path.
     */
    override fun setInputNumValue(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String,
    ) {
        when (item.itemCode) {
            "198" -> {
                parsingHexByItem198(category, item, inputValue)
            }

            else -> {
                super.setInputNumValue(category, item, inputValue)
            }
        }
    }

    /**
     * Items 199 and 202 are written by their own helpers because each packs the choice
     * differently; any other code uses the superclass.
     */
    override fun setSingleChoiceValue(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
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

    /**
     * Only item 173 is encoded locally; its six-byte layout matches what parsingTime173 reads.
     */
    override fun setDateTimeValue(
        category: TabCategory,
        item: ExtensionItem,
        date: Date,
    ) {
        when (item.itemCode) {
            "173" -> {
                parsingHexByItem173(item, date)
            }

            else -> {
                super.setDateTimeValue(category, item, date)
            }
        }
    }

    /**
     * Maps each switch code to the bit index it controls; these must stay equal to the indices in
     * the matching parsingTime methods, or a switch would show one bit and set another. Codes 283
     * and 301 both use bit 13, and 286 and 395 both use bit 14.
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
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

    /**
     * Execute codes 194, 195 and 196 set bits 3, 4 and 5; unlike setOnOffValue, the bit is only
     * ever set, never cleared.
     */
    override fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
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

    /**
     * All listed codes share one four-byte start/end layout, so each goes through
     * parsingHexForTimePeriodItem.
     */
    override fun setTimeQuantumValue(
        category: TabCategory,
        item: ExtensionItem,
        startTime: Date,
        endTime: Date
    ) {
        when (item.itemCode) {
            "448" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "449" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "450" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "451" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "455" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "456" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "457" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "458" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "462" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "463" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "464" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "465" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "467" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "468" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "469" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "470" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "506" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "507" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "508" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }

            "509" -> {
                parsingHexForTimePeriodItem(item, startTime, endTime)
            }
        }
    }

    private fun parsingHexByItem198(
        regeraListItem: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        setCommonLogPoint()
        mLogPoint.orderContent = inputValue + item.unit//写入值

        val hexValue = getItemHexValue(regeraListItem.allRegisters, item).ifEmpty { "0000" }
        val hex = parsingHexValueOfInputNum(regeraListItem.allRegisters, item, inputValue.toDouble())

        //字节索引0：保留原值
        val hex1 = hexValue.substring(0, 2)
        //字节索引1：写入值
        val hex2 = hex.substring(2, 4)
        // Example: current value "0A0C" and an encoded input of "001E" give "0A1E"; only the
        // second byte changes.
        setValue(item, hex1 + hex2)
    }

    /**
     * Mirror of item 198: the first byte becomes the chosen option's encoding, taken from the
     * second byte of the parsingHexValueOfSingleChoice result, and the second byte, the bound read
     * by parsingTime199, is kept. Example: current "0305" with an encoded choice "0002" writes
     * "0205".
     */
    private fun parsingHexByItem199(
        regeraListItem: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh//写入值

        val hexValue = getItemHexValue(regeraListItem.allRegisters, item).ifEmpty { "0000" }
        val hex = parsingHexValueOfSingleChoice(regeraListItem.allRegisters, item, selectOption)

        //字节索引0：写入值
        val hex1 = hex.substring(2, 4)
        //字节索引1：保留原值
        val hex2 = hexValue.substring(2, 4)
        setValue(item, hex1 + hex2)
    }

    /**
     * Starts from "0000" rather than the current register, so the result depends only on the
     * option: its key is passed as the bit index to set, and no bits from the current value carry
     * over.
     */
    private fun parsingHexByItem202(
        regeraListItem: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh//写入值

        val binaryValue = hexToBinary("0000", isUnsigned = true, length = ByteLengthType.Length4)
        val binary = changeBitValue(binaryValue, selectOption.key, true)
        val hex = binaryToHex(binary, isUnsigned = true, length = ByteLengthType.Length4)
        setValue(item, hex)
    }

    /**
     * Encodes a date as six single bytes: year minus 2000, month, day, hour, minute and second.
     * Calendar.MONTH counts from 0, hence the +1. Calendar.getInstance uses the device default
     * time zone, so the bytes hold local clock time. The log text is formatted to minutes while
     * seconds are still written.
     */
    private fun parsingHexByItem173(
        item: ExtensionItem,
        time: Date
    ) {
        setCommonLogPoint()
        //写入值
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val dateTimeText = simpleDateFormat.format(time)
        mLogPoint.orderContent = dateTimeText

        //年月日时分秒
        val calendar = Calendar.getInstance()
        calendar.time = time

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        //字节索引0：年
        val year1 = decToHex(year - 2000L, isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引1：月
        val month1 = decToHex(month + 1L, isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引2：日
        val day1 = decToHex(day.toLong(), isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引3：时
        val hour1 = decToHex(hour.toLong(), isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引4：分
        val minute1 = decToHex(minute.toLong(), isUnsigned = true, length = ByteLengthType.Length1)
        //字节索引5：秒
        val second1 = decToHex(second.toLong(), isUnsigned = true, length = ByteLengthType.Length1)
        // Example: hour 14, minute 7 and second 9 fill byte indices 3 to 5 with the values 14, 7
        // and 9, each as two hex characters.
        setValue(item, year1 + month1 + day1 + hour1 + minute1 + second1)
    }

    /**
     * Read-modify-write of one bit: the current four-byte value, or all zeros when unread, is
     * expanded to binary, the given bit is set or cleared, and the whole value is written back, so
     * the other bits come from the current value. The log text is the zh text of options[1] for on
     * and options[0] for off.
     */
    private fun parsingHexByOnOff(
        regeraListItem: TabCategory,
        item: ExtensionItem,
        on: Boolean,
        bit: Int
    ) {
        val hexValue = getItemHexValue(regeraListItem.allRegisters, item)
        val dHex = if (hexValue.isEmpty()) "00000000" else hexValue

        setCommonLogPoint()
        //写入值
        mLogPoint.orderContent = when {
            on -> item.options[1].value.zh
            else -> item.options[0].value.zh
        }

        val binary = hexToBinary(dHex, isUnsigned = true, length = ByteLengthType.Length4)
        val binary1 = changeBitValue(binary, bit, on)
        setValue(item, binaryToHex(binary1, isUnsigned = true, length = ByteLengthType.Length4))
    }

    /**
     * Same read-modify-write as parsingHexByOnOff but the bit is always set to true; the log text
     * is always options[0].
     */
    private fun parsingHexByExecute(
        regeraListItem: TabCategory,
        item: ExtensionItem,
        bit: Int
    ) {
        setCommonLogPoint()
        //写入值
        mLogPoint.orderContent = item.options[0].value.zh

        val hexValue = getItemHexValue(regeraListItem.allRegisters, item)
        val dHex = if (hexValue.isEmpty()) "00000000" else hexValue
        //On
        val binary = hexToBinary(dHex, isUnsigned = true, length = ByteLengthType.Length4)
        val binary1 = changeBitValue(binary, bit, true)
        setValue(item, binaryToHex(binary1, isUnsigned = true, length = ByteLengthType.Length4))
    }

    /**
     * Writes start hour, start minute, end hour, end minute as four single bytes, the layout
     * parsingTimePeriodItem reads back. Example: 08:30 to 17:45 writes the bytes 8, 30, 17, 45.
     * Only the hour and minute of each Date are used, so an end earlier than the start is written
     * as given.
     */
    private fun parsingHexForTimePeriodItem(
        item: ExtensionItem,
        startTime: Date,
        endTime: Date
    ) {
        setCommonLogPoint()

        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        //写入值
        mLogPoint.orderContent = simpleDateFormat.format(startTime) + "-" + simpleDateFormat.format(
            endTime
        )

        //字节索引0：开始时间[小时]
        //字节索引1：开始时间[分钟]
        // 开始时间
        val str1 = timeToHex(startTime, item)

        //字节索引2：结束时间[小时]
        //字节索引3：结束时间[分钟]
        // 结束时间
        val str2 = timeToHex(endTime, item)

        setValue(item, str1 + str2)
    }

    /**
     * Extracts the hour of day (0 to 23) and the minute through a default-time-zone Calendar and
     * encodes each as one unsigned byte.
     */
    private fun timeToHex(date: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        //时
        val hour1 = decToHex(
            calendar.get(Calendar.HOUR_OF_DAY).toLong(),
            isUnsigned = true,
            length = ByteLengthType.Length1
        )
        //分
        val minute1 = decToHex(
            calendar.get(Calendar.MINUTE).toLong(),
            isUnsigned = true,
            length = ByteLengthType.Length1
        )
        return hour1 + minute1
    }

    /**
     * 数据刷新过程中扩展的处理逻辑
     *
     * @param menuList 刷新的菜单（分类）数据
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // The filter is chosen by selectCategory.categoryCode, not by anything in menuList; codes
        // without a local filter fall back to the superclass.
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

    /**
     * Joins registers 0034 and 0035 of the selected category into one four-byte binary string,
     * each missing register counting as "0000", and stores the InverCharacterItem built from it in
     * mInverCharacterItem.
     */
    private fun setInverCharacterItem() {
        val selectCategory = this.selectCategory
        val str1 = selectCategory.allRegisters["0034"] ?: "0000"
        val str2 = selectCategory.allRegisters["0035"] ?: "0000"
        val binary = hexToBinary(str1 + str2, isUnsigned = true, length = ByteLengthType.Length4)
        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * Hides items whose MPPT number exceeds mInverCharacterItem.mppt.num; setInverCharacterItem
     * runs first so the count reflects current registers. Like every category filter below, it
     * works on a copy of menuList[0].items, publishes a single new TabCategory holding the
     * remaining items, and drops any later categories in menuList.
     */
    private fun operatingCatCode3(menuList: ArrayList<TabCategory>) {
        //根据 “逆变器 MPPT 数量” 剔除多余的 MPPT 项
        setInverCharacterItem()
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()
        menuList[0].items.indices.forEach {
            val item = menuList[0].items[it]
            //标题字符串索引2：MPPT 编号
            val substring = item.title.zh.substring(2, 3)
            // The third character of each title's zh text is taken as the MPPT number, so every
            // item in this category needs a digit there; a shorter title or a non-digit throws.
            // Example: with a count of 2, an item whose character is '3' is removed and one with
            // '2' stays.
            val mpptNum = substring.toInt()
            if (mpptNum > mInverCharacterItem.mppt.num) {
                items1.add(item)
            }
        }
        // The collected items are removed from the copy; items not collected keep their original
        // order.
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        // A fresh TabCategory is created and only its items are filled; its other fields keep
        // their defaults.
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        // Assigning value publishes the filtered list to observers of itemListValueLiveData;
        // menuList[0].items itself is left unchanged.
        itemListValueLiveData.value = tempList
    }

    /**
     * Register 0BB8 selects which of items 44, 45 and 521 stays: 44 only for "0001", 45 only for
     * "0002", 521 only for "0004"; any other value, including a missing register, hides all three.
     * Other item codes always stay. The comparison is on the exact four-character string.
     */
    private fun operatingCatCode4(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        val str = selectCategory.allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "44" -> {
                    //需要删除的为
                    if (str != "0001") {
                        items1.add(it)
                    }
                }

                "45" -> {
                    if (str != "0002") {
                        items1.add(it)
                    }
                }

                "521" -> {
                    if (str != "0004") {
                        items1.add(it)
                    }
                }
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 00D3 的值剔除不显示的项
     */
    private fun operatingCatCode14(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        // Items 171 and 172 are kept by exact string match on register 00D3: 171 for "0002",
        // "0004", "0005" or "0006", and 172 for "0001", "0003", "0005" or "0006". Values "0005"
        // and "0006" keep both, and "0000" or a missing register hides both.
        val str = selectCategory.allRegisters["00D3"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "171" -> {
                    if (str != "0002" && str != "0004" && str != "0005" && str != "0006") {
                        //需要删除的为
                        items1.add(it)
                    }
                }

                "172" -> {
                    if (str != "0001" && str != "0003" && str != "0005" && str != "0006") {
                        items1.add(it)
                    }
                }
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 00D0~00D1 的位状态剔除不显示的项
     */
    private fun operatingCatCode19(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        //字节索引0~3
        val str1 = selectCategory.allRegisters["00D0"] ?: "0000"
        val str2 = selectCategory.allRegisters["00D1"] ?: "0000"
        // Registers 00D0 and 00D1 are joined into one four-byte binary string, the same width
        // parsingOnOff and parsingHexByOnOff use for their bit indices.
        val binary = hexToBinary(str1 + str2, isUnsigned = true, length = ByteLengthType.Length4)
        menuList[0].items.forEach {
            // Each group of dependent items follows one bit; 0, 3, 4, 5, 6 and 7 are the indices
            // setOnOffValue uses for items 210, 222, 233, 244, 255 and 266. Items outside these
            // groups skip the check and always stay.
            val bit = when (it.itemCode) {
                "211", "212", "213", "214", "215", "218", "219", "220", "221" -> {
                    0
                }
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" -> {
                    3
                }

                "234", "235", "236", "237", "238", "239",
                "240", "241", "242", "243" -> {
                    4
                }

                "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" -> {
                    5
                }

                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" -> {
                    6
                }

                "267", "268" -> {
                    7
                }

                else -> {
                    // return@forEach ends only the current lambda call, acting like continue, so
                    // the loop goes on with the next item.
                    return@forEach
                }
            }
            // A clear bit hides the item and a set bit keeps it; a missing register counts as
            // zeros, which hides every listed item.
            if (!isBitValueTrue(binary, bit)) {
                items1.add(it)
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 00D0~00D1 的位状态剔除不显示的项
     */
    private fun operatingCatCode20(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        //字节索引0~3
        val str1 = selectCategory.allRegisters["00D0"] ?: "0000"
        val str2 = selectCategory.allRegisters["00D1"] ?: "0000"
        val binary = hexToBinary(str1 + str2, isUnsigned = true, length = ByteLengthType.Length4)
        menuList[0].items.forEach {
            // Same scheme as category 19 on the same registers; bits 8, 9, 10, 19, 13 and 14 match
            // the indices setOnOffValue uses for items 269, 271, 274, 279, 283 and 286.
            val bit = when (it.itemCode) {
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

                else -> {
                    return@forEach
                }
            }
            if (!isBitValueTrue(binary, bit)) {
                items1.add(it)
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }


    /**
     * 根据寄存器 060F 的值剔除不显示的项
     */
    private fun operatingCatCode22(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        // Register 060F picks one group to show: "0001" keeps 334 and 335, "0002" keeps 336,
        // "0003" keeps 337 to 344 and 525 to 529, "0004" keeps 345 to 355, "0005" keeps 356 to
        // 363. Every listed item outside the selected group is hidden, and unlisted codes stay.
        val str = selectCategory.allRegisters["060F"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "334" -> {
                    //需要删除的为
                    if (str != "0001") {
                        items1.add(it)
                    }
                }

                "335" -> {
                    if (str != "0001") {
                        items1.add(it)
                    }
                }

                "336" -> {
                    if (str != "0002") {
                        items1.add(it)
                    }
                }

                "337", "338", "339", "340", "341", "342", "343", "344",
                "525", "526", "527", "528", "529" -> {
                    if (str != "0003") {
                        items1.add(it)
                    }
                }

                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" -> {
                    if (str != "0004") {
                        items1.add(it)
                    }
                }

                "356", "357", "358", "359", "360", "361", "362", "363" -> {
                    if (str != "0005") {
                        items1.add(it)
                    }
                }
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }


    /**
     * 根据寄存器 00CE~00CF 的位状态剔除不显示的项
     */
    private fun operatingCatCode27(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        //字节索引0~3
        val str1 = selectCategory.allRegisters["00CE"] ?: "0000"
        val str2 = selectCategory.allRegisters["00CF"] ?: "0000"
        // Registers 00CE and 00CF form the bit mask; items 383 to 394 need bit 15 and items 396 to
        // 407 need bit 14, the indices setOnOffValue uses for items 382 and 395.
        val binary = hexToBinary(str1 + str2, isUnsigned = true, length = ByteLengthType.Length4)
        menuList[0].items.forEach {
            val bit = when (it.itemCode) {
                "383", "384", "385", "386", "387", "388", "389",
                "390", "391", "392", "393", "394" -> {
                    15
                }

                "396", "397", "398", "399", "400", "401", "402", "403",
                "404", "405", "406", "407" -> {
                    14
                }
                else -> {
                    return@forEach
                }
            }
            if (!isBitValueTrue(binary, bit)) {
                items1.add(it)
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 0BB8 的值剔除不显示的项
     */
    private fun operatingCatCode28(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        // Same register as category 4: "0001" keeps item 409 and "0002" keeps items 410 and 411;
        // any other value hides all three.
        val str = selectCategory.allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "409" -> {
                    //需要删除的为
                    if (str != "0001") {
                        items1.add(it)
                    }
                }

                "410", "411" -> {
                    if (str != "0002") {
                        items1.add(it)
                    }
                }
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 09C4 的值剔除不显示的项
     */
    private fun operatingCatCode31(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        // Items 443 and 444 are shown only when register 09C4 reads exactly "0004".
        val str = selectCategory.allRegisters["09C4"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "443", "444" -> {
                    //需要删除的为
                    if (str != "0004") {
                        items1.add(it)
                    }
                }
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

    /**
     * 根据寄存器 00CE~00CF 的位状态剔除不显示的项
     */
    private fun operatingCatCode32(menuList: ArrayList<TabCategory>) {
        //副本
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val items1 = ArrayList<ExtensionItem>()

        val selectCategory = this.selectCategory
        //字节索引0~3
        val str1 = selectCategory.allRegisters["00CE"] ?: "0000"
        val str2 = selectCategory.allRegisters["00CF"] ?: "0000"
        // Same mask registers as category 27; bits 4, 5, 6 and 16 are the indices setOnOffValue
        // uses for items 445, 452, 459 and 466, and each listed group, including the time-period
        // items 448 to 470, is hidden while its bit is clear.
        val binary = hexToBinary(str1 + str2, isUnsigned = true, length = ByteLengthType.Length4)
        menuList[0].items.forEach {
            val bit = when (it.itemCode) {
                "446", "447", "448", "449", "450", "451" -> {
                    4
                }

                "453", "454", "455", "456", "457", "458" -> {
                    5
                }

                "460", "461", "462", "463", "464", "465" -> {
                    6
                }

                "467", "468", "469", "470" -> {
                    16
                }
                else -> {
                    return@forEach
                }
            }
            if (!isBitValueTrue(binary, bit)) {
                items1.add(it)
            }
        }
        items.removeAll(items1.toSet())

        val tempList = ArrayList<TabCategory>()
        TabCategory().run {
            this.items.addAll(items)
            tempList.add(this)
        }
        itemListValueLiveData.value = tempList
    }

}
