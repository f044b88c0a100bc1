/*
 * Holds one process-wide mutable list of InverterInfo objects, starting empty.
 */
package com.draradex.local.module.kstar_1214.model

import com.draradex.local.module.kstar_1214.model.inverter.InverterInfo

object InverterInfoResose {
    val RESOURCE_LIST: ArrayList<InverterInfo> = ArrayList();
}
