/*
 * Shared mutable device settings: English, debug off, unknown communication mode at start.
 */
package com.draradex.solar.baselib.entity

import com.draradex.solar.baselib.constant.CommunicationMode

object Device {



    var debugEnable = false

    var language = "en"
    var communicationMode = CommunicationMode.UNKNOWN
    var sn = ""
    var paramsPassword = ""

}
