/*
 * Decodes a binary flag string into an inverter's type, phase layout, MPPT tracker count and
 * generator presence. Each value comes lazily from fixed bit positions read with isBitValueTrue.
 * Titles are in Chinese or English, chosen by DeviceManager.language. toString joins the four
 * titles with commas. MPPT and Gen are inner classes that read the outer item's binary and
 * isChinese.
 */
package com.draradex.regerakit.afore1e24

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.isBitValueTrue

class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * The language is read once, on first use, so a later language change does not alter titles
     * that were already built.
     */
    internal val isChinese: Boolean by lazy { DeviceManager.language == "zh" }

    /**
     * Bits 2, 1 and 0 form a three-bit code: 000 is on-grid, 001 is low hybrid and 010 is high
     * hybrid. Any other code, such as 011, falls to OtherInverter.
     */
    val inverter: Inverter by lazy {
        val bit2 = isBitValueTrue(binary, 2)
        val bit1 = isBitValueTrue(binary, 1)
        val bit0 = isBitValueTrue(binary, 0)
        when {
            !bit2 && !bit1 && !bit0 -> Inverter.OnGridPVInverter(isChinese)
            !bit2 && !bit1 && bit0 -> Inverter.LowHybirdInverter(isChinese)
            !bit2 && bit1 && !bit0 -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.OtherInverter
        }
    }

    /**
     * Bits 5, 4 and 3 are read the same way: 000 is single-phase, 001 is split-phase and 010 is
     * three-phase. Codes 011 through 111 give OtherPhase.
     */
    val phase: Phase by lazy {
        val bit5 = isBitValueTrue(binary, 5)
        val bit4 = isBitValueTrue(binary, 4)
        val bit3 = isBitValueTrue(binary, 3)
        when {
            !bit5 && !bit4 && !bit3 -> Phase.SinglePhase(isChinese)
            !bit5 && !bit4 && bit3 -> Phase.SplitPhase(isChinese)
            !bit5 && bit4 && !bit3 -> Phase.ThreePhase(isChinese)
            else -> Phase.OtherPhase
        }
    }

    /**
     * MPPT and Gen are inner classes, so they share this item's binary and isChinese rather than
     * taking their own input.
     */
    val mppt: MPPT = MPPT()

    val gen: Gen = Gen()

    /**
     * The order is inverter, phase, MPPT, then gen. The first call triggers every lazy decode.
     */
    override fun toString(): String {
        return "${inverter.title},${phase.title},${mppt.title},${gen.title}"
    }

    sealed class Inverter {
        abstract val title: String
        data class OnGridPVInverter(val isChinese: Boolean) : Inverter() {
            override val title: String
                get() = if (isChinese) "并网机" else "On-Grid PV Inverter MPPT trackers"
        }

        data class LowHybirdInverter(val isChinese: Boolean) : Inverter() {
            override val title: String
                get() = if (isChinese) "低压储能" else "Low Hybird Inverter"
        }

        data class HighHybirdInverter(val isChinese: Boolean) : Inverter() {
            override val title: String
                get() = if (isChinese) "高压储能" else "high Hybird Inverter"
        }

        /**
         * OtherInverter is an object with a fixed "--" title, so it carries no language flag.
         */
        object OtherInverter : Inverter() {
            override val title: String
                get() = "--"
        }
    }

    sealed class Phase {
        abstract val title: String

        data class SinglePhase(val isChinese: Boolean) : Phase() {
            override val title: String
                get() = if (isChinese) "单相" else "single-phase"
        }

        data class SplitPhase(val isChinese: Boolean) : Phase() {
            override val title: String
                get() = if (isChinese) "裂相" else "split-phase"
        }

        data class ThreePhase(val isChinese: Boolean) : Phase() {
            override val title: String
                get() = if (isChinese) "三相" else "three-phase"
        }

        object OtherPhase : Phase() {
            override val title: String
                get() = "--"
        }
    }

    inner class MPPT {
        /**
         * Bits 9 to 6 form a four-bit value v, and values 0 to 5 give v+1 trackers. For example,
         * only bits 7 and 6 set (0011) gives 4. Values 6 to 15 give 0.
         */
        val num: Int by lazy {
            val bit9 = isBitValueTrue(binary, 9)
            val bit8 = isBitValueTrue(binary, 8)
            val bit7 = isBitValueTrue(binary, 7)
            val bit6 = isBitValueTrue(binary, 6)
            when {
                !bit9 && !bit8 && !bit7 && !bit6 -> 1
                !bit9 && !bit8 && !bit7 && bit6 -> 2
                !bit9 && !bit8 && bit7 && !bit6 -> 3
                !bit9 && !bit8 && bit7 && bit6 -> 4
                !bit9 && bit8 && !bit7 && !bit6 -> 5
                !bit9 && bit8 && !bit7 && bit6 -> 6
                else -> 0
            }
        }

        /**
         * An unknown code is not special-cased, so its title reads "MPPT 0" or "0路".
         */
        val title: String by lazy { if (isChinese) "${num}路" else "MPPT $num" }
    }

    inner class Gen{
        /**
         * Bit 10 alone marks whether a generator is present.
         */
        val enable: Boolean by lazy { isBitValueTrue(binary, 10) }

        val title: String by lazy { if(enable) { if(isChinese) "有发电机" else "Gen" } else { if(isChinese) "无发电机" else "No Gen" } }
    }
}
