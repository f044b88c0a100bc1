/*
 * Turns a binary string of inverter feature flags into readable labels. Bits 0–2 pick the inverter
 * type, bits 3–5 the phase, bits 6–9 the MPPT count and bit 10 the generator flag. Each value is
 * decoded with isBitValueTrue the first time it is read, and each label is chosen in Chinese or
 * English from the device language. toString joins the four labels with commas.
 */
package com.draradex.regerakit.afore1e23

import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.isBitValueTrue

/**
 * @Description : 逆变器特征-逻辑
 */
class InverCharacterItem(private val binary: String) : ExtensionItem() {

    /**
     * Cached on first use, so a later change to DeviceManager.language does not change the labels
     * this item builds.
     */
    private val isChinese by lazy { DeviceManager.language == "zh" }

    /**
     * 逆变器机型
     */
    val inverter by lazy {
        val bit2 = isBitValueTrue(binary, 2)
        val bit1 = isBitValueTrue(binary, 1)
        val bit0 = isBitValueTrue(binary, 0)

        // Only three of the eight patterns of bits 2,1,0 have names. For example, 0,1,0 gives
        // HighHybirdInverter, while 0,1,1 or any pattern with bit 2 set falls through to
        // OtherInverter.
        when {
            !bit2 && !bit1 && !bit0 -> {
                Inverter.OnGridPVInverter(isChinese);
            }
            !bit2 && !bit1 && bit0 -> {
                Inverter.LowHybirdInverter(isChinese);
            }
            !bit2 && bit1 && !bit0 -> {
                Inverter.HighHybirdInverter(isChinese);
            }
            else -> {
                Inverter.OtherInverter;
            }
        }
    }


    /**
     * The named variants carry the language flag so getTitle can choose its text. OtherInverter is
     * an object with the same placeholder title in both languages.
     */
    sealed class Inverter {
        abstract fun getTitle(): String
        data class OnGridPVInverter(
            val isChinese: Boolean,
        ) : Inverter() {
            override fun getTitle() = if (isChinese) "并网机" else "On-Grid PV Inverter MPPT trackers"
        }


        data class LowHybirdInverter(
            val isChinese: Boolean,
        ) : Inverter() {
            override fun getTitle() = if (isChinese) "低压储能" else "Low Hybird Inverter"
        }

        data class HighHybirdInverter(
            val isChinese: Boolean,
        ) : Inverter() {
            override fun getTitle() = if (isChinese) "高压储能" else "high Hybird Inverter"
        }


        object OtherInverter : Inverter() {
            override fun getTitle() = "--"
        }

    }

    /**
     * 相位
     */
    val phase by lazy {
        val bit5 = isBitValueTrue(binary, 5)
        val bit4 = isBitValueTrue(binary, 4)
        val bit3 = isBitValueTrue(binary, 3)
        // Follows the same scheme as inverter. Bits 5,4,3 set to 0,0,1 give SplitPhase, and 0,1,1
        // or any pattern with bit 5 set gives OtherPhase.
        when {
            !bit5 && !bit4 && !bit3 -> {
                Phase.SinglePhase(isChinese)
            }

            !bit5 && !bit4 && bit3 -> {
                Phase.SplitPhase(isChinese)
            }

            !bit5 && bit4 && !bit3 -> {
                Phase.ThreePhase(isChinese)
            }

            else -> {
                Phase.OtherPhase
            }
        }
    }


    sealed class Phase {
        abstract fun getTitle(): String

        data class SinglePhase(
            val isChinese: Boolean,
        ) : Phase() {
            override fun getTitle() = if (isChinese) "单相" else "single-phase"
        }

        data class SplitPhase(
            val isChinese: Boolean,
        ) : Phase() {
            override fun getTitle() = if (isChinese) "裂相" else "split-phase"
        }

        data class ThreePhase(
            val isChinese: Boolean,
        ) : Phase() {
            override fun getTitle() = if (isChinese) "三相" else "three-phase"
        }

        object OtherPhase : Phase() {
            override fun getTitle() = "--"
        }

    }

    /**
     * 路数
     */
    inner class MPPT {
        /**
         * Reads bits 9..6 as a 4-bit value v and returns v+1 when v is 0 to 5. For example, only
         * bits 7 and 6 set makes v=3 and gives 4. Any v of 6 or more gives 0.
         */
        val num by lazy {
            val bit9 = isBitValueTrue(binary, 9)
            val bit8 = isBitValueTrue(binary, 8)
            val bit7 = isBitValueTrue(binary, 7)
            val bit6 = isBitValueTrue(binary, 6)
            when {
                !bit9 && !bit8 && !bit7 && !bit6 -> {
                    1
                }

                !bit9 && !bit8 && !bit7 && bit6 -> {
                    2
                }

                !bit9 && !bit8 && bit7 && !bit6 -> {
                    3
                }

                !bit9 && !bit8 && bit7 && bit6 -> {
                    4
                }

                !bit9 && bit8 && !bit7 && !bit6 -> {
                    5
                }

                !bit9 && bit8 && !bit7 && bit6 -> {
                    6
                }

                else -> {
                    0
                }
            }
        }

        /**
         * A num of 0 still shows as "MPPT 0" or "0路", not as a placeholder.
         */
        val title by lazy {
            if (isChinese) {
                "${num}路"
            } else {
                "MPPT $num"
            }
        }
    }

    /**
     * 发电机
     */
    inner class Gen {

        /**
         * Bit 10 alone decides whether a generator is reported.
         */
        val enable by lazy {
            isBitValueTrue(binary, 10)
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
     * mppt and gen are created with the item as inner instances, so they can read binary and
     * isChinese. Their fields are still decoded only on first read.
     */
    val mppt = MPPT()

    val gen = Gen()

    /**
     * Calling this forces every lazy field to be decoded.
     */
    override fun toString(): String {
        return "${inverter.getTitle()},${phase.getTitle()},${mppt.title},${gen.title}"
    }


}
