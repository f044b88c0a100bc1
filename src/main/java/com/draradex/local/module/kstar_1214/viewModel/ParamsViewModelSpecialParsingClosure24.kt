/*
 * Singleton function object taking a Classification and a Parameter and forwarding both, unchanged
 * and in order, to parsingValueByQUCurvVloEnd.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByQUCurvVloEnd
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

internal object ParamsViewModelSpecialParsingClosure24 : ((Classification, Parameter) -> Unit) {
    override fun invoke(p1: Classification, p2: Parameter) {
        parsingValueByQUCurvVloEnd(p1, p2)
    }
}
