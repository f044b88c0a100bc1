/*
 * Adjusts the parameter Items that are shown, by hiding them, changing their units or setting
 * their display text, based on register values. The two private readers take a reply block whose
 * start address and size are hex strings, and look up one register at offset address minus start
 * in replyValues. Each public function finds Items by their Chinese title and changes them in
 * place. It returns nothing and keeps no state between calls, so any Item fields a function reads
 * must be filled before it runs.
 */
package com.draradex.localmode.daqin_b50d.model

import com.draradex.localmode.daqin_b50d.constant.parseBmsAlarm
import com.draradex.localmode.daqin_b50d.constant.parseBmsWarning
import com.draradex.localmode.daqin_b50d.constant.parseInverterWarning
import com.draradex.localmode.daqin_b50d.constant.parseSystemError
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.util.Locale

/**
 * Holds only companion functions and has no instance state.
 */
class ParamsModelChecker {

    companion object {

        //读取寄存器2的电网类型，不在回复范围内时返回0
        private fun readPowerType(startAddress: String, addressSize: String, replyValues: Array<String>?): Int {
            // Example: start "0000" and size "000A" cover registers 0 to 9, so register 2 is read
            // from index 2. Start "0003" leaves it out, and the result is 0.
            val powTypeAddress = HexConversionUtils.hexToDec_U16(startAddress)
            val deviceControlBeyondRegisterSize = HexConversionUtils.hexToDec_U16(addressSize)
            if (2 in powTypeAddress until (powTypeAddress + deviceControlBeyondRegisterSize)) {
                val index = 2 - powTypeAddress
                // Guards a null reply, or one shorter than the declared size, by falling back to
                // 0.
                if (!replyValues.isNullOrEmpty() && index in replyValues.indices) {
                    val value = replyValues[index]
                    return HexConversionUtils.hexToDec_U16(value)
                }
            }
            return 0
        }

        /**
         * 隐藏不平衡并网功率限制参数项
         */
        fun hidePhaseLimitPower(items: List<Item>, startAddress: String, addressSize: String, replyValues: Array<String>?) {
            //电网类型不为1时，隐藏不平衡并网功率限制
            val phaseLimitItemsName = listOf(
                "不平衡并网功率限制开关",
                "不平衡并网功率限制A相限制功率",
                "不平衡并网功率限制B相限制功率",
                "不平衡并网功率限制C相限制功率"
            )
            // A reply without register 2 gives 0, so the four items are hidden unless the register
            // reads exactly 1.
            val powType = readPowerType(startAddress, addressSize, replyValues)
            for (name in phaseLimitItemsName) {
                // Only the first item with each title is changed, and titles that are not in the
                // list are skipped.
                items.find { it.itemTitle_zh == name }?.isHidden = (powType != 1)
            }
        }

        //读取寄存器25400的电网频率单位，不在回复范围内时返回0
        private fun readHZUnit(startAddress: String, addressSize: String, replyValues: Array<String>?): Int {
            val powTypeAddress = HexConversionUtils.hexToDec_U16(startAddress)
            val deviceControlBeyondRegisterSize = HexConversionUtils.hexToDec_U16(addressSize)
            // Example: start "6338" (25400 in decimal) with size "0001" puts the unit register at
            // index 0.
            if (25400 in powTypeAddress until (powTypeAddress + deviceControlBeyondRegisterSize)) {
                val index = 25400 - powTypeAddress
                if (!replyValues.isNullOrEmpty() && index in replyValues.indices) {
                    val value = replyValues[index]
                    return HexConversionUtils.hexToDec_U16(value)
                }
            }
            return 0
        }

        /**
         * 替换安规参数的单位
         */
        fun replaceSafetyTimeUnit(items: List<Item>, startAddress: String, addressSize: String, replyValues: Array<String>?) {
            val phaseLimitItemsName = listOf(
                "一级过压检测时间",
                "一级欠压检测时间",
                "二级过压检测时间",
                "二级欠压检测时间",
                "三级过压检测时间",
                "三级欠压检测时间",
                "一级过频检测时间",
                "一级欠频检测时间",
                "二级过频检测时间",
                "二级欠频检测时间",
            )
            // A reply that does not reach register 25400 also yields 0, so the unit defaults to
            // 1/50s.
            val hzmodel = readHZUnit(startAddress, addressSize, replyValues) == 0 // 为0时是1/50s模式
            val unit = if (hzmodel) " 1/50s" else " 1/60s"
            for (name in phaseLimitItemsName) {
                items.find { it.itemTitle_zh == name }?.unit = unit
                // parsingValues is called on the same first match only after its unit has been
                // replaced.
                items.find { it.itemTitle_zh == name }?.parsingValues()
            }
        }

        /**
         * 运行模式不为0003时，只显示安规国家和运行模式，其余参数隐藏
         */
        fun checkOperateMode(items: List<Item>) {
            val oName = "运行模式"
            // If there is no 运行模式 item, no visibility changes at all.
            val index = items.indexOfFirst { it.itemTitle_zh == oName }
            if (index >= 0) {
                val item = items[index]
                val oValue = item.realRegisterValues
                // This is an exact, case-sensitive match on the four-character string "0003".
                val rootCondition = (oValue == "0003")
                for (i in items.indices) {
                    // These two titles stay visible in both modes, so the mode can still be
                    // changed back.
                    if (items[i].itemTitle_zh == "安规国家" || items[i].itemTitle_zh == "运行模式") {
                        items[i].isHidden = false
                    } else {
                        items[i].isHidden = !rootCondition
                    }
                }
            }
        }

        /**
         * 首个寄存器地址为27038、27541或27550时，其值为FFFF则隐藏全部参数，否则全部显示
         */
        fun checkARCTestsTate(items: List<Item>) {
            // Only the first item's first register decides the result for the whole list.
            val item = items[0]
            if (item.registers.isEmpty()) return
            val addressFirstRegister = item.registers[0].address
            if (addressFirstRegister == 27038 || addressFirstRegister  == 27541 || addressFirstRegister  == 27550) {
                // Uppercasing lets "ffff" count the same as "FFFF".
                val registerValuesFirstRegister = item.realRegisterValues.uppercase(Locale.getDefault())
                // FFFF hides every item and any other value shows them all. Lists that start at
                // other addresses are left untouched.
                val toggleVisibility = registerValuesFirstRegister == "FFFF"
                for (itme in items) {
                    itme.isHidden = toggleVisibility
                }

            }
        }
        /**
         * Uses the same first-register FFFF rule as checkARCTestsTate.
         */
        fun checkSmartLoad(items: List<Item>) {
            checkARCTestsTate(items)
        }
        /**
         * Uses the same first-register FFFF rule as checkARCTestsTate.
         */
        fun checkPeakingShaving(items: List<Item>) {
            checkARCTestsTate(items)
        }

        private fun readErrorType(items: List<Item>, index: Int): String {
            // Type item N pairs with content item N through the shared numeric suffix.
            val temItem = items.find { it.itemTitle_zh == "故障类型$index" } ?: return "--"
            return temItem.registerValues
        }

        /**
         * 按故障类型解析故障内容1~8
         */
        fun checkErrorInfo(items: List<Item>) {
            // Example: if 故障类型3 holds "0001", it converts to 1, and 故障内容3's registerValues are
            // decoded by parseSystemError.
            for (index in 1..8) {
                val name = "故障内容$index"
                val indexOfItem = items.indexOfFirst { it.itemTitle_zh == name }
                if (indexOfItem < 0) continue

                val temItem = items[indexOfItem]

                val errorType = readErrorType(items, index)
                val errorTypeDec = HexConversionUtils.hexToDec_U16(errorType)
                val errorDesc = temItem.registerValues
                // 1 系统故障，2 逆变器告警，3 BMS故障，4 BMS告警
                temItem.setViewValue(when (errorTypeDec) {
                    1 -> parseSystemError(errorDesc)
                    2 -> parseInverterWarning(errorDesc)
                    3 -> parseBmsAlarm(errorDesc)
                    4 -> parseBmsWarning(errorDesc)
                    else -> ""
                })
            }
        }

    }
}
