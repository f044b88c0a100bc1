/*
 * Singleton three-argument function object that passes the map, Parameter and string straight to
 * parsingHexByQUConfig and returns its String result, like Closure25.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByQUConfig
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

internal object ParamsViewModelSpecialParsingClosure26 : ((HashMap<String, String>, Parameter, String) -> String) {
    override fun invoke(p1: HashMap<String, String>, p2: Parameter, p3: String): String {
        return parsingHexByQUConfig(p1, p2, p3)
    }
}
