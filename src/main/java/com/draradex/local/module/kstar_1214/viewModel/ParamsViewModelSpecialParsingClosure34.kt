package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByEnableDisable
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * Takes an OptionRange third argument; passes all three straight to parsingHexByEnableDisable and
 * returns its result unchanged.
 */
internal object ParamsViewModelSpecialParsingClosure34 :
    ((HashMap<String, String>, Parameter, OptionRange) -> String) {
    override fun invoke(p1: HashMap<String, String>, p2: Parameter, p3: OptionRange): String {
        return parsingHexByEnableDisable(p1, p2, p3)
    }

}
