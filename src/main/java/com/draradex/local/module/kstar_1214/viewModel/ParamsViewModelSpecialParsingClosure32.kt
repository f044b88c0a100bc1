package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByAntiMethod
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * Forwards map, Parameter and OptionRange unchanged to parsingHexByAntiMethod and returns its
 * result.
 */
internal object ParamsViewModelSpecialParsingClosure32 : ((HashMap<String, String>, Parameter, OptionRange) -> String) {
    override fun invoke(p1: HashMap<String, String>, p2: Parameter, p3: OptionRange): String {
        return parsingHexByAntiMethod(p1, p2, p3)
    }

}
