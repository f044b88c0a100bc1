/*
 * Holds one process-wide mutable list of PowerInfo objects, starting empty.
 */
package com.draradex.local.module.kstar_1214.model

import com.draradex.local.module.kstar_1214.model.power.PowerInfo

object PowerInfoResose {
    val RESOURCE_LIST: ArrayList<PowerInfo> = ArrayList();
}
