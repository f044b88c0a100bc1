/*
 * Decodes a string of characteristic flags into four readable parts: inverter type, phase type,
 * MPPT tracker count and generator presence. Each part tests fixed bit positions through
 * isBitValueTrue and maps the combination to a label. Labels are in Chinese when
 * DeviceManager.language is "zh" and in English otherwise. All values are lazy, so nothing is
 * decoded until first read, and toString joins the four titles with commas.
 */
package com.draradex.regerakit.afore1e22

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.isBitValueTrue

class InverCharacterItem(
    private val binary: String
) : ExtensionItem() {

    /**
     * Evaluated once per item on first use, so labels built after that keep the language seen at
     * that moment.
     */
    private val isChinese by lazy {
        DeviceManager.language == "zh"
    }

    // Bits 0-2 encode the inverter type
    val inverter: Inverter by lazy {
        val bit2 = binary.isBitValueTrue(2)
        val bit1 = binary.isBitValueTrue(1)
        val bit0 = binary.isBitValueTrue(0)
        when {
            !bit2 && !bit1 && !bit0 -> Inverter.OnGridPVInverter(isChinese)
            bit2.not() && bit1.not() && bit0 -> Inverter.LowHybirdInverter(isChinese)
            bit2.not() && bit1 && bit0.not() -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.OtherInverter
        }
    }

    // Bits 3-5 encode the phase type
    val phase: Phase by lazy {
        val bit5 = binary.isBitValueTrue(5)
        val bit4 = binary.isBitValueTrue(4)
        val bit3 = binary.isBitValueTrue(3)
        when {
            bit5.not() && bit4.not() && bit3.not() -> Phase.SinglePhase(isChinese)
            bit5.not() && bit4.not() && bit3 -> Phase.SplitPhase(isChinese)
            bit5.not() && bit4 && bit3.not() -> Phase.ThreePhase(isChinese)
            else -> Phase.OtherPhase
        }
    }

    /**
     * MPPT and Gen are inner classes, so they read this item's binary and isChinese directly.
     */
    val mppt = MPPT()

    val gen = Gen()

    override fun toString(): String {
        // With bits 0-10 all clear and English labels, this yields "On-Grid PV Inverter MPPT
        // trackers,single-phase,MPPT 1,No Gen".
        return "${inverter.title},${phase.title},${mppt.title},${gen.title}"
    }

    /**
     * Known types carry isChinese, so data-class equality also compares language. OtherInverter is
     * a single instance whose "--" title ignores language.
     */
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
        // Bits 6-9 encode the number of MPPT trackers
        val num: Int by lazy {
            val bit9 = binary.isBitValueTrue(9)
            val bit8 = binary.isBitValueTrue(8)
            val bit7 = binary.isBitValueTrue(7)
            val bit6 = binary.isBitValueTrue(6)
            when {
                bit9.not() && bit8.not() && bit7.not() && bit6.not() -> 1
                bit9.not() && bit8.not() && bit7.not() && bit6 -> 2
                bit9.not() && bit8.not() && bit7 && bit6.not() -> 3
                bit9.not() && bit8.not() && bit7 && bit6 -> 4
                bit9.not() && bit8 && bit7.not() && bit6.not() -> 5
                bit9.not() && bit8 && bit7.not() && bit6 -> 6
                else -> 0
            }
        }

        val title by lazy {
            if (isChinese) "${num}路" else "MPPT $num"
        }
    }

    inner class Gen {
        /**
         * Bit 10 alone decides; set selects the "Gen" label and clear selects "No Gen".
         */
        val enable by lazy {
            binary.isBitValueTrue(10)
        }

        val title by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            } else {
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }
}
