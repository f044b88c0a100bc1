/*
 * Stateless singleton of type (Classification, Parameter) -> Unit that wraps one call for use as a
 * function value.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByGridFrequencyLowerLimit
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * 电网频率下限
 */
internal object ParamsViewModelSpecialParsingClosure15 : (Classification, Parameter) -> Unit {
    /**
     * Forwards its two arguments unchanged to parsingValueByGridFrequencyLowerLimit and returns
     * Unit.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByGridFrequencyLowerLimit(classification, parameter)
    }
}
