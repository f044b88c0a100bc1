/*
 * Checks the register parsing helpers in both directions. parse loads hex register strings into
 * the shared Classification and lets parsingValues fill a parameter's shown values; the
 * parsingHexBy functions turn an entered value, choice or time back into hex. The write-back calls
 * are passed classification.allRegisters as the last parse left it. Cases cover scaling with ratio
 * and decimal places, signed and 32-bit rules, ASCII, single and multiple choice by key or bit,
 * and six-byte time.
 */
package com.draradex.solar.baselib.util

import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CommonParsingUtilTest {

    /**
     * One Classification for the whole class; parse empties its register map on each call.
     */
    private val classification = Classification()

    @Before
    fun setUp() {
        // Device.language is a static setting, so it is set before every test.
        Device.language = "en"
    }

    private fun parse(parameter: Parameter, vararg registers: Pair<String, String>): List<String> {
        // Clearing first keeps registers from an earlier parse out of this one.
        classification.allRegisters.clear()
        registers.forEach { classification.allRegisters[it.first] = it.second }
        parsingValues(classification, parameter)
        return parameter.values
    }

    private fun options(vararg texts: String) =
        texts.mapIndexed { key, text -> OptionRange(key, Title(text, text)) }.let { ArrayList(it) }

    @Test
    fun normalValuesAreScaledSignedAndWrittenBack() {
        val voltage = Parameter(registerAddresses = arrayListOf("0BD7"), ratio = 0.1, decimalPlace = 1, unit = "V")
        // 0x0901 is 2305; times 0.1 with one decimal place and the unit, it gives 230.5V.
        assertEquals(listOf("230.5V"), parse(voltage, "0BD7" to "0901"))
        assertEquals("0901", parsingHexByNormal(classification.allRegisters, voltage, "230.5"))
        // 0.7 divided by 0.1 gives 7, padded to four hex digits.
        assertEquals("0007", parsingHexByNormal(classification.allRegisters, voltage, "0.7"))
        // Text that is not a number yields an empty string.
        assertEquals("", parsingHexByNormal(classification.allRegisters, voltage, "abc"))

        val temperature = Parameter(registerAddresses = arrayListOf("0C2F"), parserRule = ParserRule.S16, ratio = 0.1, decimalPlace = 1)
        // 0xFFCC is -52 under S16, which scales to -5.2.
        assertEquals(listOf("-5.2"), parse(temperature, "0C2F" to "FFCC"))
        assertEquals("FFCC", parsingHexByNormal(classification.allRegisters, temperature, "-5.2"))

        val energy = Parameter(registerAddresses = arrayListOf("0C10", "0C11"), parserRule = ParserRule.U32, unit = "Wh")
        // Under U32 the first register is the high word: 0x0001 then 0x0000 is 0x00010000, which
        // is 65536.
        assertEquals(listOf("65536Wh"), parse(energy, "0C10" to "0001", "0C11" to "0000"))

        val serial = Parameter(registerAddresses = arrayListOf("0C7D", "0C7E"), parserRule = ParserRule.ASCII)
        // Each register holds two ASCII characters, high byte first.
        assertEquals(listOf("AB12"), parse(serial, "0C7D" to "4142", "0C7E" to "3132"))
        // A shorter text is padded with zero bytes to fill both registers.
        assertEquals("41420000", parsingHexByNormal(classification.allRegisters, serial, "AB"))
    }

    @Test
    fun choicesMatchKeysAndBits() {
        val mode = Parameter(registerAddresses = arrayListOf("0C61"), interaction = Interaction.SINGLE_CHOICE,
            optionRanges = options("Disable", "Enable"), unit = "")
        assertEquals(listOf("Enable"), parse(mode, "0C61" to "0001"))
        // 7 matches no option key, so no value is shown.
        assertEquals(emptyList<String>(), parse(mode, "0C61" to "0007"))
        assertEquals("0001", parsingHexBySingleChoice(classification.allRegisters, mode, mode.optionRanges[1]))

        val alarms = Parameter(registerAddresses = arrayListOf("0BDC"), interaction = Interaction.MULTIPLE_CHOICE_READ,
            optionRanges = options("Over-voltage", "Under-voltage", "Over-temperature"))
        // 0x0005 has bits 0 and 2 set, which match keys 0 and 2.
        assertEquals(listOf("Over-voltage", "Over-temperature"), parse(alarms, "0BDC" to "0005"))
        assertEquals("0005", parsingHexByMultipleChoice(classification.allRegisters, alarms,
            arrayListOf(alarms.optionRanges[0], alarms.optionRanges[2])))

        val flags = Parameter(registerAddresses = arrayListOf("0C10", "0C11"), parserRule = ParserRule.S32,
            interaction = Interaction.MULTIPLE_CHOICE, optionRanges = arrayListOf(OptionRange(31, Title("Lock", "Lock"))))
        // Key 31 is the top bit of the 32-bit value, written across both registers as 80000000.
        assertEquals("80000000", parsingHexByMultipleChoice(classification.allRegisters, flags, flags.optionRanges))
    }

    @Test
    fun timeIsReadAndWrittenAsSixBytes() {
        val clock = Parameter(registerAddresses = arrayListOf("0C23", "0C24", "0C25"), interaction = Interaction.TIME)
        // Each register holds two bytes: 0x18 0x05 is year 24 and month 5, 0x01 0x0C is day 1 and
        // hour 12, and 0x1E 0x2D is minute 30 and second 45.
        assertEquals(listOf("2024-05-01 12:30:45"), parse(clock, "0C23" to "1805", "0C24" to "010C", "0C25" to "1E2D"))
        // With only one of the three registers, no time is built and no value is given.
        assertEquals(emptyList<String>(), parse(Parameter(registerAddresses = arrayListOf("0C23"), interaction = Interaction.TIME), "0C23" to "1805"))

        val time = Calendar.getInstance().apply { set(2024, Calendar.MAY, 1, 12, 30, 45) }.time
        // Writing gives the same six bytes back, with the year counted from 2000.
        assertEquals("1805010C1E2D", parsingHexByTime(classification.allRegisters, clock, time))
    }
}
