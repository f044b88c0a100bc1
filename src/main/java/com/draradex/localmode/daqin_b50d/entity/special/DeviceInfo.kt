/*
 * Groups three register-backed items. SN and DeviceType decode the register hex as text with
 * HexConversionUtil.hexToText, while Version formats five raw register values into a version
 * string.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmodelibraryble.util.HexConversionUtil
import java.io.Serializable

class DeviceInfo {

    class SN  : Item() , Serializable {

        override fun parsingNormalValues() {
            viewValues.add(HexConversionUtil.hexToText(realRegisterValues))
        }
    }

    class DeviceType  : Item() , Serializable {
        override fun parsingNormalValues() {
            viewValues.add(HexConversionUtil.hexToText(realRegisterValues))
        }
    }

    class Version : Item() , Serializable {

        override fun parsingNormalValues() {
            // Needs at least five registers, whose values are used as stored, without decoding.
            // For example, 1, 2, 3, 4, 5 gives "1.2.3-4.5".
            viewValues.add("${registers[0].value}.${registers[1].value}.${registers[2].value}-${registers[3].value}.${registers[4].value}")
        }
    }
}
