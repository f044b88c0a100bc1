/*
 * Holds one power model's decimal and hex codes, its rated and maximum output power, and two Group
 * lists, effectPV and effectString.
 */
package com.draradex.local.module.kstar_1214.model.power

import com.draradex.local.module.kstar_1214.model.Group

data class PowerInfo(
    val decCode: Int,
    val hexCode: String,
    val model: String,
    val ratedPower: Double,//额定功率
    val maxPower: Double,//最大输出功率
    val effectPV: ArrayList<Group>,
    val effectString: ArrayList<Group>,
)
