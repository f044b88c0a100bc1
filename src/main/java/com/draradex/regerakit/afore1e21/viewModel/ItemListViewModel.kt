/*
 * Decodes raw hex register strings into display text for selected item codes, encodes user edits
 * back into hex words, and hides items whose gating register value or bit is not set. Reads go
 * through the code-to-function map returned by specialParsingItemsOfRead. Writes enter through the
 * overridden set*Value methods, which pick an encoder by item code and pass the resulting hex to
 * setValue; other codes fall back to the base class. Many on/off items share packed words, so the
 * bit each writer flips must match the bit its reader tests and the bit the refresh filters check.
 * The parsers for 120 and 199 narrow item.options in place, so the full option lists are cached in
 * fields on first use.
 */
package com.draradex.regerakit.afore1e21.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e21.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType.Length1
import com.draradex.regerakit.constant.ByteLengthType.Length2
import com.draradex.regerakit.constant.ByteLengthType.Length4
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

/**
 * Extends the base class of the same simple name from regerabusinesskit, which is why it is
 * referenced by its full name. Every override below passes codes it does not handle to super,
 * except setTimeQuantumValue.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Maps item codes to read parsers. Each parser receives the full register map and the item and
     * returns display text; most return "--" for a missing or unmatched value. Codes 148 to 152,
     * 167 and 409 share parsingVersionItem, and the time-period codes share parsingTimePeriodItem.
     * hashMapOf inserts entries in order, so a repeated key would keep only the last function
     * listed; each code must therefore appear once.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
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
     * Built by setInverCharacterItem from registers 0034 and 0035. It is lateinit, so both readers
     * (operatingCatCode3 and parsingItem1) call that method first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Holds the full option list of item 199, captured by parsingTime199 the first time it runs
     * while this list is empty. That parser replaces item.options with a filtered subset, so later
     * filtering must start from this copy and not from the already narrowed list.
     */
    private val options198 = arrayListOf<ExtensionItemOption>()
    /**
     * Holds the full option list of item 120, captured by parsingItem120 on first use for the same
     * reason: item.options is narrowed in place on every read.
     */
    private val options120 = arrayListOf<ExtensionItemOption>()

    /**
     * Only code 198 gets special handling here: its input replaces one byte of the stored word and
     * leaves the other byte as it was.
     */
    override fun setInputNumValue(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        when (item.itemCode) {
            "198" -> parsingHexByItem198(category, item, inputValue)
            else -> super.setInputNumValue(category, item, inputValue)
        }
    }

    /**
     * Codes 199 and 202 encode the chosen option themselves; all other single-choice items use the
     * base encoding.
     */
    override fun setSingleChoiceValue(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        when (item.itemCode) {
            "199" -> parsingHexByItem199(category, item, selectOption)
            "202" -> parsingHexByItem202(category, item, selectOption)
            else -> super.setSingleChoiceValue(category, item, selectOption)
        }
    }

    /**
     * Execute items 194, 195 and 196 each set one bit (3, 4 and 5) of their word to 1 and never
     * clear it. Other codes go to the base class.
     */
    override fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
        when (item.itemCode) {
            "194" -> parsingHexByExecute(category, item, 3)
            "195" -> parsingHexByExecute(category, item, 4)
            "196" -> parsingHexByExecute(category, item, 5)
            else -> super.setExecuteValue(category, item)
        }
    }

    /**
     * Each code maps to the bit index it owns in its word. The index must equal the one its reader
     * passes to parsingOnOff; for example, 279 uses bit 19 in both places. Indexes repeat across
     * codes (283 and 301 both use 13) because each code reads and writes its own item's value
     * through getItemHexValue.
     */
    override fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        when (item.itemCode) {
            "190" -> parsingHexByOnOff(category, item, on, 0)
            "191" -> parsingHexByOnOff(category, item, on, 1)
            "192" -> parsingHexByOnOff(category, item, on, 2)
            "193" -> parsingHexByOnOff(category, item, on, 3)
            "210" -> parsingHexByOnOff(category, item, on, 0)
            "222" -> parsingHexByOnOff(category, item, on, 3)
            "233" -> parsingHexByOnOff(category, item, on, 4)
            "244" -> parsingHexByOnOff(category, item, on, 5)
            "255" -> parsingHexByOnOff(category, item, on, 6)
            "266" -> parsingHexByOnOff(category, item, on, 7)
            "269" -> parsingHexByOnOff(category, item, on, 8)
            "271" -> parsingHexByOnOff(category, item, on, 9)
            "274" -> parsingHexByOnOff(category, item, on, 10)
            "279" -> parsingHexByOnOff(category, item, on, 19)
            "283" -> parsingHexByOnOff(category, item, on, 13)
            "286" -> parsingHexByOnOff(category, item, on, 14)
            "290" -> parsingHexByOnOff(category, item, on, 12)
            "301" -> parsingHexByOnOff(category, item, on, 13)
            "312" -> parsingHexByOnOff(category, item, on, 10)
            "322" -> parsingHexByOnOff(category, item, on, 11)
            "382" -> parsingHexByOnOff(category, item, on, 15)
            "395" -> parsingHexByOnOff(category, item, on, 14)
            "445" -> parsingHexByOnOff(category, item, on, 4)
            "452" -> parsingHexByOnOff(category, item, on, 5)
            "459" -> parsingHexByOnOff(category, item, on, 6)
            "466" -> parsingHexByOnOff(category, item, on, 16)
            "514" -> parsingHexByOnOff(category, item, on, 23)
            else -> super.setOnOffValue(category, item, on)
        }
    }

    /**
     * Only 173 is encoded here, as six single-byte fields; other date items use the base encoding.
     */
    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "173" -> parsingHexByItem173(item, date)
            else -> super.setDateTimeValue(category, item, date)
        }
    }

    /**
     * The listed codes are the time-period items that parsingTimePeriodItem reads. There is no
     * else branch, so a time-quantum edit for any other code does nothing and the base class is
     * not called.
     */
    override fun setTimeQuantumValue(
        category: TabCategory,
        item: ExtensionItem,
        startTime: Date,
        endTime: Date
    ) {
        when (item.itemCode) {
            "448", "449", "450", "451", "455", "456", "457", "458", "462",
            "463", "464", "465", "467", "468", "469", "470", "506", "507",
            "508", "509" -> parsingHexForTimePeriodItem(item, startTime, endTime)
        }
    }

    /**
     * Chooses a visibility filter by the selected category's code. Each filter copies
     * menuList[0].items, drops the items whose gate register does not match, and posts a new list
     * holding one TabCategory. Categories after the first are not carried over, and an empty
     * menuList throws IndexOutOfBoundsException.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "3" -> operatingCatCode3(menuList)
            "4" -> operatingCatCode4(menuList)
            "14" -> operatingCatCode14(menuList)
            "19" -> operatingCatCode19(menuList)
            "20" -> operatingCatCode20(menuList)
            "22" -> operatingCatCode22(menuList)
            "27" -> operatingCatCode27(menuList)
            "28" -> operatingCatCode28(menuList)
            "31" -> operatingCatCode31(menuList)
            "32" -> operatingCatCode32(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * A missing register is treated as "0000". The two words are concatenated with 0034 first and
     * decoded together with Length4 before InverCharacterItem is built from the resulting bits.
     */
    private fun setInverCharacterItem() {
        val hex32 = selectCategory.allRegisters["0034"] ?: "0000"
        val hex33 = selectCategory.allRegisters["0035"] ?: "0000"
        val binary = hexToBinary(hex32 + hex33, isUnsigned = true, Length4)
        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * Hides the numbered items whose number exceeds the count in mInverCharacterItem.mppt.num.
     */
    private fun operatingCatCode3(menuList: ArrayList<TabCategory>) {
        setInverCharacterItem()
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // The loop stops two short of the end, so the last two items are always kept. With fewer
        // than two items the range is empty and nothing is removed.
        for (itemIndex in 0 until (menuList[0].items.size - 2)) {
            val item = menuList[0].items[itemIndex]
            // The number is the third character of the Chinese title. For a title whose third
            // character is 3 and an mppt.num of 2, 3 > 2, so the item is dropped. A title shorter
            // than three characters throws StringIndexOutOfBoundsException, and a non-digit in
            // that position throws NumberFormatException.
            val code = item.title.zh.substring(2, 3).toInt()
            if (code > mInverCharacterItem.mppt.num) {
                deleteItems.add(item)
            }
        }
        // Removal happens on the copy after the loop, so menuList[0].items is never changed while
        // it is being iterated.
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        // Assigning value replaces the whole published list. The items in it are the same objects
        // as in menuList; addAll copies references, not the items themselves.
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode4(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // The comparison is on the raw string, so the register must read exactly "0001", "0002" or
        // "0004". A missing register becomes "0000", which hides 44, 45 and 521 together.
        val hex0BB8 = selectCategory.allRegisters["0BB8"] ?: "0000"
        // Only 44, 45 and 521 are gated; every other item code stays in the list.
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "44" -> if (hex0BB8 != "0001") {
                    deleteItems.add(item)
                }
                "45" -> if (hex0BB8 != "0002") {
                    deleteItems.add(item)
                }
                "521" -> if (hex0BB8 != "0004") {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode14(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // Items 171 and 172 have overlapping rules. For 00D3 = "0005" or "0006" both stay; for
        // "0002" or "0004" only 171 stays; for "0001" or "0003" only 172 stays. Any other value,
        // including the "0000" default, hides both.
        val hex00D3 = selectCategory.allRegisters["00D3"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "171" -> if (hex00D3 != "0002" && hex00D3 != "0004" && hex00D3 != "0005" && hex00D3 != "0006") {
                    deleteItems.add(item)
                }
                "172" -> if (hex00D3 != "0001" && hex00D3 != "0003" && hex00D3 != "0005" && hex00D3 != "0006") {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode19(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        val hex00D0 = selectCategory.allRegisters["00D0"] ?: "0000"
        val hex00D1 = selectCategory.allRegisters["00D1"] ?: "0000"
        // The two words are joined with 00D0 first and decoded with Length4, so isBitValueTrue
        // indexes one combined bit string, and each group of items is shown only while its bit is
        // 1. Indexes 0, 3, 4, 5, 6 and 7 are the same ones setOnOffValue writes for 210, 222, 233,
        // 244, 255 and 266.
        val hex0000D0D1 = hexToBinary(hex00D0 + hex00D1, true, Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "211", "212", "213", "214", "215", "218", "219", "220", "221" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        0
                    )
                ) {
                    deleteItems.add(item)
                }
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        3
                    )
                ) {
                    deleteItems.add(item)
                }
                "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        4
                    )
                ) {
                    deleteItems.add(item)
                }
                "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        5
                    )
                ) {
                    deleteItems.add(item)
                }
                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        6
                    )
                ) {
                    deleteItems.add(item)
                }
                "267", "268" -> if (!isBitValueTrue(
                        hex0000D0D1,
                        7
                    )
                ) {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode20(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        val hex00D0 = selectCategory.allRegisters["00D0"] ?: "0000"
        val hex00D1 = selectCategory.allRegisters["00D1"] ?: "0000"
        // Uses the same combined 00D0/00D1 bit string as category 19. Bits 8, 9, 10, 19, 13 and 14
        // gate these groups and match the indexes written for 269, 271, 274, 279, 283 and 286.
        val hex0000D0D1 = hexToBinary(hex00D0 + hex00D1, true, Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "270" -> if (!isBitValueTrue(hex0000D0D1, 8)) {
                    deleteItems.add(item)
                }
                "272", "273" -> if (!isBitValueTrue(hex0000D0D1, 9)) {
                    deleteItems.add(item)
                }
                "275", "276", "277", "278" -> if (!isBitValueTrue(hex0000D0D1, 10)) {
                    deleteItems.add(item)
                }
                "280", "281", "282" -> if (!isBitValueTrue(hex0000D0D1, 19)) {
                    deleteItems.add(item)
                }
                "284", "285" -> if (!isBitValueTrue(hex0000D0D1, 13)) {
                    deleteItems.add(item)
                }
                "287" -> if (!isBitValueTrue(hex0000D0D1, 14)) {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode22(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // Register 060F selects one of five exclusive groups by exact string: "0001" keeps 334 and
        // 335, "0002" keeps 336, and so on up to "0005". Any other value, including the "0000"
        // default, hides all five groups.
        val hex060F = selectCategory.allRegisters["060F"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "334", "335" -> if (hex060F != "0001") {
                    deleteItems.add(item)
                }
                "336" -> if (hex060F != "0002") {
                    deleteItems.add(item)
                }
                "337", "338", "339", "340", "341", "342", "343", "344", "525", "526", "527", "528", "529" ->
                    if (hex060F != "0003") {
                        deleteItems.add(item)
                    }
                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" ->
                    if (hex060F != "0004") {
                        deleteItems.add(item)
                    }
                "356", "357", "358", "359", "360", "361", "362", "363" ->
                    if (hex060F != "0005") {
                        deleteItems.add(item)
                    }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode27(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        val hex00CE = selectCategory.allRegisters["00CE"] ?: "0000"
        val hex00CF = selectCategory.allRegisters["00CF"] ?: "0000"
        // Registers 00CE and 00CF form one bit string here, with 00CE first. Bits 15 and 14 match
        // the bits written for items 382 and 395.
        val hex0000CECF = hexToBinary(hex00CE + hex00CF, true, Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "383", "384", "385", "386", "387", "388", "389", "390", "391", "392", "393", "394" ->
                    if (!isBitValueTrue(hex0000CECF, 15)) {
                        deleteItems.add(item)
                    }
                "396", "397", "398", "399", "400", "401", "402", "403", "404", "405", "406", "407" ->
                    if (!isBitValueTrue(hex0000CECF, 14)) {
                        deleteItems.add(item)
                    }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode28(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // Reads 0BB8 like category 4 does, but gates 409 on "0001" and 410 and 411 on "0002".
        val hex0BB8 = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "409" -> if (hex0BB8 != "0001") {
                    deleteItems.add(item)
                }
                "410", "411" -> if (hex0BB8 != "0002") {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode31(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        // Items 443 and 444 are kept only when 09C4 reads exactly "0004"; a missing register hides
        // them.
        val hex09C4 = selectCategory.allRegisters["09C4"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "443", "444" -> if (hex09C4 != "0004") {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    private fun operatingCatCode32(menuList: ArrayList<TabCategory>) {
        val list = arrayListOf<ExtensionItem>()
        list.addAll(menuList[0].items)
        val deleteItems = arrayListOf<ExtensionItem>()
        val hex00CE = selectCategory.allRegisters["00CE"] ?: "0000"
        val hex00CF = selectCategory.allRegisters["00CF"] ?: "0000"
        // Uses the same 00CE/00CF bit string as category 27. Bits 4, 5, 6 and 16 match the bits
        // written for 445, 452, 459 and 466, so the time-period items 448 to 451, 455 to 458, 462
        // to 465 and 467 to 470 appear only while their on/off bit is set.
        val hex0000CECF = hexToBinary(hex00CE + hex00CF, true, Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "446", "447", "448", "449", "450", "451" -> if (!isBitValueTrue(hex0000CECF, 4)) {
                    deleteItems.add(item)
                }
                "453", "454", "455", "456", "457", "458" -> if (!isBitValueTrue(hex0000CECF, 5)) {
                    deleteItems.add(item)
                }
                "460", "461", "462", "463", "464", "465" -> if (!isBitValueTrue(hex0000CECF, 6)) {
                    deleteItems.add(item)
                }
                "467", "468", "469", "470" -> if (!isBitValueTrue(hex0000CECF, 16)) {
                    deleteItems.add(item)
                }
            }
        }
        list.removeAll(deleteItems.toSet())
        val newList = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(list)
        newList.add(category)
        itemListValueLiveData.value = newList
    }

    /**
     * The item's own hex value only decides between "--" and a decoded result. The text comes from
     * registers 0034 and 0035 of selectCategory, not from the allRegisters argument, through
     * setInverCharacterItem and InverCharacterItem.toString.
     */
    private fun parsingItem1(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        setInverCharacterItem()
        return mInverCharacterItem.toString()
    }

    private fun parsingItem44(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        // Characters 2 to 4 are the second byte of the value. For "0102" that is "02", which
        // decodes to 2; the text of the first option with key 2 is returned.
        val itemHexValue44 = itemValue.substring(2, 4)
        val languages = itemHexValue44.hexToDec(true, Length1).toInt()
        item.options.forEach {
            if (it.key == languages) {
                return it.value.txt
            }
        }
        return "--"
    }

    private fun parsingItem120(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Caches the full list once, so the in-place narrowing below always filters from every
        // option.
        if (options120.isEmpty()) options120.addAll(item.options)
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        // The whole value is decoded as a two-byte unsigned number, so "003C" gives answer key 60.
        val answerKey = itemValue.hexToDec(true, Length2).toInt()
        val hex6 = selectCategory.allRegisters["0006"] ?: "0000"
        // Example: register 0006 = "0082" is 130, which falls in 129 until 138, so only option
        // keys 51 to 108 remain. until excludes the upper bound in each range.
        val keyValue = hex6.hexToDec(true, Length2).toInt()
        // the option range offered depends on the value of register 0006
        val newOptions = arrayListOf<ExtensionItemOption>()
        when (keyValue) {
            in 129 until 138 -> {
                options120.forEach {
                    if (it.key in 51 until 109) newOptions.add(it)
                }
            }
            in 117 until 129 -> {
                options120.forEach {
                    if (it.key in 151 until 185) newOptions.add(it)
                }
            }
            else -> {
                options120.forEach {
                    // The default branch keeps two separate ranges, keys 0 to 50 and keys 251 to
                    // 272.
                    if (it.key in (0 until 51) || it.key in (251 until 273)) {
                        newOptions.add(it)
                    }
                }
            }
        }
        // item.options is replaced in place, so later readers of the item see only the narrowed
        // list. An answer key outside the kept range returns "--" even if the full list contains
        // it.
        item.options.clear()
        item.options.addAll(newOptions)
        item.options.forEach {
            if (it.key == answerKey) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Always returns "--" without reading any register.
     */
    private fun parsingItem156(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }

    private fun parsingTime173(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"

        // Fewer than six parts yields "--"; parts past the sixth are ignored.
        val arrayHex = itemValue.splitStringToArray()
        val size = arrayHex.size

        if (size < 6) return "--"

        //year、month、day、hour、minute、second
        val array0 = arrayHex[0].hex2StrDec()
        val array1 = arrayHex[1].hex2StrDec()
        val array2 = arrayHex[2].hex2StrDec()
        val array3 = arrayHex[3].hex2StrDec()
        val array4 = arrayHex[4].hex2StrDec()
        val array5 = arrayHex[5].hex2StrDec()
        // Each part is decoded as one unsigned byte. The writer, parsingHexByItem173, stores the
        // year minus 2000 in one byte, and item.diffInYear is added here before
        // combinationDateTime formats the six fields.
        return combinationDateTime(
            array0 + item.diffInYear, array1, array2, array3, array4, array5
        )
    }

    /**
     * Decodes one byte as unsigned; for example, "1E" gives 30.
     */
    private fun String.hex2StrDec(): Int {
        return this.hexToDec(true, Length1).toInt()
    }

    private fun parsingTime190(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 0)

    private fun parsingTime191(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 1)

    private fun parsingTime192(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 2)

    private fun parsingTime193(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 3)

    /**
     * Reads only the low byte (characters 2 to 4); parsingHexByItem198 keeps the high byte
     * unchanged when writing. For "0A05" this returns "5", and a low byte of 0 shows as "--".
     */
    private fun parsingTime198(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        val answer = itemValue.substring(2, 4).hexToDec(true, Length1).toInt()
        if (answer == 0) return "--"
        return answer.toString()
    }

    private fun parsingTime199(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Caches the complete list in options198 the first time, because the lines below narrow
        // item.options in place.
        if (options198.isEmpty()) options198.addAll(item.options)
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        // The high byte is the selected option key and the low byte is an upper bound. For "0203"
        // the key is 2, and only options with keys below 3 stay.
        val answerKey = itemValue.substring(0, 2).hexToDec(true, Length1).toInt()
        val keyValue = itemValue.substring(2, 4).hexToDec(true, Length1).toInt()
        // only options whose key is below the value in the low byte are offered
        val newOptions = arrayListOf<ExtensionItemOption>()
        options198.forEach {
            if (it.key < keyValue) newOptions.add(it)
        }
        // An answer key at or above the bound finds no match after narrowing, so "--" is returned.
        item.options.clear()
        item.options.addAll(newOptions)
        item.options.forEach {
            if (it.key == answerKey) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Always returns an empty string, so item 202 shows no value read from registers.
     */
    private fun parsingTime202(allRegisters: HashMap<String, String>, item: ExtensionItem) = ""

    private fun parsingTime210(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 0)

    private fun parsingTime222(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 3)

    private fun parsingTime233(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 4)

    private fun parsingTime244(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 5)

    private fun parsingTime255(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 6)

    private fun parsingTime266(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 7)

    private fun parsingTime269(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 8)

    private fun parsingTime271(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 9)

    private fun parsingTime274(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 10)

    private fun parsingTime279(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 19)

    private fun parsingTime283(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 13)

    private fun parsingTime286(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 14)

    private fun parsingTime290(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 12)

    private fun parsingTime301(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 13)

    private fun parsingTime312(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 10)

    private fun parsingTime322(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 11)

    private fun parsingTime382(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 15)

    private fun parsingTime395(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 14)

    private fun parsingTime445(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 4)

    /**
     * Decodes the item's value with Length4 and tests one bit. Option 1's text stands for a set
     * bit and option 0's for a clear one, so the item needs at least two options, or indexing
     * throws IndexOutOfBoundsException.
     */
    private fun parsingOnOff(allRegisters: HashMap<String, String>, item: ExtensionItem, bit: Int): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        val binary = hexToBinary(itemValue, true, Length4)
        return if (isBitValueTrue(binary, bit)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Needs at least five parts from splitStringToArray(4). The first four are joined and decoded
     * as ASCII text; the fifth is a two-byte number scaled by 0.01. For a fifth part of "0065"
     * (101) the suffix is "-1.01". String.format uses the default locale, so the decimal separator
     * follows that locale.
     */
    internal fun parsingVersionItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"
        val strArray = itemValue.splitStringToArray(4)
        val strArraySize = strArray.size
        if (strArraySize < 5) return "--"
        var str = "${strArray[0]}${strArray[1]}${strArray[2]}${strArray[3]}".hexToASCII()
        val strKey = strArray[4].hexToDec(true, Length2).toInt()
        str += "-" + String.format("%.2f", 0.01 * strKey)
        return str
    }

    /**
     * Expects four single-byte parts in hour, minute, hour, minute order, the layout
     * parsingHexForTimePeriodItem writes. For parts 08, 1E, 11, 00 it calls combinationDateTime
     * with 8:30 and then 17:00 and joins the two results with "-".
     */
    internal fun parsingTimePeriodItem(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val itemValue = allRegisters.getItemHexValue(item)
        if (itemValue.isEmpty()) return "--"

        val arrayHex = itemValue.splitStringToArray()
        val size = arrayHex.size

        if (size < 4) return "--"

        //hour、minute、hour、minute
        val array0 = arrayHex[0].hexToDec(true, Length1).toInt()
        val array1 = arrayHex[1].hexToDec(true, Length1).toInt()
        val array2 = arrayHex[2].hexToDec(true, Length1).toInt()
        val array3 = arrayHex[3].hexToDec(true, Length1).toInt()
        return combinationDateTime(
            hour = array0, minute = array1
        ) + "-" + combinationDateTime(
            hour = array2, minute = array3
        )
    }

    private fun parsingTime452(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 5)

    private fun parsingTime459(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 6)

    private fun parsingTime466(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 16)

    /**
     * Declared internal, unlike the other on/off readers. It tests bit 23, the same bit
     * setOnOffValue writes for 514.
     */
    internal fun parsingItem514(allRegisters: HashMap<String, String>, item: ExtensionItem) =
        parsingOnOff(allRegisters, item, 23)

    private fun parsingHexByItem198(category: TabCategory, item: ExtensionItem, inputValue: String) {
        setCommonLogPoint()
        mLogPoint.orderContent = inputValue + item.unit
        val itemValue = category.allRegisters.getItemHexValue(item).ifEmpty { "0000" }
        val hexValue = parsingHexValueOfInputNum(category.allRegisters, item, inputValue.toDouble())
        val hex1 = itemValue.substring(0, 2)
        val hex2 = hexValue.substring(2, 4)
        setValue(item, hex1 + hex2)
    }

    /**
     * Splits bytes the opposite way to parsingHexByItem198. The chosen option's low byte becomes
     * the new high byte, and the current low byte, the bound parsingTime199 filters by, is kept.
     * For an option encoding to "0002" and a current value of "0305", the result is "0205".
     */
    private fun parsingHexByItem199(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh
        val itemValue = category.allRegisters.getItemHexValue(item).ifEmpty { "0000" }
        val hex1 = parsingHexValueOfSingleChoice(category.allRegisters, item, selectOption).substring(2, 4)
        val hex2 = itemValue.substring(2, 4)
        setValue(item, hex1 + hex2)
    }

    /**
     * Starts from an all-zero word instead of the current value. Only the bit numbered by
     * selectOption.key is set, and every bit set before is cleared.
     */
    private fun parsingHexByItem202(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        setCommonLogPoint()
        mLogPoint.orderContent = selectOption.value.zh
        val binary = hexToBinary("0000", isUnsigned = true, Length4)
        val newBinary = binary.changeBitValue(selectOption.key, true)
        val newHex = binaryToHex(newBinary, true, Length4)
        setValue(item, newHex)
    }

    /**
     * Read-modify-write. The current value, or eight zero digits when it is missing, is decoded;
     * only the given bit is changed, and the word is re-encoded with Length4, so other flags in
     * the same word are preserved. The log text is the Chinese option text, options[1] for on and
     * options[0] for off, matching parsingOnOff.
     */
    private fun parsingHexByOnOff(category: TabCategory, item: ExtensionItem, on: Boolean, bit: Int) {
        setCommonLogPoint()
        mLogPoint.orderContent = if (on) {
            item.options[1].value.zh
        } else {
            item.options[0].value.zh
        }
        val itemValue = category.allRegisters.getItemHexValue(item)
        val binary =
            hexToBinary(if (itemValue.isEmpty()) "00000000" else itemValue, true, Length4)
        val newBinary = binary.changeBitValue(bit, on)
        val newHex = binaryToHex(newBinary, true, Length4)
        setValue(item, newHex)
    }

    /**
     * Writes six single-byte fields in year, month, day, hour, minute, second order, the layout
     * parsingTime173 reads. The year is stored minus 2000, and Calendar.MONTH is zero-based, so
     * March (index 2) is written as 3. The log line omits seconds even though they are written.
     */
    private fun parsingHexByItem173(item: ExtensionItem, date: Date) {
        setCommonLogPoint()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        mLogPoint.orderContent = format.format(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val y = decToHex(
            calendar.get(Calendar.YEAR).toLong() - 2000,
            true,
            Length1
        )
        val m = decToHex((calendar.get(Calendar.MONTH) + 1).toLong(), true, Length1)
        val d = decToHex(calendar.get(Calendar.DATE).toLong(), true, Length1)
        val h = decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, Length1)
        val mi = decToHex(calendar.get(Calendar.MINUTE).toLong(), true, Length1)
        val s = decToHex(calendar.get(Calendar.SECOND).toLong(), true, Length1)
        setValue(item, y + m + d + h + mi + s)
    }

    /**
     * Uses the same read-modify-write as parsingHexByOnOff but always sets the bit to 1, so
     * repeating an execute leaves the word unchanged. The log text is the first option's Chinese
     * text.
     */
    private fun parsingHexByExecute(category: TabCategory, item: ExtensionItem, bit: Int) {
        setCommonLogPoint()
        mLogPoint.orderContent = item.options[0].value.zh
        val itemValue = category.allRegisters.getItemHexValue(item)
        val binary =
            hexToBinary(if (itemValue.isEmpty()) "00000000" else itemValue, true, Length4)
        val newBinary = binary.changeBitValue(bit, true)
        val newHex = binaryToHex(newBinary, true, Length4)
        setValue(item, newHex)
    }

    /**
     * Encodes start and end as an hour byte and a minute byte each, giving four bytes in the order
     * parsingTimePeriodItem decodes. The date part of both Date values is dropped.
     */
    private fun parsingHexForTimePeriodItem(item: ExtensionItem, startTime: Date, endTime: Date) {
        setCommonLogPoint()
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        mLogPoint.orderContent = format.format(startTime) + "-" + format.format(endTime)
        setValue(item, startTime.timeToHex(item) + endTime.timeToHex(item))
    }

    /**
     * Returns two single-byte hex fields, hour then minute, taken from Calendar.getInstance in the
     * default time zone. For 9:05 that is decToHex(9) followed by decToHex(5).
     */
    private fun Date.timeToHex(item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val h = decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, Length1)
        val mi = decToHex(calendar.get(Calendar.MINUTE).toLong(), true, Length1)
        return h + mi
    }
}
