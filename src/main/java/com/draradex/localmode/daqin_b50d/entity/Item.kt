/*
 * Holds one device parameter's raw hex register contents and converts them to display strings, and
 * user input back to hex for writing. Registers are filled first; parsingValues or setNewValue
 * then clears viewValues, stops if any register is empty, and picks a parser by interaction that
 * appends the display text. registerValues cuts a bit field out of the joined register hex when
 * bitIndex is set, and readSendValues merges new bits back into that hex. getDecValue and
 * getHexFromInputValue apply parserRule and ratio in opposite directions. The companion's language
 * is shared by every Item and selects which title is shown.
 */
package com.draradex.localmode.daqin_b50d.entity

import android.text.TextUtils
import android.util.Log
import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.constant.InteractionConsts
import com.draradex.localmode.daqin_b50d.constant.ParserRuleConsts
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import com.draradex.localmode.daqin_b50d.util.StringUtils
import com.draradex.localmodelibraryble.util.HexConversionUtil
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.lang.Math.rint

open class Item : Serializable {
    var index = 0
        set(index) {
            field = index
        }

    var id = 0
        set(deviceId) {
            field = deviceId
        }

    var itemTitle_zh: String? = null

    var itemTitle_en: String? = null

    var interaction = 0
        set(interactionType) {
            field = interactionType
        }

    var parserRule = 0
        set(parserRule) {
            field = parserRule
        }

    var registers: List<Register> = emptyList()

    var readCode: String? = null
        set(readCode) {
            field = readCode
        }

    var writeCode: String? = null
        set(writeCode) {
            field = writeCode
        }

    var optionRanges: List<OptionRange>? = null

    var inputRanges: List<InputRange>? = null

    /**
     * A null or negative value means the whole register hex is used, with no bit slicing.
     */
    var bitIndex: Int? = null
        set(bitIndex) {
            field = bitIndex
        }

    /**
     * Width of the bit field starting at bitIndex; 0 gives an empty field.
     */
    var bitCount = 1
        set(bitCount) {
            field = bitCount
        }

    /**
     * Scale factor: decoded values are multiplied by it and input values divided by it.
     */
    var ratio = 1.0
        set(ratio) {
            field = ratio
        }

    var unit: String? = null

    var isLoading = false
        set(loading) {
            field = loading
        }

    var isHidden = false
        set(hidden) {
            field = hidden
        }

    var invert = false
        set(invert) {
            field = invert
        }

    /**
     * Display strings produced by the parsing methods; a single-choice item can hold more than one
     * entry.
     */
    @JvmField
    protected var viewValues: MutableList<String> = ArrayList()

    fun getViewValues(): List<String> {
        return viewValues
    }

    fun setViewValues(viewValues: List<String>) {
        this.viewValues = viewValues as MutableList<String>
    }

    /**
     * Returns the Chinese title only when the shared language is "zh" in any letter case; a null
     * or other language falls back to the English title.
     */
    fun getItemTitle(): String? {
        if ("zh".equals(language, ignoreCase = true)) {
            return itemTitle_zh
        }
        return itemTitle_en
    }

    fun getReadOnly(): Boolean {
        // Plain membership check of interaction against a fixed set of four codes.
        return listOf(11, 8, 5, 2).contains(interaction)
    }

    fun addViewValue(viewValue: String) {
        viewValues.add(viewValue)
    }

    fun getViewValue(): String {
        // An empty string stands for "not parsed yet" or "registers incomplete".
        return if (viewValues.isNotEmpty()) viewValues[0] else ""
    }

    fun setViewValue(viewValue: String) {
        val values: MutableList<String> = ArrayList()
        values.add(viewValue)
        viewValues = values
    }

    /**
     * True only when every register has a non-null, non-empty value; an empty register list also
     * counts as complete.
     */
    private val isCompleteRegister: Boolean
        get() {
            for (register in registers) {
                if (TextUtils.isEmpty(register.value)) {
                    return false
                }
            }
            return true
        }

    /**
     * Joins the register values in list order, or in reverse order when invert is set, into one
     * hex string.
     */
    val realRegisterValues: String
        get() {
            val builder = StringBuilder()
            var values: MutableList<String?> = ArrayList()
            for (register in registers) {
                values.add(register.value)
            }
            if (invert) {
                values = ArrayList(values)
                values.reverse()
            }
            for (value in values) {
                builder.append(value)
            }
            return builder.toString()
        }

    val registerValues: String
        get() {
            val bitIndex = bitIndex
            // Example: bitIndex 2 and bitCount 3 read bits 2, 3 and 4, then reverse them so bit 4
            // leads the binary string passed to binaryToHex_16.
            if (bitIndex != null && bitIndex >= 0 && bitCount >= 0) {
                val binary = HexConversionUtil.hexToBinary(realRegisterValues)
                val newBits: MutableList<String> = ArrayList()
                for (i in bitIndex until bitIndex + bitCount) {
                    newBits.add(if (HexConversionUtils.getBitValue(binary, i)) "1" else "0")
                }
                newBits.reverse()
                val newBinary = newBits.joinToString("") //获取从第 bitIndex + 1 位开始的后 bitCount 位
                val dec = HexConversionUtils.binaryToHex_16(newBinary, true)
                Log.d(
                    "Item",
                    "参数名：$itemTitle_zh，binary: $binary, newBinary: $newBinary, dec: $dec"
                )
                return dec
            }
            // No valid bit range, so the whole joined register hex is returned unchanged.
            return realRegisterValues
        }

    /**
     * For bit-field items, copies bits 0..bitCount-1 of hexValue into positions
     * bitIndex..bitIndex+bitCount-1 of the current register binary, so the other bits keep their
     * present values; other items return hexValue as given.
     */
    fun readSendValues(hexValue: String): String {
        var hexValue = hexValue
        val bitIndex = bitIndex
        if (bitIndex != null && bitIndex >= 0 && bitCount >= 0) {
            val start = bitIndex
            val end = bitIndex + bitCount
            var binary = HexConversionUtil.hexToBinary(realRegisterValues)
            val newBits = HexConversionUtil.hexToBinary(hexValue)
            Log.i(">>>", "转换值: $start..$end: $newBits")
            Log.i(">>>", "转换前: $binary")
            var i = start
            while (i < end) {
                val bitValue = HexConversionUtil.getBitValue(newBits, i - start)
                val result = bitValue == 1
                binary = HexConversionUtil.setBitValue(binary, i, result)
                i++
            }
            Log.i(">>>", "转换后: $binary")
            hexValue = HexConversionUtil.binaryToHex(binary)
        }
        return hexValue
    }

    /**
     * Rebuilds viewValues from the current registers; the list is cleared first, so incomplete
     * registers leave it empty.
     */
    fun parsingValues() {
        viewValues.clear()
        if (!isCompleteRegister) {
            return
        }
        when (interaction) {
            // parser rule 3 means the registers hold text
            InteractionConsts.NORMAL, InteractionConsts.NORMAL_ONLY_READ, InteractionConsts.NORMAL_ONLY_WRITE -> if (ParserRuleConsts.ASCII == parserRule) {
                parsingNormalTextValues()
            } else {
                parsingNormalValues()
            }

            InteractionConsts.SINGLE_CHOICE, InteractionConsts.SINGLE_CHOICE_ONLY_READ, InteractionConsts.SINGLE_CHOICE_ONLY_WRITE -> if (optionRanges != null && !optionRanges!!.isEmpty()) {
                parsingSingleChoiceValues()
            }

            InteractionConsts.MULTIPLE_CHOICE, InteractionConsts.MULTIPLE_CHOICE_ONLY_READ, InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE -> parsingMultipleChoiceValues()

            InteractionConsts.TIME, InteractionConsts.TIME_ONLY_READ, InteractionConsts.TIME_ONLY_WRITE -> parsingTimeValues()

            else -> parsingOtherValues()
        }
    }

    /**
     * Decodes hex by parserRule, then scales by ratio; an unmatched rule gives 0. Example: if U16
     * decoding gives 250 and ratio is 0.1, the result is 25.
     */
    protected fun getDecValue(hexValue: String?): Double {
        var value = 0.0
        when (parserRule) {
            ParserRuleConsts.I8 -> value =
                HexConversionUtils.hexToDec_S8(hexValue).toDouble()

            ParserRuleConsts.U8 -> value =
                HexConversionUtils.hexToDec_U8(hexValue).toDouble()

            ParserRuleConsts.I16 -> value =
                HexConversionUtils.hexToDec_S16(hexValue).toDouble()

            ParserRuleConsts.U16 -> value =
                HexConversionUtils.hexToDec_U16(hexValue).toDouble()

            ParserRuleConsts.I32 -> value =
                HexConversionUtils.hexToDec_S32(hexValue).toDouble()

            ParserRuleConsts.U32 -> value =
                HexConversionUtils.hexToDec_U32(hexValue).toDouble()

            ParserRuleConsts.I64 -> value =
                HexConversionUtils.hexToDec_S64(hexValue).toDouble()

            ParserRuleConsts.U64 -> value =
                HexConversionUtils.hexToDec_U64(hexValue).toDouble()

            else -> {}
        }
        return StringUtils.multiply(value, ratio)
    }

    /**
     * Formats with a pattern chosen from ratio and appends the unit when one is set.
     */
    protected open fun parsingNormalValues() {
        val value = getDecValue(registerValues)
        val pattern = getPattern(ratio)
        val viewValue =
            StringUtils.getNumberDecimalFormat(pattern).format(value) + (unit ?: "")
        viewValues.add(viewValue)
    }

    protected open fun parsingNormalTextValues() {
        val viewValue = HexConversionUtils.hexToText(registerValues)
        viewValues.add(viewValue)
    }

    /**
     * Reads the value as unsigned 16-bit without ratio; each option with a matching key is added,
     * and "--" is added when none matches.
     */
    protected open fun parsingSingleChoiceValues() {
        val hexValue = registerValues
        val decValue = HexConversionUtils.hexToDec_U16(hexValue)
        var valueError = true
        for (option in optionRanges!!) {
            if (option.key == decValue) {
                valueError = false
                viewValues.add(option.value)
            }
        }
        if (valueError) {
            viewValues.add("--")
        }
    }

    /**
     * Uses realRegisterValues, so bitIndex is ignored; needs at least 12 hex characters (six
     * bytes) or substring throws. Example: a month byte "0C" gives 12, and the first byte plus
     * 2000 gives the year.
     */
    protected open fun parsingTimeValues() {
        val hexValue = realRegisterValues
        val year = HexConversionUtils.hexToDec_U16(
            hexValue.substring(0, 2)
        ) + 2000
        val month = HexConversionUtils.hexToDec_U16(hexValue.substring(2, 4))
        val day = HexConversionUtils.hexToDec_U16(hexValue.substring(4, 6))
        val hour = HexConversionUtils.hexToDec_U16(hexValue.substring(6, 8))
        val minute = HexConversionUtils.hexToDec_U16(hexValue.substring(8, 10))
        val second = HexConversionUtils.hexToDec_U16(hexValue.substring(10, 12))
        val viewValue = (year.toString() + "-"
                + fillZero(month) + "-"
                + fillZero(day) + " "
                + fillZero(hour) + ":"
                + fillZero(minute) + ":"
                + fillZero(second))
        viewValues.add(viewValue)
    }

    /**
     * Pads to two digits for values below 10, e.g. 7 becomes "07".
     */
    protected fun fillZero(num: Int): String {
        return if (num >= 10) num.toString() else "0$num"
    }

    /**
     * Same dispatch as parsingValues, except that multiple choice runs here only when optionRanges
     * is non-empty.
     */
    fun setNewValue() {
        viewValues.clear()
        if (!isCompleteRegister) {
            return
        }
        when (interaction) {
            InteractionConsts.NORMAL, InteractionConsts.NORMAL_ONLY_READ, InteractionConsts.NORMAL_ONLY_WRITE -> if (ParserRuleConsts.ASCII == parserRule) {
                parsingNormalTextValues()
            } else {
                parsingNormalValues()
            }

            InteractionConsts.SINGLE_CHOICE, InteractionConsts.SINGLE_CHOICE_ONLY_READ, InteractionConsts.SINGLE_CHOICE_ONLY_WRITE -> if (optionRanges != null && !optionRanges!!.isEmpty()) {
                parsingSingleChoiceValues()
            }

            InteractionConsts.MULTIPLE_CHOICE, InteractionConsts.MULTIPLE_CHOICE_ONLY_READ, InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE -> if (optionRanges != null && !optionRanges!!.isEmpty()) {
                parsingMultipleChoiceValues()
            }

            InteractionConsts.TIME, InteractionConsts.TIME_ONLY_READ, InteractionConsts.TIME_ONLY_WRITE -> parsingTimeValues()

            else -> parsingOtherValues()
        }
    }

    /**
     * Empty here; subclasses that support multiple choice override it.
     */
    protected open fun parsingMultipleChoiceValues() {
    }

    protected open fun parsingOtherValues() {
        // 不需要解析
    }

    /**
     * Encodes by parserRule; an unmatched rule returns "". Wider types take the Int widened to
     * Long, so only Int-range values reach them.
     */
    private fun getHexValue(decValue: Int): String {
        var value: String = ""
        when (parserRule) {
            ParserRuleConsts.I8 -> value = HexConversionUtils.decToHex_S8(decValue)
            ParserRuleConsts.U8 -> value = HexConversionUtils.decToHex_U8(decValue)
            ParserRuleConsts.I16 -> value = HexConversionUtils.decToHex_S16(decValue)
            ParserRuleConsts.U16 -> value = HexConversionUtils.decToHex_U16(decValue)
            ParserRuleConsts.I32 -> value =
                HexConversionUtils.decToHex_S32(decValue)

            ParserRuleConsts.U32 -> value =
                HexConversionUtils.decToHex_U32(decValue.toLong())

            ParserRuleConsts.I64 -> value =
                HexConversionUtils.decToHex_S64(decValue.toLong())

            ParserRuleConsts.U64 -> value =
                HexConversionUtils.decToHex_U64(decValue.toLong())

            else -> {}
        }
        return value
    }

    /**
     * Spaces are removed first. Numbers are divided by ratio and truncated toward zero by toInt,
     * e.g. "25.07" with ratio 0.1 gives 250.7, then 250. Any parse failure returns "".
     */
    open fun getHexFromInputValue(inputValue: String): String {
        val temp = inputValue.replace(" ".toRegex(), "")
        var hexValue: String
        if (ParserRuleConsts.ASCII == parserRule) {
            hexValue = HexConversionUtils.textToHex(temp)
        } else {
            hexValue = try {
                val decValue = temp.toDouble()
                val value = StringUtils.divide(decValue, ratio)
                val intValue = value.toInt()
                getHexValue(intValue)
            } catch (e: Exception) {
                ""
            }
        }
        return hexValue
    }

    open fun isFormatError(inputValue: String): Boolean {
        return false
    }

    /**
     * The option key is always written as unsigned 16-bit, whatever parserRule is.
     */
    open fun getHexFromSingleChoiceValue(option: OptionRange): String {
        return HexConversionUtils.decToHex_U16(option.key)
    }

    /**
     * Reverse of parsingTimeValues: year minus 2000, month plus 1 because Calendar months start at
     * 0, and each field encoded with decToHex_U16 in the default time zone.
     */
    open fun getHexFromTimeValue(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar[Calendar.YEAR] - 2000
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        val builder = StringBuilder()
        builder.append(HexConversionUtils.decToHex_U16(year))
            .append(HexConversionUtils.decToHex_U16(month))
            .append(HexConversionUtils.decToHex_U16(day))
            .append(HexConversionUtils.decToHex_U16(hour))
            .append(HexConversionUtils.decToHex_U16(minute))
            .append(HexConversionUtils.decToHex_U16(second))
        return builder.toString()
    }

    /**
     * No ranges means no limit (false). Otherwise the value must fall inside at least one
     * inclusive range, e.g. with [0,10] and [20,30], 15 is out and 20 is in.
     */
    fun isOutOfInputRange(value: Double): Boolean {
        var result = false
        if (inputRanges != null && !inputRanges!!.isEmpty()) {
            result = true
            for (range in inputRanges!!) {
                if (value >= range.min && value <= range.max) {
                    result = false
                    break
                }
            }
        }
        return result
    }

    /**
     * Unlike parsingSingleChoiceValues, this compares the ratio-scaled getDecValue with the keys.
     * It returns 0 both for the first option and when nothing matches.
     */
    val singleChoiceKeyIndex: Int
        get() {
            if (optionRanges != null && !optionRanges!!.isEmpty()) {
                val value = getDecValue(registerValues)
                // Counted among the options the dialog lists, which leaves out key -1.
                val options = optionRanges!!.filter { it.key != -1 }
                for (i in options.indices) {
                    if (options[i].key.toDouble() == value) {
                        return i
                    }
                }
            }
            return 0
        }
    /**
     * Default picker shows all date and time fields; subclasses may narrow it.
     */
    open fun getTimePickerViewType(): TimePickerView.Type = TimePickerView.Type.ALL

    companion object {
        /**
         * Shared by all items; set it before titles are read.
         */
        var language: String? = null

        /**
         * A whole-number ratio such as 1.0 gives the pattern "0" with no decimals; otherwise
         * StringUtils builds the pattern from the ratio.
         */
        @JvmStatic
        fun getPattern(ratio: Double): String {
            return if (ratio == rint(ratio)) "0" else StringUtils.getNumberDecimalFormat4Keep(ratio)
        }
    }
}
