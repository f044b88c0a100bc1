/*
 * Checks the shared parsing functions that turn register hex into display text, and display values
 * back into register hex, on ExtensionItem objects that Gson builds from JSON. Reads take a map
 * from four-digit address to four-digit word hex. In the cases shown, a missing address, an
 * unmatched key or an out-of-range time gives "--". The tests cover numbers with ratio, sign and
 * byte order; single, bit and on/off choices; dates and times; and how parsingConfigFiles gives
 * each menu entry its readWriteType.
 */
package com.draradex.regerakit

import android.content.Context
import android.content.ContextWrapper
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel
import com.draradex.regerakit.constant.ByteOrderType
import com.draradex.regerakit.constant.ReadWriteType
import com.draradex.regerakit.entity.item.CommandGroup
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.manager.parsingHexValueOfDateTime
import com.draradex.regerakit.manager.parsingHexValueOfInputNum
import com.draradex.regerakit.manager.parsingHexValueOfMultipleChoice
import com.draradex.regerakit.manager.parsingHexValueOfOnOff
import com.draradex.regerakit.manager.parsingViewValueOfDateTime
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.parsingViewValueOfMultipleChoice
import com.draradex.regerakit.manager.parsingViewValueOfSingleChoice
import com.draradex.regerakit.manager.sortBytesInHex
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar

/**
 * The generic item rules, on items read from JSON as the device screens read them.
 */
class ParsingItemManagerTest {

    @Before
    fun english() {
        DeviceManager.language = "en"
    }

    private fun item(json: String): ExtensionItem = Gson().fromJson(json, ExtensionItem::class.java)

    /**
     * Every language gets the same text, so a label matches whichever language the parsers look
     * up.
     */
    private fun title(text: String) = """{"zh":"$text","en":"$text","de":"$text"}"""

    @Test
    fun numbersAreScaledSignedAndByteOrdered() {
        val registers = hashMapOf("0010" to "FF38", "0011" to "5678", "0012" to "1234", "0013" to "3412")
        val signed = item("""{"itemCode":"1","parserRuleType":"4","ratio":0.1,"decimalPlace":1,"currentAddresses":["0010"]}""")
        // parserRuleType 4 reads the word as signed: 0xFF38 = -200, times 0.1 with one place gives
        // -20.0.
        assertEquals("-20.0", parsingViewValueOfInputNum(registers, signed))
        // -10.0 / 0.1 = -100, written in two's complement as 0x10000 - 100 = 0xFF9C.
        assertEquals("FF9C", parsingHexValueOfInputNum(registers, signed, -10.0))

        val wordsSwapped = item("""{"itemCode":"2","parserRuleType":"5","byteOrderType":"2","currentAddresses":["0011","0012"]}""")
        // byteOrderType 2 puts the low word first: 0011 = 5678 and 0012 = 1234 join as 0x12345678
        // = 305419896, and the write splits the value back in the same order.
        assertEquals("305419896", parsingViewValueOfInputNum(registers, wordsSwapped))
        assertEquals("56781234", parsingHexValueOfInputNum(registers, wordsSwapped, 305419896.0))

        val lowByteFirst = item("""{"itemCode":"3","byteOrderType":"1","ratio":0.01,"decimalPlace":2,"currentAddresses":["0013"]}""")
        // byteOrderType 1 swaps the bytes of 3412 to 0x1234 = 4660, and times 0.01 with two places
        // that gives 46.60.
        assertEquals("46.60", parsingViewValueOfInputNum(registers, lowByteFirst))
        // Address 0020 is not in the map, so the value is --.
        assertEquals("--", parsingViewValueOfInputNum(registers, item("""{"itemCode":"4","currentAddresses":["0020"]}""")))

        // The first order reverses all four bytes, the second keeps the word order but swaps the
        // bytes in each word, and HighToLow16 leaves the hex unchanged.
        assertEquals("44332211", sortBytesInHex("11223344", ByteOrderType.LowToHigh32AndLowToHigh16))
        assertEquals("22114433", sortBytesInHex("11223344", ByteOrderType.HighToLow32AndLowToHigh16))
        assertEquals("11223344", sortBytesInHex("11223344", ByteOrderType.HighToLow16))
    }

    @Test
    fun aRatioWithoutAnExactQuotientWritesTheWholePart() {
        // 10 / 0.3 = 33.3, and only 33 = 0x21 is written, padded to a word; an empty register map
        // is enough for this write.
        val third = item("""{"itemCode":"5","ratio":0.3,"currentAddresses":["0010"]}""")
        // 10 / 0.3 = 33.3...
        assertEquals("0021", parsingHexValueOfInputNum(hashMapOf(), third, 10.0))
    }

    @Test
    fun choicesMatchKeysAndBitItemsMatchBitIndexes() {
        // Keys 0 to 3 are the values of a single choice and the bit indexes of a bit item.
        val options = """[{"key":0,"value":${title("A")}},{"key":1,"value":${title("B")}},{"key":2,"value":${title("C")}},{"key":3,"value":${title("D")}}]"""
        val registers = hashMapOf("0010" to "0002", "0011" to "0005", "0012" to "0001")
        val single = item("""{"itemCode":"1","interactionType":"2","currentAddresses":["0010"],"options":$options}""")
        // 0010 = 0002 matches key 2, which is C; 0009 matches no key and shows --.
        assertEquals("C", parsingViewValueOfSingleChoice(registers, single))
        assertEquals("--", parsingViewValueOfSingleChoice(hashMapOf("0010" to "0009"), single))

        val bits = item("""{"itemCode":"2","interactionType":"3","parserRuleType":"0","currentAddresses":["0011"],"options":$options}""")
        // 0005 has bits 0 and 2 set, which are keys 0 and 2, so A and C.
        assertEquals(listOf("A", "C"), parsingViewValueOfMultipleChoice(registers, bits))
        // Choosing B and D sets bits 1 and 3, giving 0x000A; bits 0 and 2 from the current 0005
        // are not kept.
        assertEquals("000A", parsingHexValueOfMultipleChoice(registers, bits, listOf(bits.options[1], bits.options[3])))
        val lowByte = item("""{"itemCode":"3","interactionType":"3","parserRuleType":"0","useByteType":2,"currentAddresses":["0011"],"options":$options}""")
        // useByteType 2 takes the low byte 05 of FF05; the high byte FF would have set bits 0 to 3
        // and matched all four options.
        assertEquals(listOf("A", "C"), parsingViewValueOfMultipleChoice(hashMapOf("0011" to "FF05"), lowByte))

        val onOff = item("""{"itemCode":"4","interactionType":"5","currentAddresses":["0012"],"options":$options}""")
        // An on/off item reads like a single choice, so 0012 = 0001 is key 1, B; writing true or
        // false gives 1 or 0.
        assertEquals("B", parsingViewValueOfSingleChoice(registers, onOff))
        assertEquals("0001", parsingHexValueOfOnOff(registers, onOff, true))
        assertEquals("0000", parsingHexValueOfOnOff(registers, onOff, false))
    }

    @Test
    fun datesAndTimesUseOneOrTwoBytesAField() {
        val oneByte = item("""{"itemCode":"1","interactionType":"4","dateTimeType":"0","currentAddresses":["0010","0011","0012"]}""")
        val registers = hashMapOf("0010" to "1803", "0011" to "150A", "0012" to "1E2D")
        // With three words each field is a byte: 0x18 = 24 becomes the year 2024, then 03, 0x15 =
        // 21, 0x0A = 10, 0x1E = 30 and 0x2D = 45.
        assertEquals("2024-03-21 10:30:45", parsingViewValueOfDateTime(registers, oneByte))
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 21, 10, 30, 45) }.time
        // Writing the same instant gives back the same six bytes.
        assertEquals("1803150A1E2D", parsingHexValueOfDateTime(registers, oneByte, date))

        val twoBytes = item("""{"itemCode":"2","interactionType":"4","dateTimeType":"0","diffInYear":0,"currentAddresses":["0020","0021","0022","0023","0024","0025"]}""")
        val words = hashMapOf("0020" to "07E8", "0021" to "0003", "0022" to "0015", "0023" to "000A", "0024" to "001E", "0025" to "002D")
        // With six words each field takes a word, and diffInYear 0 keeps the year word 07E8 as
        // 2024.
        assertEquals("2024-03-21 10:30:45", parsingViewValueOfDateTime(words, twoBytes))
        assertEquals("07E800030015000A001E002D", parsingHexValueOfDateTime(words, twoBytes, date))

        val hourMinute = item("""{"itemCode":"3","interactionType":"4","dateTimeType":"3","currentAddresses":["0030"]}""")
        // dateTimeType 3 reads an hour byte and a minute byte; 0x18 = 24 is not a valid hour, so
        // 1805 shows --.
        assertEquals("08:05", parsingViewValueOfDateTime(hashMapOf("0030" to "0805"), hourMinute))
        assertEquals("--", parsingViewValueOfDateTime(hashMapOf("0030" to "1805"), hourMinute))
        val quantum = item("""{"itemCode":"4","interactionType":"4","dateTimeType":"4","currentAddresses":["0040","0041"]}""")
        // dateTimeType 4 joins two hour-minute words into a span: 0800 is 08:00, and 111E is 0x11
        // = 17 and 0x1E = 30.
        assertEquals("08:00-17:30", parsingViewValueOfDateTime(hashMapOf("0040" to "0800", "0041" to "111E"), quantum))
        assertEquals("--", parsingViewValueOfDateTime(hashMapOf(), quantum))
    }

    @Test
    fun anItemInTwoMenusKeepsTheReadWriteTypeOfEach() {
        // Item 7 sits in both menus, with readWriteType "1" in category 1 and "0" in category 2.
        val categories = Gson().fromJson<ArrayList<TabCategory>>("""[
            {"categoryCode":"1","secondaryMenuList":[{"items":[{"itemCode":"7","readWriteType":"1"}]}]},
            {"categoryCode":"2","secondaryMenuList":[{"items":[{"itemCode":"7","readWriteType":"0"}]}]}]""",
            object : TypeToken<ArrayList<TabCategory>>() {}.type)
        // The overrides return the config data directly and ignore the context they are given, so
        // no files are read.
        object : AbsMainViewModel() {
            override fun categoryListConfigFileName() = ""
            override fun itemListConfigFileName() = ""
            override fun commandsConfigFileName() = ""
            override fun parsingCategoryList(context: Context) = categories
            override fun parsingItemList(context: Context) = arrayListOf(item("""{"itemCode":"7","title":${title("Power")}}"""))
            override fun parsingCommandList(context: Context) = ArrayList<CommandGroup>()
        }.parsingConfigFiles(ContextWrapper(null))

        // Although both menu entries name item 7 from one item list, each keeps the readWriteType
        // its own menu gave: "1" read-only, "0" read and write.
        assertEquals(ReadWriteType.OnlyRead, categories[0].secondaryMenuList[0].items[0].readWriteType)
        assertEquals(ReadWriteType.ReadAndWrite, categories[1].secondaryMenuList[0].items[0].readWriteType)
    }
}
