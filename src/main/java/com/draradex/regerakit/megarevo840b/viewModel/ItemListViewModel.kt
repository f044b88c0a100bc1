/*
 * Formats raw register hex values for display and turns user edits back into register hex for one
 * device model, extending the shared item-list view model. On read, specialParsingItemsOfRead maps
 * item codes to formatter functions. Each formatter fetches the item's hex through getItemHexValue
 * and turns it into a bit-field option label, a version string, a date-time or an HH:MM time, and
 * returns "--" when no value is present. On write, the overridden setSingleChoiceValue,
 * setDateTimeValue and setOnOffValue catch certain item codes, build a new hex value and pass it
 * to setValue; all other codes go to the superclass. Bit writes start from the current register in
 * the category's allRegisters and change only the targeted bits, so the other flags in the same
 * 16-bit word keep their values, provided the read and write bit tables agree.
 */
package com.draradex.regerakit.megarevo840b.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.fillZeroInDateTime
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Device-specific subclass; it only overrides the read-formatter table and the three setters, and
 * leaves every other item code to the base view model.
 */
class ItemListViewModel(app: Application): com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    /**
     * Builds a new map on each call, keyed by item code text. Codes not listed here get no special
     * formatter from this class. The function references point to the two-argument read overloads,
     * not to the setters of the same name.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (hashMap: HashMap<String, String>, item: ExtensionItem) -> String> {
        return hashMapOf<String, (hashMap: HashMap<String, String>, item: ExtensionItem) -> String>().apply {
            this["47"] = ::parsingBitItem
            this["48"] = ::parsingBitItem
            this["49"] = ::parsingBitItem
            this["63"] = ::parsingItem63
            this["64"] = ::parsingVersionItem
            this["65"] = ::parsingVersionItem
            this["75"] = ::parsingBitItem
            this["76"] = ::parsingBitItem
            this["77"] = ::parsingBitItem
            this["153"] = ::parsingItem153
            this["154"] = ::parsingItem154
            this["207"] = ::parsingBitItem
            this["208"] = ::parsingBitItem
            this["212"] = ::parsingBitItem
            this["213"] = ::parsingBitItem
            this["248"] = ::parsingBitItem
            this["249"] = ::parsingBitItem
            this["250"] = ::parsingBitItem
            this["251"] = ::parsingBitItem
            this["252"] = ::parsingBitItem
            this["253"] = ::parsingBitItem
            this["255"] = ::parsingBitItem
            this["256"] = ::parsingBitItem
            this["257"] = ::parsingBitItem
            this["258"] = ::parsingBitItem
            this["259"] = ::parsingBitItem
            this["262"] = ::parsingBitItem
            this["263"] = ::parsingBitItem
            this["264"] = ::parsingBitItem
            this["265"] = ::parsingBitItem
            this["266"] = ::parsingBitItem
            this["267"] = ::parsingBitItem
            this["268"] = ::parsingBitItem
            this["269"] = ::parsingBitItem
            // The twelve codes 270–281 all share the HH:MM formatter; setDateTimeValue encodes the
            // same range with its numeric range check.
            this["270"] = ::parsingPeakshitItem
            this["271"] = ::parsingPeakshitItem
            this["272"] = ::parsingPeakshitItem
            this["273"] = ::parsingPeakshitItem
            this["274"] = ::parsingPeakshitItem
            this["275"] = ::parsingPeakshitItem
            this["276"] = ::parsingPeakshitItem
            this["277"] = ::parsingPeakshitItem
            this["278"] = ::parsingPeakshitItem
            this["279"] = ::parsingPeakshitItem
            this["280"] = ::parsingPeakshitItem
            this["281"] = ::parsingPeakshitItem
            this["282"] = ::parsingBitItem
            this["283"] = ::parsingBitItem
            this["284"] = ::parsingBitItem
            this["285"] = ::parsingBitItem
            this["286"] = ::parsingBitItem
            this["287"] = ::parsingBitItem
            this["292"] = ::parsingBitItem
            this["293"] = ::parsingBitItem
            this["294"] = ::parsingBitItem
            this["295"] = ::parsingBitItem
            this["296"] = ::parsingBitItem
            this["297"] = ::parsingBitItem
            this["316"] = ::parsingBitItem
            this["317"] = ::parsingBitItem
            this["318"] = ::parsingBitItem
            this["321"] = ::parsingBitItem
            this["327"] = ::parsingBitItem
            this["328"] = ::parsingBitItem
            this["334"] = ::parsingBitItem
            this["335"] = ::parsingBitItem
            this["341"] = ::parsingBitItem
            this["342"] = ::parsingBitItem
            this["348"] = ::parsingBitItem
            this["349"] = ::parsingBitItem
            this["355"] = ::parsingBitItem
            this["356"] = ::parsingBitItem
            this["362"] = ::parsingBitItem
            this["363"] = ::parsingBitItem
            this["400"] = ::parsingBitItem
            this["401"] = ::parsingBitItem
            this["402"] = ::parsingBitItem
        }
    }

    /**
     * 解析bit参数值(只取需要的bit值)
     */
    internal fun parsingBitItem(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // An empty hex value means nothing is available for this item, so "--" is shown instead of
        // parsing.
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        // Expands the value to a two-byte binary string so that bit indexes up to 15 can be
        // addressed; the indexes used below reach 14.
        val binaryValue = hexToBinary(
            hexValue,
            true,
            ByteLengthType.Length2
        )

        // The range is inclusive. Single-bit items have start equal to end. Multi-bit fields (75:
        // 0–4, 76: 5–7, 77: 8–10, 287: 5–6) produce a small number that is used as the option key.
        var startBit: Int
        var endBit: Int
        // Several codes share bit indexes (327/328 both use bit 0, 334/335 both use bit 1, and so
        // on). Which register each code reads is decided by getItemHexValue(item), not by this
        // table. Keep these positions equal to the write-side index table further down, so that a
        // value written reads back the same.
        when (item.itemCode) {
            "47" -> {
                startBit = 12
                endBit = 12
            }

            "48" -> {
                startBit = 13
                endBit = 13
            }

            "49" -> {
                startBit = 14
                endBit = 14
            }

            "75" -> {
                startBit = 0
                endBit = 4
            }

            "76" -> {
                startBit = 5
                endBit = 7
            }

            "77" -> {
                startBit = 8
                endBit = 10
            }

            "207" -> {
                startBit = 0
                endBit = 0
            }

            "208" -> {
                startBit = 2
                endBit = 2
            }

            "212" -> {
                startBit = 1
                endBit = 1
            }

            "213" -> {
                startBit = 3
                endBit = 3
            }

            "248" -> {
                startBit = 7
                endBit = 7
            }

            "249" -> {
                startBit = 8
                endBit = 8
            }

            "250" -> {
                startBit = 4
                endBit = 4
            }

            "251" -> {
                startBit = 5
                endBit = 5
            }

            "252" -> {
                startBit = 6
                endBit = 6
            }

            "253" -> {
                startBit = 9
                endBit = 9
            }

            "255" -> {
                startBit = 10
                endBit = 10
            }

            "256" -> {
                startBit = 11
                endBit = 11
            }

            "257" -> {
                startBit = 12
                endBit = 12
            }

            "258" -> {
                startBit = 13
                endBit = 13
            }

            "259" -> {
                startBit = 14
                endBit = 14
            }

            "262" -> {
                startBit = 0
                endBit = 0
            }

            "263" -> {
                startBit = 1
                endBit = 1
            }

            "264" -> {
                startBit = 3
                endBit = 3
            }

            "265" -> {
                startBit = 5
                endBit = 5
            }

            "266" -> {
                startBit = 8
                endBit = 8
            }

            "267" -> {
                startBit = 9
                endBit = 9
            }

            "268" -> {
                startBit = 10
                endBit = 10
            }

            "269" -> {
                startBit = 11
                endBit = 11
            }

            "282" -> {
                startBit = 0
                endBit = 0
            }

            "283" -> {
                startBit = 1
                endBit = 1
            }

            "284" -> {
                startBit = 2
                endBit = 2
            }

            "285" -> {
                startBit = 3
                endBit = 3
            }

            "286" -> {
                startBit = 4
                endBit = 4
            }

            "287" -> {
                startBit = 5
                endBit = 6
            }

            "292" -> {
                startBit = 0
                endBit = 0
            }

            "293" -> {
                startBit = 1
                endBit = 1
            }

            "294" -> {
                startBit = 2
                endBit = 2
            }

            "295" -> {
                startBit = 3
                endBit = 3
            }

            "296" -> {
                startBit = 4
                endBit = 4
            }

            "297" -> {
                startBit = 5
                endBit = 5
            }

            "316" -> {
                startBit = 2
                endBit = 2
            }

            "317" -> {
                startBit = 6
                endBit = 6
            }

            "318" -> {
                startBit = 7
                endBit = 7
            }

            "321" -> {
                startBit = 4
                endBit = 4
            }

            "327" -> {
                startBit = 0
                endBit = 0
            }

            "328" -> {
                startBit = 0
                endBit = 0
            }

            "334" -> {
                startBit = 1
                endBit = 1
            }

            "335" -> {
                startBit = 1
                endBit = 1
            }

            "341" -> {
                startBit = 2
                endBit = 2
            }

            "342" -> {
                startBit = 2
                endBit = 2
            }

            "348" -> {
                startBit = 3
                endBit = 3
            }

            "349" -> {
                startBit = 3
                endBit = 3
            }

            "355" -> {
                startBit = 4
                endBit = 4
            }

            "356" -> {
                startBit = 4
                endBit = 4
            }

            "362" -> {
                startBit = 5
                endBit = 5
            }

            "363" -> {
                startBit = 5
                endBit = 5
            }

            "400" -> {
                startBit = 2
                endBit = 2
            }

            "401" -> {
                startBit = 6
                endBit = 6
            }

            "402" -> {
                startBit = 7
                endBit = 7
            }

            else -> {
                startBit = 0
                endBit = 0
            }
        }

        val sb = StringBuilder()
        // Each bit is prepended, so the highest index ends up leftmost and the string reads as an
        // ordinary most-significant-first binary number. Example for 76: bit 5 = 1, bit 6 = 0, bit
        // 7 = 1 gives "101", which is 5.
        for (i in startBit..endBit) {
            sb.insert(0, if (binaryValue.isBitValueTrue(i)) "1" else "0")
        }
        // Converts the bit string through one-byte hex to get an Int. The widest field here is
        // five bits (75, maximum 31), so it fits in one byte.
        val decValue = hexToDec(
            sb.toString().binaryToHex(true, ByteLengthType.Length1),
            true,
            ByteLengthType.Length1
        ).toInt()

        // Returns the label of the option whose key equals the field value. A value with no
        // matching option shows "--".
        return item.options.find { it.key == decValue }?.value?.txt ?: "--"
    }

    /**
     * 解析63参数
     */
    private fun parsingItem63(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        // Reads the register as a two-byte decimal. Only a five-digit result is formatted;
        // anything shorter or longer gives "--".
        val str = hexToDec(hexValue, true, ByteLengthType.Length2).toString()
        if (str.length != 5) return "--"
        // Splits the digits 1/2/2, so 10203 becomes V1.02.03. The two-digit groups keep their
        // leading zeros because they are cut from the decimal text.
        val first = str.substring(0, 1)
        val second = str.substring(1, 3)
        val third = str.substring(3, 5)
        return "V$first.$second.$third"
    }

    /**
     * 解析版本参数
     */
    private fun parsingVersionItem(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        // Splits the hex into pieces. Only the first two are read, each as a one-byte value, so
        // the value must contain at least two pieces.
        val array = hexValue.splitStringToArray()
        // Each byte's decimal value goes through fillZeroInDateTime before the two parts are
        // joined with a dot. For example, pieces "01" and "0A" give the numbers 1 and 10.
        val first = hexToDec(array[0], true, ByteLengthType.Length1).toInt().fillZeroInDateTime()
        val second = hexToDec(array[1], true, ByteLengthType.Length1).toInt().fillZeroInDateTime()
        return "$first.$second"
    }

    /**
     * 解析153参数
     */
    private fun parsingItem153(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        // Uses the same layout the setter below writes: year, month, day, a filler byte at index
        // 3, hour, minute, second, then a weekday byte that this method does not read.
        val array = hexValue.splitStringToArray()
        // The stored year is an offset. Adding item.diffInYear undoes the subtraction done when
        // writing: a stored 24 with a diffInYear of 2000 gives 2024.
        val year = hexToDec(array[0], true, ByteLengthType.Length1).toInt() + item.diffInYear
        val month = hexToDec(array[1], true, ByteLengthType.Length1).toInt()
        val day = hexToDec(array[2], true, ByteLengthType.Length1).toInt()
        val hour = hexToDec(array[4], true, ByteLengthType.Length1).toInt()
        val minute = hexToDec(array[5], true, ByteLengthType.Length1).toInt()
        val second = hexToDec(array[6], true, ByteLengthType.Length1).toInt()
        return combinationDateTime(
            year = year,
            month = month,
            day = day,
            hour = hour,
            minute = minute,
            second = second
        )
    }

    /**
     * 解析154参数
     */
    private fun parsingItem154(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        val array = hexValue.splitStringToArray()
        // Only the second piece selects the option; the first piece is ignored, and an unmatched
        // key shows "--".
        val decValue = hexToDec(array[1], true, ByteLengthType.Length1).toInt()
        return item.options.find { it.key == decValue }?.value?.txt ?: "--"
    }

    /**
     * 解析峰值相关参数(270,271,272,273,274,275,276,277,278,279,280,281)
     */
    private fun parsingPeakshitItem(
        hashMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexValue = hashMap.getItemHexValue(item)
        if (hexValue.isEmpty()) return "--"
        //如峰值时间为58
        val dec = hexToDec(hexValue, true, ByteLengthType.Length2).toString()
        val sb = StringBuilder(dec)
        // Left-pads the decimal to four digits. count is 4 − length − 1 and the loop runs count +
        // 1 times, so "58" gets two zeros and becomes "0058". Values already four or more digits
        // long are not padded.
        if (sb.length < 4) {
            val count = 4 - sb.length - 1
            for (i in 0..count) {
                sb.insert(0, "0")
            }
        }
        // A colon after the first two digits turns HHMM into HH:MM: 58 becomes "00:58" and 1330
        // becomes "13:30".
        sb.insert(2, ":")
        return sb.toString()
    }

    /**
     * 单选设置值
     */
    override fun setSingleChoiceValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        // Only 283 and 287 are handled here; every other single-choice item goes to the
        // superclass.
        when (item.itemCode) {
            "283" -> {
                // 283 is offered as a choice but stored as one flag. Option key 1 sets its bit
                // (index 1 in the write table); any other key clears it.
                parsingBitItem(category, item, selectOption.key == 1)
            }

            "287" -> {
                // 287 is a two-bit field, so the option key is spread over two register bits
                // instead of setting a single flag.
                parsingItem287(category, item, selectOption)
            }

            else -> super.setSingleChoiceValue(category, item, selectOption)
        }
    }

    /**
     * 287需要单独解析
     */
    private fun parsingItem287(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        // A missing register is treated as "0000", so in that case the other bits of the word are
        // written as zero.
        val hexValue = category.allRegisters.getItemHexValue(item).let { it.ifEmpty { "0000" } }
        var binaryValue = hexToBinary(hexValue, true, ByteLengthType.Length2)
        // Turns the option key into an 8-bit binary string. Only its low two bits are copied, so
        // any higher key bits are dropped.
        val sv = hexToBinary(selectOption.key.decToHex(true, ByteLengthType.Length1), true, ByteLengthType.Length1)
        // Key bit 0 goes to register bit 5 and key bit 1 goes to bit 6, matching the 5–6 read
        // range. Key 2 clears bit 5 and sets bit 6, and reading back assembles "10", which is 2.
        binaryValue = binaryValue.changeBitValue(5, sv.isBitValueTrue(0))
        binaryValue = binaryValue.changeBitValue(6, sv.isBitValueTrue(1))

        // Writes the whole 16-bit word, so the bits outside 5–6 keep the values read from
        // allRegisters.
        setValue(item, binaryValue.binaryToHex(true, ByteLengthType.Length2))
    }

    /**
     * 时间日期设置值
     */
    override fun setDateTimeValue(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        // Compares codes numerically so a range can be used. Any code reaching this method must be
        // numeric, because toInt throws NumberFormatException otherwise.
        when (item.itemCode.toInt()) {
            153 -> {
                parsingItem153(category, item, date)
            }

            in 270..281 -> {
                parsingPeakshitItem(category, item, date)
            }

            else -> super.setDateTimeValue(category, item, date)
        }
    }

    /**
     * 153需要单独解析
     */
    private fun parsingItem153(
        category: TabCategory,
        item: ExtensionItem,
        date: Date) {
        // Builds the byte sequence read by the other parsingItem153 overload; both depend on the
        // same fixed positions.
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Stores the year as an offset from item.diffInYear, the inverse of the addition on the
        // read side.
        val year = (calendar.get(Calendar.YEAR) - item.diffInYear).toLong().decToHex(true, ByteLengthType.Length1)
        // Calendar.MONTH is zero-based, so adding 1 stores 1–12.
        val month = (calendar.get(Calendar.MONTH) + 1).toLong().decToHex(true, ByteLengthType.Length1)
        // The day is followed by a "00" filler byte, which fills the index-3 position that the
        // reader skips.
        val day = calendar.get(Calendar.DATE).decToHex(false, ByteLengthType.Length1) + "00"
        val hour = calendar.get(Calendar.HOUR_OF_DAY).decToHex(true, ByteLengthType.Length1)
        val minute = calendar.get(Calendar.MINUTE).decToHex(true, ByteLengthType.Length1)
        val second = calendar.get(Calendar.SECOND).decToHex(true, ByteLengthType.Length1)
        // The weekday byte from getWeekOfDate is appended last, at index 7.
        val week = getWeekOfDate(date).decToHex(true, ByteLengthType.Length1)
        // The concatenation order defines the register layout. Reordering it would shift the fixed
        // indexes the reader uses.
        var value = year + month + day + hour + minute + second + week
        setValue(item, value)
    }

    /**
     * 峰值需要单独解析
     */
    private fun parsingPeakshitItem(
        category: TabCategory,
        item: ExtensionItem,
        date: Date)  {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Hour and minute are joined as text and parsed as one decimal HHMM number before hex
        // encoding. With two-digit parts, 13:05 becomes 1305, stored as 0x0519, which the reader
        // formats back to "13:05".
        val hex = (calendar.get(Calendar.HOUR_OF_DAY).fillZeroInDateTime() + calendar.get(Calendar.MINUTE).fillZeroInDateTime()).toLong().decToHex(true, ByteLengthType.Length2)
        setValue(item, hex)
    }

    /**
     * 开关设置值
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        // Listed codes go to the local bit writer. 283 is not listed because it is edited through
        // setSingleChoiceValue, which calls the same writer.
        when (item.itemCode) {
            //bit位
            "207",
            "208",
            "212",
            "213",
            "248",
            "249",
            "250",
            "251",
            "252",
            "253",
            "255",
            "256",
            "257",
            "258",
            "259",
            "262",
            "263",
            "264",
            "265",
            "266",
            "267",
            "268",
            "269",
            "282",
            "284",
            "285",
            "286",
            "287",
            "292",
            "293",
            "294",
            "295",
            "296",
            "297",
            "316",
            "317",
            "318",
            "321",
            "327",
            "328",
            "334",
            "335",
            "341",
            "342",
            "348",
            "349",
            "355",
            "356",
            "362",
            "363" -> {
                // Flips one bit of the current word rather than replacing the whole value.
                parsingBitItem(category, item, on)
            }

            else -> super.setOnOffValue(category, item, on)
        }
    }

    /**
     * 解析bit开关item
     */
    private fun parsingBitItem(category: TabCategory, item: ExtensionItem, on: Boolean) {
        // Read-modify-write: the method starts from the current register in category.allRegisters
        // so that only the one targeted bit changes.
        val hexValue = category.allRegisters.getItemHexValue(item)
        // An empty register is treated as "0000", so all other bits are written as zero in that
        // case.
        val binaryValue = hexToBinary(hexValue.let {
            if (it.isEmpty()) "0000" else it
        }, true, ByteLengthType.Length2)
        var index: Int
        // These indexes must match the read-side table in the two-argument parsingBitItem;
        // otherwise the flag written is not the one displayed.
        when (item.itemCode) {
            "208" -> {
                index = 2
            }

            "212" -> {
                index = 1
            }

            "213" -> {
                index = 3
            }

            "248" -> {
                index = 7
            }

            "249" -> {
                index = 8
            }

            "250" -> {
                index = 4
            }

            "251" -> {
                index = 5
            }

            "252" -> {
                index = 6
            }

            "253" -> {
                index = 9
            }

            "255" -> {
                index = 10
            }

            "256" -> {
                index = 11
            }

            "257" -> {
                index = 12
            }

            "258" -> {
                index = 13
            }

            "259" -> {
                index = 14
            }

            "263" -> {
                index = 1
            }

            "264" -> {
                index = 3
            }

            "265" -> {
                index = 5
            }

            "266" -> {
                index = 8
            }

            "267" -> {
                index = 9
            }

            "268" -> {
                index = 10
            }

            "269" -> {
                index = 11
            }

            "283" -> {
                index = 1
            }

            "284" -> {
                index = 2
            }

            "285" -> {
                index = 3
            }

            "286" -> {
                index = 4
            }

            "293" -> {
                index = 1
            }

            "294" -> {
                index = 2
            }

            "295" -> {
                index = 3
            }

            "296" -> {
                index = 4
            }

            "297" -> {
                index = 5
            }

            "316" -> {
                index = 2
            }

            "317" -> {
                index = 6
            }

            "318" -> {
                index = 7
            }

            "321" -> {
                index = 4
            }

            "334" -> {
                index = 1
            }

            "335" -> {
                index = 1
            }

            "341" -> {
                index = 2
            }

            "342" -> {
                index = 2
            }

            "348" -> {
                index = 3
            }

            "349" -> {
                index = 3
            }

            "355" -> {
                index = 4
            }

            "356" -> {
                index = 4
            }

            "362" -> {
                index = 5
            }

            "363" -> {
                index = 5
            }

            else -> {
                index = 0
            }
        }
        // Sets or clears just the chosen bit; the result is turned back into two-byte hex for
        // setValue.
        val sv = binaryValue.changeBitValue(index, on)
        //转成16进制
        setValue(item, sv.binaryToHex(true, ByteLengthType.Length2))
    }

    /**
     * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
     */
    @Suppress("ClassName")
    internal class ParsingBitItemReference8(private val receiver: ItemListViewModel) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Passes both arguments unchanged to the two-argument read overload and returns its
         * display text; the differently named first parameter is the same register map.
         */
        override fun invoke(bitEditValueMap: HashMap<String, String>, item: ExtensionItem): String {
            return this.receiver.parsingBitItem(bitEditValueMap, item)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
     */
    @Suppress("ClassName")
    internal class ParsingBitItemReference9(private val receiver: ItemListViewModel) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding as the reference class above: calls the read overload that returns text,
         * not the setter of the same name.
         */
        override fun invoke(bitEditValueMap: HashMap<String, String>, item: ExtensionItem): String {
            return this.receiver.parsingBitItem(bitEditValueMap, item)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
     */
    @Suppress("ClassName")
    internal class ParsingBitItemReference77(private val receiver: ItemListViewModel) : Function2<HashMap<String, String>, ExtensionItem, String> {
        /**
         * Same forwarding again. No shared state is involved beyond the receiver's own methods.
         */
        override fun invoke(bitEditValueMap: HashMap<String, String>, item: ExtensionItem): String {
            return this.receiver.parsingBitItem(bitEditValueMap, item)
        }
    }
}
