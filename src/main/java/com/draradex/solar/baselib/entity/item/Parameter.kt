/*
 * Describes one device value held across one or more register addresses, and how it is parsed,
 * shown, checked and written back. getFullRegisterValue joins the hex of each register, and
 * getFullRegisterDecValue turns the result into a number using the sign and width that parserRule
 * selects. Input text is checked against inputRanges, and the ranges are shown with decimalPlace
 * digits. The @Transient fields hold local state and swappable parsing hooks, so they stay out of
 * the Moshi-generated JSON.
 */
package com.draradex.solar.baselib.entity.item

import android.text.TextUtils
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.util.ConversionUtil
import com.draradex.solar.baselib.util.parsingHexByMultipleChoice
import com.draradex.solar.baselib.util.parsingHexByNormal
import com.draradex.solar.baselib.util.parsingHexBySingleChoice
import com.draradex.solar.baselib.util.parsingHexByTime
import com.squareup.moshi.JsonClass
import java.util.Date
import com.draradex.solar.baselib.util.parsingValues

@JsonClass(generateAdapter = true)
data class Parameter(

        var title: Title = Title(),

        var registerAddresses: ArrayList<String> = arrayListOf(),

        var interaction: Interaction = Interaction.NORMAL,
        var optionRanges: ArrayList<OptionRange> = arrayListOf(),
        var inputRanges: ArrayList<InputRange> = arrayListOf(),

        var parserRule: ParserRule = ParserRule.U16,//Data type, includes 8bit unsigned number, 8bit signed number

        var ratio: Double = 1.0,
        var decimalPlace: Int = 0,
        var unit: String = ""

) {

    /*local*/
    @Transient
    var index: Int = 0

    /*local*/
    @Transient
    var loading: Boolean = false

    @Transient
    var id: Int = 1

    /*local*/
    @Transient
    val values: ArrayList<String> = arrayListOf()

    /**
     * Defaults to the closure object below, which forwards to parsingValues. It can be replaced
     * for a single instance.
     */
    @Transient
    var parsingValuesFun: ((dataItem: Classification, param: Parameter) -> Unit) = ParameterParsingValuesFunClosure

    /**
     * Each hook defaults to a top-level function that receives the register map and this Parameter
     * and returns a hex string.
     */
    @Transient
    var parsingHexByNormalFun: (allRegisters: HashMap<String, String>, param: Parameter, value: String) -> String = ::parsingHexByNormal
    @Transient
    var parsingHexBySingleChoiceFun: (allRegisters: HashMap<String, String>, param: Parameter, option: OptionRange) -> String = ::parsingHexBySingleChoice
    @Transient
    var parsingHexByMultipleChoiceFun: (register: HashMap<String, String>, param: Parameter, options: ArrayList<OptionRange>) -> String = ::parsingHexByMultipleChoice
    @Transient
    var parsingHexByTimeFun: (registers: HashMap<String, String>, param: Parameter, time: Date) -> String = ::parsingHexByTime

    /**
     * A parameter counts as a label only when its rule is NO_PARSING.
     */
    fun isLable() = parserRule == ParserRule.NO_PARSING

    /**
     * Rules outside the six numeric ones, such as NO_PARSING, count as unsigned.
     */
    val isSigned get() = when (parserRule) {
        ParserRule.S8 -> true
        ParserRule.U8 -> false
        ParserRule.S16 -> true
        ParserRule.U16 -> false
        ParserRule.S32 -> true
        ParserRule.U32 -> false
        else -> false
    }

    /**
     * Any other rule falls back to two bytes.
     */
    val byteLength get() = when (parserRule) {
        ParserRule.S8 -> ByteLength.BYTES_1
        ParserRule.U8 -> ByteLength.BYTES_1
        ParserRule.S16 -> ByteLength.BYTES_2
        ParserRule.U16 -> ByteLength.BYTES_2
        ParserRule.S32 -> ByteLength.BYTES_4
        ParserRule.U32 -> ByteLength.BYTES_4
        else -> ByteLength.BYTES_2
    }

    /**
     * Concatenates the register values in registerAddresses order. If any address is missing or
     * empty it returns "" at once, so a partial value never comes out. For example, addresses A
     * and B holding "00" and "1F" give "001F".
     */
    fun getFullRegisterValue(allRegisters: HashMap<String, String>): String {
        val builder = StringBuilder()
        registerAddresses.forEach {
            val value = allRegisters[it]
            if (TextUtils.isEmpty(value)) {
                return ""
            }
            builder.append(value)
        }
        return builder.toString()
    }

    /**
     * The sign and width of the conversion both come from parserRule.
     */
    fun getFullRegisterDecValue(hex: String) = ConversionUtil.hexToDec(hex, isSigned, byteLength)

    /**
     * Only NORMAL and NORMAL_WRITE produce text. With decimalPlace 1 and ranges 0..10 and 20..30,
     * the result is "0.0~10.0,20.0~30.0".
     */
    fun getInputRangesInView(): String {
        if (interaction == Interaction.NORMAL || interaction == Interaction.NORMAL_WRITE) {
            with(StringBuilder()) {
                inputRanges.forEach {
                    append("${reservedDecimalPlace(it.min)}~${reservedDecimalPlace(it.max)}")
                    append(",")
                }
                // drop the trailing separator
                return if (isEmpty()) "" else substring(0, length - 1).toString()
            }
        }

        return ""
    }

    /**
     * String.format uses the default locale, so the decimal separator follows the device settings.
     */
    private fun reservedDecimalPlace(number: Double) = String.format("%.${decimalPlace}f", number)

    fun isOutOfInputRange(inputValue: String): Boolean {
        if (interaction == Interaction.NORMAL || interaction == Interaction.NORMAL_WRITE) {
            val value = inputValue.toDouble()
            inputRanges.forEach {
                if (value in it.min..it.max) {
                    return false
                }
            }
            return true
        }
        return true
    }

    /**
     * Only the four *_READ interactions are read-only, and every other interaction allows writing.
     */
    fun isWriteEnable() = when (interaction) {
        Interaction.NORMAL_READ -> false
        Interaction.SINGLE_CHOICE_READ -> false
        Interaction.MULTIPLE_CHOICE_READ -> false
        Interaction.TIME_READ -> false
        else -> true
    }

    /**
     * Function reference to [parsingValues], passed around as a (Classification, Parameter) -> Unit value.
     */
    internal object ParameterParsingValuesFunClosure : (Classification, Parameter) -> Unit {
        /**
         * Lets the hook default be a named object instead of a lambda.
         */
        override fun invoke(classification: Classification, parameter: Parameter) {
            parsingValues(classification, parameter)
        }
    }
}
