/*
 * Decodes a bit-field string into a device description: inverter type, phase type, MPPT tracker
 * count and whether a generator is present. Each field is read lazily from the string, so nothing
 * is decoded until it is first used. The nested MPPT and Gen objects read the same string and
 * language flag as the outer class. toString reads all four titles, which decodes every field.
 * Titles are in Chinese when the device language is "zh" and in English otherwise.
 */
package com.draradex.regerakit.afore1e20

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.isBitValueTrue

class InverCharacterItem(
    private val binary: String
) : ExtensionItem() {

    /**
     * Lazy, so the language is read once per instance; a later language change does not update
     * titles this item has already built.
     */
    private val isChinese by lazy {
        DeviceManager.language == "zh"
    }

    // Bits 0-2: inverter type
    val inverter by lazy {
        val bit2 = binary.isBitValueTrue(2)
        val bit1 = binary.isBitValueTrue(1)
        val bit0 = binary.isBitValueTrue(0)
        // Only three of the eight patterns name a known type. For example, bit1 alone set gives
        // HighHybirdInverter, and any pattern with bit2 set falls to OtherInverter.
        when {
            !bit2 && !bit1 && !bit0
            -> Inverter.OnGridPVInverter(isChinese)
            !bit2 && !bit1 && bit0 -> Inverter.LowHybirdInverter(isChinese)
            !bit2 && bit1 && !bit0 -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.OtherInverter
        }
    }

    // Bits 3-5: phase type
    val phase by lazy {
        val bit5 = binary.isBitValueTrue(5)
        val bit4 = binary.isBitValueTrue(4)
        val bit3 = binary.isBitValueTrue(3)
        when {
            !bit5 && !bit4 && !bit3 -> Phase.SinglePhase(isChinese)
            !bit5 && !bit4 && bit3 -> Phase.SplitPhase(isChinese)
            !bit5 && bit4 && !bit3 -> Phase.ThreePhase(isChinese)
            else -> Phase.OtherPhase
        }
    }

    /**
     * These are created eagerly with the item, but their fields stay lazy and read the outer
     * binary and isChinese.
     */
    val mppt = MPPT()

    val gen = Gen()

    inner class MPPT {

        // Bits 6-9: number of MPPT trackers
        val num by lazy {
            val bit9 = binary.isBitValueTrue(9)
            val bit8 = binary.isBitValueTrue(8)
            val bit7 = binary.isBitValueTrue(7)
            val bit6 = binary.isBitValueTrue(6)
            // The count is the 4-bit pattern's value plus one. For example, bits 9..6 = 0011
            // (value 3) gives 4, and values 6 and above give 0.
            when {
                !bit9 && !bit8 && !bit7 && !bit6
                -> 1
                !bit9 && !bit8 && !bit7 && bit6 -> 2
                !bit9 && !bit8 && bit7 && !bit6 -> 3
                !bit9 && !bit8 && bit7 && bit6 -> 4
                !bit9 && bit8 && !bit7 && !bit6 -> 5
                !bit9 && bit8 && !bit7 && bit6 -> 6
                else -> 0
            }
        }

        val title by lazy {
            // An unmatched pattern gives num 0, so the English title is "MPPT 0".
            if (isChinese) "${num}路" else "MPPT $num"
        }

    }

    inner class Gen {

        // Bit 10: generator present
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

    /**
     * With only bit0 and bit6 set in English, this gives "Low Hybird Inverter,single-phase,MPPT
     * 2,No Gen".
     */
    override fun toString(): String {
        return "${inverter.title},${phase.title},${mppt.title},${gen.title}"
    }

    /**
     * The data subclasses compare equal when their isChinese matches. OtherInverter shows "--" in
     * both languages.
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

}
