/*
 * Shows the battery warning text that parseBmsWarning builds from the register values.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.constant.parseBmsWarning
import com.draradex.localmode.daqin_b50d.entity.Item
import java.io.Serializable

/**
 * @des:电池告警
 */
class BatteryWaring : Item(),
    Serializable {

    override fun parsingNormalValues() {
        val content = parseBmsWarning(registerValues)
        // An empty result is shown as "--" rather than as a blank field.
        viewValues.add(if (content == "") "--" else content)
    }

}
