/*
 * Singleton function object whose invoke hands its Classification and Parameter, in that order, to
 * parsingValueBySelfCheckCongif and returns nothing of its own.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueBySelfCheckCongif
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

internal object ParamsViewModelSpecialParsingClosure27 : ((Classification, Parameter) -> Unit) {
    override fun invoke(p1: Classification, p2: Parameter) {
        parsingValueBySelfCheckCongif(p1, p2)
    }
}
