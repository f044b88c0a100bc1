package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByQUConfig
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * Forwards unchanged to parsingHexByQUConfig and returns its result, without checking the map or
 * string.
 */
internal object ParamsViewModelSpecialParsingClosure25 : ((HashMap<String, String>, Parameter, String) -> String) {
    override fun invoke(p1: HashMap<String, String>, p2: Parameter, p3: String): String {
        return parsingHexByQUConfig(p1, p2, p3)
    }
}
