package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexBySelfCheckCongif
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * Takes an OptionRange rather than a String as third argument; passes all three straight to
 * parsingHexBySelfCheckCongif and returns its result.
 */
internal object ParamsViewModelSpecialParsingClosure28 :
    ((HashMap<String, String>, Parameter, OptionRange) -> String) {
    override fun invoke(p1: HashMap<String, String>, p2: Parameter, p3: OptionRange): String {
        return parsingHexBySelfCheckCongif(p1, p2, p3)
    }
}
