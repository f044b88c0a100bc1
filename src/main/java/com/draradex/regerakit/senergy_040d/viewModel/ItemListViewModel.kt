/*
 * Adapts the shared item-list view model to one device family by decoding selected registers into
 * display text, rescaling input bounds from other registers, encoding a picked date into RTC hex,
 * and filtering the items that some categories show. Reads go through specialParsingItemsOfRead,
 * which maps item codes to small Function2 classes that each call one parsing method on this view
 * model. Each parsing method takes the full register map and the item, then either picks an entry
 * of item.options or mutates item.inputRanges before delegating to parsingViewValueOfInputNum.
 * refreshItemListValue rebuilds the list for four category codes and publishes it to
 * itemListValueLiveData.
 */
package com.draradex.regerakit.senergy_040d.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.combinationDateTime
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/**
 * Uses selectCategory, setValue, mLogPoint, setCommonLogPoint and itemListValueLiveData from the
 * base view model, and overrides only read parsing, date writing and list refresh.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    companion object {
        /**
         * The configured bounds of item 169 by item. The item outlives this view model (a page's
         * view model is made again with its view), so they are kept here, for as long as the item.
         */
        private val backupVolBaseRanges = WeakHashMap<ExtensionItem, Pair<Double, Double>>()
    }

    /**
     * A new map is built on every call. Each value is bound to this instance, and its key is an
     * item code, so the base class can look up a parser by code. Codes not in the map fall back to
     * whatever handling the base class uses.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> = hashMapOf(
        //region 特殊项 读
        "4" to ItemListViewModelSpecialParsingItemsOfReadClosure(this),
        "58" to ItemListViewModelSpecialParsingItemsOfReadClosure2(this),
        "70" to ItemListViewModelSpecialParsingItemsOfReadClosure3(this),
        "147" to ItemListViewModelSpecialParsingItemsOfReadClosure4(this),
        "148" to ItemListViewModelSpecialParsingItemsOfReadClosure5(this),
        "149" to ItemListViewModelSpecialParsingItemsOfReadClosure6(this),
        "150" to ItemListViewModelSpecialParsingItemsOfReadClosure7(this),
        "151" to ItemListViewModelSpecialParsingItemsOfReadClosure8(this),
        "152" to ItemListViewModelSpecialParsingItemsOfReadClosure9(this),
        "153" to ItemListViewModelSpecialParsingItemsOfReadClosure10(this),
        "169" to ItemListViewModelSpecialParsingItemsOfReadClosure11(this),
        "170" to ItemListViewModelSpecialParsingItemsOfReadClosure12(this),
        "176" to ItemListViewModelSpecialParsingItemsOfReadClosure13(this)
        //endregion
    )

    /**
     * “4/70：RTC时间”
     */
    internal fun parsingRTCTime(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // An empty hex means the item's registers were not available, and the display then shows
        // the placeholder "--".
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val datetimeArray = hex.splitStringToArray()
        // Eight entries are required even though only indices 0 to 6 are decoded, which matches
        // the eight bytes that parsingHexForRTCTime writes (the last one is a padding "00").
        if (datetimeArray.size < 8) {
            return "--"
        }
        // The year is the only two-entry field. Its two parts are joined before conversion, so
        // entry 0 is the high byte.
        val strYear =
            hex2StrDec(datetimeArray[0] + datetimeArray[1], ByteLengthType.Length2)//年
        // Each remaining field is a single byte. For example, "0C" gives month 12.
        val strMonth = hex2StrDec(datetimeArray[2])//月
        val strDay = hex2StrDec(datetimeArray[3])//日
        val strHour = hex2StrDec(datetimeArray[4])//时
        val strMinute = hex2StrDec(datetimeArray[5])//分
        val strSecond = hex2StrDec(datetimeArray[6])//秒
        // The parts are passed as Ints, so combinationDateTime gets unpadded numbers, not
        // two-digit strings.
        return combinationDateTime(
            strYear,
            strMonth,
            strDay,
            strHour,
            strMinute,
            strSecond
        )
    }

    /**
     * Returns an Int despite the name. The width defaults to one byte because every field except
     * the year is a single byte.
     */
    private fun hex2StrDec(hex: String, byteLengthType: ByteLengthType = ByteLengthType.Length1) =
        hexToDec(hex, true, byteLengthType).toInt()

    /**
     * “58：50-66Hz”
     */
    internal fun parsingGridFreHigtL1Back(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // A missing register reads as "0000", which scales to 0.0, matches neither branch and
        // leaves the item's range as it was.
        val grid = allRegisters["1A45"] ?: "0000"
        val gridValue = hexToDec(grid, true, ByteLengthType.Length2) * 0.01
        // For example, a raw 5000 (0x1388) times 0.01 gives 50.0, so the range becomes
        // 50.01–55.00. A raw 6000 gives 60.0, so the range becomes 50.01–66.00. Any other reading
        // keeps the previous bounds, including bounds set by an earlier call.
        if (gridValue == 50.0) {
            item.inputRanges[0].min = 50.01
            item.inputRanges[0].max = 55.00
        } else if (gridValue == 60.0) {
            item.inputRanges[0].min = 50.01
            item.inputRanges[0].max = 66.00
        }
        // The range is changed before this call, so the shared formatter works with the updated
        // bounds.
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * “147：工作模式 ”
     * 【工作模式】
     * Bit 0: invalid  , 0:invalid;   1: valid
     * Bit 1: battery  , 0:invalid;   1: valid
     * Bit 2: hybrid   , 0:invalid;   1: valid
     */
    internal fun parsingWorkingMode(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        // The hex is expanded to a 16-bit binary string, and the bit checks below index into it.
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit0True: Boolean = isBitValueTrue(binaryStr, 0)
        val isBit1True: Boolean = isBitValueTrue(binaryStr, 1)
        val isBit2True: Boolean = isBitValueTrue(binaryStr, 2)
        // Only four bit patterns are recognised, and each one maps to a fixed options index. For
        // example, a value with only bits 0 and 1 set selects options[2]. The item therefore needs
        // at least four options.
        if (!isBit0True && !isBit1True && !isBit2True){//无效
            return item.options[0].value.txt
        }else if(isBit0True && !isBit1True && !isBit2True){//后备
            return item.options[1].value.txt
        }else if(isBit0True && isBit1True && !isBit2True){//光伏自发自用
            return item.options[2].value.txt
        }else if(!isBit0True && !isBit1True && isBit2True){//一带三
            return item.options[3].value.txt
        }else{
            return "--"
        }
    }

    /**
     * “148：后备回路状态”
     * Bit 3:    0:off,          1:on
     * */
    internal fun parsingBackUpRelayStatus(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit3True: Boolean = isBitValueTrue(binaryStr, 3)
        // A set bit 3 selects options[1] and a clear bit selects options[0], so the item must have
        // at least two options.
        return item.options[if (isBit3True) 1 else 0].value.txt
    }

    /**
     * “149：电池状态”
     * Bit 4: charge     ,   0:disable;  1:enable
     * Bit 5: discharge  ,   0:disable;  1:enable
     * */
    internal fun parsingBatteryStatus(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit4True: Boolean = isBitValueTrue(binaryStr, 4)
        val isBit5True: Boolean = isBitValueTrue(binaryStr, 5)
        // Bit 4 alone selects options[0], bit 5 alone selects options[1], and both together select
        // options[2].
        if (isBit4True && !isBit5True){//充电
            return item.options[0].value.txt
        }else if(!isBit4True && isBit5True){//放电
            return item.options[1].value.txt
        }else if(isBit4True && isBit5True){//静置
            return item.options[2].value.txt
        }else{
            return "--"
        }
    }

    /**
     * “150：PV状态”
     * Bit 6：     0：PV2无效  1：PV2有效
     * */
    internal fun parsingPVStatus(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit6True: Boolean = isBitValueTrue(binaryStr, 6)
        // Bit 6 chooses between the first two options, in the same way as the relay status above.
        return item.options[if (isBit6True) 1 else 0].value.txt
    }

    /**
     * “151：市电状态”
     * Bit 7：    0：invalid    1：valid
     * */
    internal fun parsingGridStatus(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit7True: Boolean = isBitValueTrue(binaryStr, 7)
        // Bit 7 chooses between the first two options: options[1] when set and options[0] when
        // clear.
        return item.options[if (isBit7True) 1 else 0].value.txt
    }

    /**
     * “152：Gen功能 ”
     * Bit 9:    根据逆变器输出端的光伏和负载功率决定Gen工作模式    0:disable    1:enable
     * Bit 10:    根据电池SOC决定Gen工作模式    0:disable    1:enable
     * */
    internal fun parsingGeneratorFunction(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit9True: Boolean = isBitValueTrue(binaryStr, 9)
        val isBit10True: Boolean = isBitValueTrue(binaryStr, 10)
        // All four combinations of bits 9 and 10 are handled, so once the hex is non-empty this
        // never returns "--". The item must have four options.
        return if (!isBit9True && !isBit10True){//两者都无效
            item.options[0].value.txt
        }else if(isBit9True && !isBit10True){//根据逆变器输出端的光伏和负载功率
            item.options[1].value.txt
        }else if(!isBit9True && isBit10True){//根据电池SOC，充电/放电切换功能
            item.options[2].value.txt
        }else {//两者都有效
            item.options[3].value.txt
        }
    }

    /**
     * “153：Gen 回路状态”
     * Bit 11:    0:off         1:on
     * */
    internal fun parsingGeneratorRelayStatus(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = allRegisters.getItemHexValue(item)
        if (hex.isEmpty()) {
            return "--"
        }
        val binaryStr = hexToBinary(hex, true, ByteLengthType.Length2)
        val isBit11True = isBitValueTrue(binaryStr, 11)
        // Bit 11 chooses between options[1] (set) and options[0] (clear).
        return item.options[if (isBit11True) 1 else 0].value.txt
    }

    /**
     * 169：后备输出电压
     * Coefficient: 0.1
     */
    internal fun parsingBackupVol(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Register 1A44 is read from the full map, not from the item's own hex.
        val voltage = allRegisters["1A44"] ?: "0000"
        val voltageValue = hexToDec(voltage, true, ByteLengthType.Length2) * 0.1
        // Both configured bounds of the first input range are multiplied by the scaled voltage from register
        // 1A44. For example, 0x0898 = 2200 gives a factor of 220.0. A missing register counts as
        // 0000, which makes both bounds 0.
        val base = backupVolBaseRanges.getOrPut(item) { item.inputRanges[0].run { min to max } }
        // Both bounds are rebuilt from the cached base each time. Without the cache, a second read
        // at 220.0 would scale bounds that were already scaled, giving base × 220 × 220 rather
        // than base × 220.
        item.inputRanges[0].run {
            min = base.first * voltageValue
            max = base.second * voltageValue
        }
        // Formatting runs after the bounds are rescaled, so it uses the range for the current
        // voltage.
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * “170：漏电流点”
     * */
    internal fun parsingLeakageCurrPoint(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Fallback register contents are used when either key is absent from the map.
        val regVal1 = allRegisters["1A4F"] ?: "1002"
        val regVal2 = allRegisters["1A47"] ?: "0051"
        // The two hex strings are joined with 1A4F first, so 1A4F forms the high 16 bits of the
        // 4-byte value.
        val value = hexToDec(regVal1 + regVal2, true, ByteLengthType.Length4)
        // Smaller values leave the range untouched. For example, a combined value of 40000 sets
        // the range to 0.00–400.00.
        if (value >= 30000) {
            item.inputRanges[0].min = 0.00
            item.inputRanges[0].max = value * 0.01
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    override fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        // Items 4 and 70 are the RTC items parsed by parsingRTCTime. Writing them uses the
        // matching hex layout here, and every other item uses the base encoding.
        when (item.itemCode) {
            "4",
            "70" -> {
                parsingHexForRTCTime(item, date)
            }
            else -> {
                super.setDateTimeValue(category, item, date)
            }
        }
    }

    private fun parsingHexForRTCTime(item: ExtensionItem, date: Date) {
        // The common log point is prepared first, and only then is its orderContent replaced.
        // Reversing the order could let the setup overwrite the content.
        setCommonLogPoint()
        // The log text has minute precision, but the value written below also carries the seconds.
        mLogPoint.orderContent =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The layout is a 2-byte year, then single bytes for month, day, hour, minute and second,
        // then "00", which matches what parsingRTCTime decodes. Calendar months start at 0, hence
        // the +1: December is index 11 and is written as "0C".
        setValue(
            item,
            decToHex(calendar[Calendar.YEAR].toLong(), true, ByteLengthType.Length2) +
                    decToHex(calendar[Calendar.MONTH] + 1L, true, ByteLengthType.Length1) +
                    decToHex(calendar[Calendar.DAY_OF_MONTH].toLong(), true, ByteLengthType.Length1) +
                    decToHex(calendar[Calendar.HOUR_OF_DAY].toLong(), true, ByteLengthType.Length1) +
                    decToHex(calendar[Calendar.MINUTE].toLong(), true, ByteLengthType.Length1) +
                    decToHex(calendar[Calendar.SECOND].toLong(), true, ByteLengthType.Length1) +
                    "00"
        )
    }

    /**
     * 根据列表项设置不同的隐藏项，初始化的时候需要重新赋值隐藏项
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // The choice depends on the currently selected category's code, not on anything in
        // menuList.
        when (selectCategory.categoryCode) {
            "16" -> {
                hideBybirdItems(menuList)
            }

            "17" -> {
                hideBackupItems(menuList)
            }

            "18" -> {
                hideGenItems(menuList)
            }

            "20" -> {
                hideChargeItems(menuList)
            }

            // 其他情况,走base类方法
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    private fun hideBybirdItems(menuList: ArrayList<TabCategory>) {
        val proItems = arrayListOf<ExtensionItem>()
        // Only the first category's items are considered, and an empty menuList would throw here.
        val items = menuList[0].items
        proItems.addAll(items)
        val removeItems = arrayListOf<ExtensionItem>()
        // A missing register becomes "FFFF". That equals neither "0000" nor "0001", so every item
        // gated below is hidden.
        val voltageValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        for (item in items){
            when(item.itemCode){
                "78",
                "79",
                "80",
                "81"->{
                    // Items 78–81 stay only when register 2124 reads exactly "0001". The
                    // comparison is on the literal string, so a different width or letter case
                    // would not match.
                    if (voltageValue != "0001"){
                        removeItems.add(item)
                    }
                }
                "140",
                "141",
                "142",
                "143",
                "177"->{
                    // Items 140–143 and 177 stay only when 2124 reads exactly "0000", so these two
                    // groups are never shown together.
                    if (voltageValue != "0000"){
                        removeItems.add(item)
                    }
                }
            }
        }
        // Items are removed by equality. The copy keeps the original order of the items that
        // remain.
        proItems.removeAll(removeItems.toSet())
        val str = ArrayList<TabCategory>()
        // A fresh category holding only the kept items is published. Any other categories in
        // menuList, and the first category's other fields, are not carried over.
        val menuItem: TabCategory = TabCategory()
        menuItem.items.addAll(proItems)
        str.add(menuItem)
        // Assigning value directly replaces the whole list, and LiveData requires this call to be
        // made on the main thread.
        itemListValueLiveData.value = str
    }

    private fun hideBackupItems(menuList: ArrayList<TabCategory>) {
        val proItems = arrayListOf<ExtensionItem>()
        val items = menuList[0].items
        proItems.addAll(items)
        val removeItems = arrayListOf<ExtensionItem>()
        val voltageValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        for (item in items){
            when(item.itemCode){
                "172"->{
                    if (voltageValue != "0000"){
                        removeItems.add(item)
                    }
                }
                "171"->{
                    if (voltageValue != "0001"){
                        removeItems.add(item)
                    }
                }
            }
        }
        proItems.removeAll(removeItems.toSet())
        val str = ArrayList<TabCategory>()
        val menuItem: TabCategory = TabCategory()
        menuItem.items.addAll(proItems)
        str.add(menuItem)
        itemListValueLiveData.value = str
    }

    private fun hideGenItems(menuList: ArrayList<TabCategory>) {
        val proItems = arrayListOf<ExtensionItem>()
        val items = menuList[0].items
        proItems.addAll(items)
        val removeItems = arrayListOf<ExtensionItem>()
        // Each of the three registers falls back to "FFFF" when it is missing.
        val startModelValue = selectCategory.allRegisters["6001"] ?: "FFFF"
        val rateModelValue =  selectCategory.allRegisters["2122"] ?: "FFFF"
        val voltageValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        for (item in items){
            when(item.itemCode){
                "88"->{
                    // Item 88 is hidden only when 6001 reads exactly "0000". A missing register
                    // ("FFFF") therefore keeps it visible, unlike every other rule here.
                    if (startModelValue == "0000"){
                        removeItems.add(item)
                    }
                }
                "93",
                "94",
                "105",
                "106",
                "174"->{
                    if (rateModelValue != "0001"){
                        removeItems.add(item)
                    }
                }
                "95",
                "96"->{
                    // Voltage-specific items need both conditions to hold. For example, 2124 =
                    // "0001" with 2122 = "0002" keeps 97, 100, 101 and 102 but hides 95, 96, 98,
                    // 99, 103 and 104.
                    if (voltageValue != "0000" || rateModelValue != "0001"){
                        removeItems.add(item)
                    }
                }
                "97",
                "100"->{
                    if (rateModelValue != "0002"){
                        removeItems.add(item)
                    }
                }
                "98",
                "99"->{
                    if (voltageValue != "0000" || rateModelValue != "0002"){
                        removeItems.add(item)
                    }
                }
                "101",
                "102"->{
                    if (voltageValue != "0001" || rateModelValue != "0002"){
                        removeItems.add(item)
                    }
                }
                "103",
                "104"->{
                    if (voltageValue != "0001" || rateModelValue != "0001"){
                        removeItems.add(item)
                    }
                }
                "107",
                "108"->{
                    if (voltageValue != "0000" || rateModelValue != "0003"){
                        removeItems.add(item)
                    }
                }
                "109",
                "110"->{
                    if (voltageValue != "0001" || rateModelValue != "0003"){
                        removeItems.add(item)
                    }
                }
                "111"->{
                    if (rateModelValue != "0003"){
                        removeItems.add(item)
                    }
                }
            }
        }
        proItems.removeAll(removeItems.toSet())
        val str = ArrayList<TabCategory>()
        val menuItem: TabCategory = TabCategory()
        menuItem.items.addAll(proItems)
        str.add(menuItem)
        itemListValueLiveData.value = str
    }

    private fun hideChargeItems(menuList: ArrayList<TabCategory>) {
        val proItems = arrayListOf<ExtensionItem>()
        val items = menuList[0].items
        proItems.addAll(items)
        val removeItems = arrayListOf<ExtensionItem>()
        // Despite its name, this variable holds register 2124, the same flag the other hide
        // methods read.
        val startModelValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        for (item in items){
            when(item.itemCode){
                "123",
                "126",
                "129",
                "132",
                "135",
                "138",
                "145"->{
                    // The first group is kept only for "0000" and the second group only for
                    // "0001", so a missing register hides both groups.
                    if (startModelValue != "0000"){
                        removeItems.add(item)
                    }
                }
                "124",
                "127",
                "130",
                "133",
                "136",
                "139",
                "146"->{
                    if (startModelValue != "0001"){
                        removeItems.add(item)
                    }
                }
            }
        }
        proItems.removeAll(removeItems.toSet())
        val str = ArrayList<TabCategory>()
        val menuItem: TabCategory = TabCategory()
        menuItem.items.addAll(proItems)
        str.add(menuItem)
        itemListValueLiveData.value = str
    }

    /**
     * Bound reference to ItemListViewModel.parsingRTCTime: invoking it calls parsingRTCTime on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "4". The cast throws if the receiver is null or is not this
            // view model type.
            return (this.receiver as ItemListViewModel).parsingRTCTime(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingGridFreHigtL1Back: invoking it calls parsingGridFreHigtL1Back on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "58". This call may change item.inputRanges before it returns.
            return (this.receiver as ItemListViewModel).parsingGridFreHigtL1Back(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingRTCTime: invoking it calls parsingRTCTime on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "70" and decodes with the same RTC routine as key "4".
            return (this.receiver as ItemListViewModel).parsingRTCTime(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingWorkingMode: invoking it calls parsingWorkingMode on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "147".
            return (this.receiver as ItemListViewModel).parsingWorkingMode(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBackUpRelayStatus: invoking it calls parsingBackUpRelayStatus on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "148".
            return (this.receiver as ItemListViewModel).parsingBackUpRelayStatus(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBatteryStatus: invoking it calls parsingBatteryStatus on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "149".
            return (this.receiver as ItemListViewModel).parsingBatteryStatus(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingPVStatus: invoking it calls parsingPVStatus on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "150".
            return (this.receiver as ItemListViewModel).parsingPVStatus(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingGridStatus: invoking it calls parsingGridStatus on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "151".
            return (this.receiver as ItemListViewModel).parsingGridStatus(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingGeneratorFunction: invoking it calls parsingGeneratorFunction on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "152".
            return (this.receiver as ItemListViewModel).parsingGeneratorFunction(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingGeneratorRelayStatus: invoking it calls parsingGeneratorRelayStatus on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure10(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "153".
            return (this.receiver as ItemListViewModel).parsingGeneratorRelayStatus(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBackupVol: invoking it calls parsingBackupVol on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure11(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "169". Each item passed in gets its own entry in
            // backupVolBaseRanges.
            return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingBackupVol: invoking it calls parsingBackupVol on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure12(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "170". Because the cache is keyed by item, this item's base
            // bounds are stored separately from those of item 169.
            return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
        }
    }

    /**
     * Bound reference to ItemListViewModel.parsingLeakageCurrPoint: invoking it calls parsingLeakageCurrPoint on the receiver.
     */
    internal class ItemListViewModelSpecialParsingItemsOfReadClosure13(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

        override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
            // Registered under key "176".
            return (this.receiver as ItemListViewModel).parsingLeakageCurrPoint(p1,p2)
        }
    }

}
