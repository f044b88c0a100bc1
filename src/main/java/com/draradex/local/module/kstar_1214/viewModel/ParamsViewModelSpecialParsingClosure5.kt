/*
 * Singleton that wraps parsingValueByGridStandard as a function value, passing each Classification
 * and Parameter pair through unchanged and holding no state.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByGridStandard
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

internal object ParamsViewModelSpecialParsingClosure5 : ((Classification, Parameter) -> Unit) {
    override fun invoke(p1: Classification, p2: Parameter) {
        parsingValueByGridStandard(p1, p2)
    }
}
