/*
 * Stateless singleton of type (Classification, Parameter) -> Unit, so this one step can be stored
 * or passed as a function value.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByOverfrequencyDeratingThreshold
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * 过频降功率点
 */
internal object ParamsViewModelSpecialParsingClosure11 : (Classification, Parameter) -> Unit {
    /**
     * Hands both arguments, unchanged, to parsingValueByOverfrequencyDeratingThreshold and returns
     * Unit.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByOverfrequencyDeratingThreshold(classification, parameter)
    }
}
