/*
 * Decodes a device characteristic bit string into four display fields: inverter type, phase type,
 * MPPT tracker count and generator presence. Each field is computed lazily from `binary` on first
 * access and then cached. `Inverter` and `Phase` are sealed types whose known variants carry the
 * language flag and build localized titles. `MPPT` and `Gen` are inner classes, so they read the
 * outer `binary` and `isChinese`. `toString` joins the four titles.
 */
package com.draradex.regerakit.afore1e21

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.isBitValueTrue

class InverCharacterItem(private val binary: String) : ExtensionItem() {
    /**
     * Evaluated once, on first use, so titles keep the language that was active at that moment
     * even if `DeviceManager.language` changes later.
     */
    private val isChinese by lazy { DeviceManager.language == "zh" }

    // Bits 2..0 encode the inverter type
    val inverter: Inverter by lazy {
        val bit2 = binary.isBitValueTrue(2)
        val bit1 = binary.isBitValueTrue(1)
        val bit0 = binary.isBitValueTrue(0)
        when {
            // Only three bit patterns are recognized. For example, bit2=0, bit1=1, bit0=0 gives
            // `HighHybirdInverter`, and any pattern with bit2 set falls through to
            // `OtherInverter`.
            !bit2 && !bit1 && !bit0 -> Inverter.OnGridPVInverter(isChinese)
            !bit2 && !bit1 && bit0 -> Inverter.LowHybirdInverter(isChinese)
            !bit2 && bit1 && !bit0 -> Inverter.HighHybirdInverter(isChinese)
            else -> Inverter.OtherInverter
        }
    }

    // Bits 5..3 encode the phase type
    val phase: Phase by lazy {
        val bit5 = binary.isBitValueTrue(5)
        val bit4 = binary.isBitValueTrue(4)
        val bit3 = binary.isBitValueTrue(3)
        when {
            // As with the inverter bits, only three patterns map to a known phase. For example,
            // bit5=0, bit4=0, bit3=1 gives `SplitPhase`, and the remaining five patterns give
            // `OtherPhase`.
            !bit5 && !bit4 && !bit3 -> Phase.SinglePhase(isChinese)
            !bit5 && !bit4 && bit3 -> Phase.SplitPhase(isChinese)
            !bit5 && bit4 && !bit3 -> Phase.ThreePhase(isChinese)
            else -> Phase.OtherPhase
        }
    }

    /**
     * Built eagerly, but its `num` and `title` are lazy, so `binary` is only read when they are
     * accessed.
     */
    val mppt: MPPT = MPPT()

    val gen: Gen = Gen()

    sealed class Inverter {
        data class OnGridPVInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override fun getTitle(): String {
                return if (isChinese) "并网机" else "On-Grid PV Inverter MPPT trackers"
            }
        }

        data class LowHybirdInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override fun getTitle(): String {
                return if (isChinese) "低压储能" else "Low Hybird Inverter"
            }
        }

        data class HighHybirdInverter(
            val isChinese: Boolean
        ) : Inverter() {
            override fun getTitle(): String {
                return if (isChinese) "高压储能" else "high Hybird Inverter"
            }
        }

        // Shared singleton fallback whose title is "--" in both languages.
        object OtherInverter : Inverter() {
            override fun getTitle(): String {
                return "--"
            }
        }

        abstract fun getTitle(): String
    }

    sealed class Phase {
        data class SinglePhase(
            val isChinese: Boolean
        ) : Phase() {
            override fun getTitle(): String {
                return if (isChinese) "单相" else "single-phase"
            }
        }

        data class SplitPhase(
            val isChinese: Boolean
        ) : Phase() {
            override fun getTitle(): String {
                return if (isChinese) "裂相" else "split-phase"
            }
        }

        data class ThreePhase(
            val isChinese: Boolean
        ) : Phase() {
            override fun getTitle(): String {
                return if (isChinese) "三相" else "three-phase"
            }
        }

        object OtherPhase : Phase() {
            override fun getTitle(): String {
                return "--"
            }
        }

        abstract fun getTitle(): String
    }

    inner class MPPT {
        // Bits 9..6 encode the number of MPPT trackers
        val num: Int by lazy {
            val bit9 = binary.isBitValueTrue(9)
            val bit8 = binary.isBitValueTrue(8)
            val bit7 = binary.isBitValueTrue(7)
            val bit6 = binary.isBitValueTrue(6)
            // For example, bit9=0, bit8=1, bit7=0, bit6=1 gives 6. The count is the 4-bit value
            // plus one, up to 6. Patterns at 6 or above, and any pattern with bit9 set, yield 0.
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

        val title: String by lazy {
            // When no listed pattern matched, `num` is 0, so the title reads "MPPT 0" or its
            // Chinese equivalent rather than "--".
            if (isChinese) "${num}路" else "MPPT $num"
        }
    }

    inner class Gen {
        // Bit 10 tells whether a generator is present
        val enable: Boolean by lazy {
            binary.isBitValueTrue(10)
        }

        val title: String by lazy {
            if (enable) {
                if (isChinese) "有发电机" else "Gen"
            } else {
                if (isChinese) "无发电机" else "No Gen"
            }
        }
    }

    override fun toString(): String {
        // The fields are joined with commas in the order inverter, phase, MPPT, generator, which
        // forces every lazy value to be computed.
        return "${inverter.getTitle()},${phase.getTitle()},${mppt.title},${gen.title}"
    }
}
