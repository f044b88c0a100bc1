/*
 * Applies display rules to a list of real-time Item rows through static companion functions that
 * change the items in place. Two hide functions find items by their Chinese title and set isHidden
 * from the item's raw register text. Three calc functions overwrite the shown value of a total
 * item with a sum plus its unit. PV totals are read back from other items' shown values, while
 * generated and consumed power are read straight from a reply array placed by a start address and
 * a register count. Each sum turns its own invalid value into 0 through calcRealValue, and each
 * function returns quietly when its target item is missing.
 */
package com.draradex.localmode.daqin_b50d.model

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import java.util.Locale

class RealTimeModelChecker {
    companion object {
        /**
         * 自动隐藏/显示PV输入信息
         * - 每路PV的“功率”原始值等于FFFF时隐藏该项，不等于FFFF时显示该项
         */
        fun hidePVInfo(items: List<Item>) {
            val showItemTitle_zhs = listOf<String>(
                "PV1功率", "PV2功率",
                "PV3功率", "PV4功率"
            );
            for (title_zh in showItemTitle_zhs) {
                // find returns only the first item with each title, and a title with no matching
                // item is skipped. The raw text is upper-cased before parsing, so lower-case hex
                // digits give the same result.
                items.find { item -> item.itemTitle_zh == title_zh }
                    ?.let { item -> //"PV1功率"等
                        item.isHidden = (HexConversionUtils.hexToDec_U16(item.realRegisterValues?.uppercase(Locale.getDefault())) == 0xFFFF);
                    }
            }
        }

        /**
         * 自动隐藏/显示并网/有载信息
         * - [R/S/T]相逆变输出功率原始值等于7FFF时隐藏该项，不等于7FFF时显示该项
         * - [R/S/T]相备用输出功率原始值等于7FFF时隐藏该项，不等于7FFF时显示该项
         */
        fun hideGridInfo(items: List<Item>) {
            val showItemTitle_zhs = listOf<String>(
                //逆变侧
                "R相逆变输出功率", "S相逆变输出功率", "T相逆变输出功率",
                //备用侧
                "R相备用输出功率", "S相备用输出功率", "T相备用输出功率"
            );
            for (title_zh in showItemTitle_zhs) {
                // Here the raw text is parsed as signed 32-bit, so only a value that parses to
                // exactly 0x7FFF hides the item. The same rule applies to all six titles.
                items.find { item -> item.itemTitle_zh == title_zh }
                    ?.let { item -> //"R相逆变输出功率"等
                        item.isHidden =
                            (HexConversionUtils.hexToDec_S32(item.realRegisterValues?.uppercase(Locale.getDefault())) == 0x7FFF);
                    }
            }
        }

        /**
         * 自动计算PV总功率
         * - PV总功率 = PV1功率 + PV2功率 + PV3功率 + PV4功率
         * - 每路PV功率如果显示FFFF，则值不累计
         */
        private fun calcPVTotalPower_readPVPower(items: List<Item>, title_zh: String): Int {
            // A missing channel adds 0 and changes nothing.
            val item = items.find { item -> item.itemTitle_zh == title_zh } ?: return 0;
            // The shown value ends with the unit, which is cut off before the number is read.
            val view_value = item.getViewValue().removeSuffix("${item.unit}").toIntOrNull() ?: 0
            // If the text left after removing the unit does not parse as an integer, such as an
            // empty value, it gives 0. A shown 65535 also gives 0, so it adds nothing to the sum.
            val dec_value =
                calcRealValue(view_value, 0xFFFF);//解决4位全是F的特殊值
            // Tested before calcRealValue turns 0xFFFF into 0, so FFFF keeps the channel hidden as
            // hidePVInfo set it.
            item.isHidden = (view_value == 0xFFFF);
            return dec_value;
        }

        /**
         * Runs the reader for PV1 to PV4 and writes the sum into the PV总功率 item. Each reader also
         * sets isHidden on its channel, so running this after hidePVInfo replaces that result with
         * the shown-value test. For example, shown values 1200W, 800W and 65535W with no PV4 item
         * give 1200 + 800 + 0 + 0 = 2000, written as 2000W.
         */
        fun calcPVTotalPower(items: List<Item>) {
            val pvTotalPowerTitle_zh: String = "PV总功率";
            val index = items.indexOfFirst { item -> item.itemTitle_zh == pvTotalPowerTitle_zh };
            if (index < 0) {
                return;
            }
            val item = items[index];
            val pv_total = 0 +
                    calcPVTotalPower_readPVPower(items, "PV1功率") +
                    calcPVTotalPower_readPVPower(items, "PV2功率") +
                    calcPVTotalPower_readPVPower(items, "PV3功率") +
                    calcPVTotalPower_readPVPower(items, "PV4功率");
            // A null unit leaves the bare number.
            item.setViewValue("${pv_total}${item.unit ?: ""}");
        }

        /*****************************发电功率计算 DOC_START**************************/
        /**
         *  从查询结果中读取指定地址的功率值
         *  - 地址不在结果范围内或值为FFFF时按0计
         */
        private fun calcGeneratedPower_readPVPower_4(
            realStartAddress: String,
            realAddressSize: String,
            realReplyValues: Array<String>?,
            address: Int
        ): Int {
            // The reply covers the half-open address range from start to start + size. Both
            // numbers are read from hex text as unsigned 16-bit.
            val start = HexConversionUtils.hexToDec_U16(realStartAddress);
            val end = start + HexConversionUtils.hexToDec_U16(realAddressSize);
            // Example: start 0064 (100) and size 000A (10) give end 110. Address 105 then maps to
            // index 5, while address 110 is out of range and yields 0.
            if (start <= address && address <= end - 1) {
                val index = address - start
                // The index check also covers a reply array shorter than the declared size.
                if (realReplyValues != null && realReplyValues.isNotEmpty() && index in realReplyValues.indices) {
                    val hex_realValue = realReplyValues[index];
                    val dec_value = HexConversionUtils.hexToDec_U16(hex_realValue);
                    // A register reading 0xFFFF adds 0.
                    return calcRealValue(dec_value, 0xFFFF);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * 逆变器发电功率 = 地址105、108、111、114的功率总和
         */
        fun calcGeneratedPower(
            items: List<Item>,
            realStartAddress: String,
            realAddressSize: String,
            realReplyValues: Array<String>?
        ) {
            val powerTitle_zh: String = "发电功率";
            // Does nothing when there is no 发电功率 item. Otherwise each of the four addresses 105,
            // 108, 111 and 114 is read on its own, so any address outside this reply adds 0 and
            // the rest still sum.
            val index = items.indexOfFirst { item -> item.itemTitle_zh == powerTitle_zh };
            if (index < 0) {
                return;
            }
            val item = items[index];
            // 计算各个值并进行总和计算
            val pv_total = 0 +
                    calcGeneratedPower_readPVPower_4(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        63 + 42
                    ) +
                    calcGeneratedPower_readPVPower_4(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        63 + 45
                    ) +
                    calcGeneratedPower_readPVPower_4(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        63 + 48
                    ) +
                    calcGeneratedPower_readPVPower_4(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        63 + 51
                    );
            // 设置计算后的值
            item.setViewValue("${pv_total}${item.unit ?: ""}");
        }

        /*****************************发电功率计算 DOC_END**************************/
        /*****************************用电功率计算 DOC_START************************/
        /**
         * 计算逆变器用电功率的各个部分的值
         * - 从查询结果中读取地址范围内的两个寄存器，拼接后按S32解析
         * - 任一寄存器不在结果范围内或值为07FFFFFF时按0计
         */
        private fun calcConsumedPower_readPower(
            realStartAddress: String,
            realAddressSize: String,
            realReplyValues: Array<String>?,
            range: IntRange
        ): Int {
            val start = HexConversionUtils.hexToDec_U16(realStartAddress);
            val end = start + HexConversionUtils.hexToDec_U16(realAddressSize);
            val hex_realValue = ArrayList<String>();
            // An address is kept only if it falls inside the reply, and kept registers stay in
            // range order.
            for (address in range) {
                if (start <= address && address <= end - 1) {
                    val index = address - start
                    if (realReplyValues != null && realReplyValues.isNotEmpty() && index >= 0 && index < realReplyValues.size) {
                        hex_realValue.add(realReplyValues[index]);
                    }
                }
            }
            // A partial pair counts as 0 rather than parsing a single register, so both halves
            // must be inside the same reply.
            if (hex_realValue.size != range.count()) {
                return 0;
            }
            // The registers are joined in address order, lower address first. For example, 0001 at
            // 157 and 86A0 at 158 give 000186A0, which is 100000 as a hex number.
            val hex_value = hex_realValue.joinToString("");
            val dec_value = HexConversionUtils.hexToDec_S32(hex_value);
            // The value 0x07FFFFFF adds 0.
            return calcRealValue(dec_value, 0x07FFFFFF);
        }

        /**
         * 逆变器用电功率 = (157+158) + (159+160) + (161+162) 三段功率之和
         */
        fun calcConsumedPower(
            items: List<Item>,
            realStartAddress: String,
            realAddressSize: String,
            realReplyValues: Array<String>?
        ) {
            val powerTitle_zh: String = "用电功率";
            // Does nothing without a 用电功率 item. The three register pairs are summed independently,
            // so a missing pair adds 0 but the others still count.
            val index = items.indexOfFirst { item -> item.itemTitle_zh == powerTitle_zh };
            if (index < 0) {
                return;
            }
            val item = items[index];
            // 计算各个值并进行总和计算
            val pv_total = 0 +
                    calcConsumedPower_readPower(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        IntRange(157, 158)
                    ) +
                    calcConsumedPower_readPower(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        IntRange(159, 160)
                    ) +
                    calcConsumedPower_readPower(
                        realStartAddress,
                        realAddressSize,
                        realReplyValues,
                        IntRange(161, 162)
                    );
            // 设置计算后的值
            item.setViewValue("${pv_total}${item.unit ?: ""}");
        }

        /*****************************用电功率计算 DOC_END**************************/

        /**
         * 动态计算实时值
         * - 值等于无效值时返回0，否则返回原值
         */
        private fun calcRealValue(value: Int, ignoreValue: Int): Int {
            // Shared by every sum. Only an exact match with ignoreValue becomes 0, and all other
            // values pass through unchanged, including negatives from the S32 parse.
            return if (value == ignoreValue) 0 else value;
        }

    }

}
