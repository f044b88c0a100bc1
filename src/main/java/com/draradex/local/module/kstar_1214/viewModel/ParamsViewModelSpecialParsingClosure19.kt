/*
 * Stateless (Classification, Parameter) -> Unit object wrapping a single call so it can travel as
 * a function value.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByQUCurvVhiStart
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * QU曲线电压Vhi-start
 */
internal object ParamsViewModelSpecialParsingClosure19 : (Classification, Parameter) -> Unit {
    /**
     * Forwards both arguments unchanged to parsingValueByQUCurvVhiStart and returns Unit.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByQUCurvVhiStart(classification, parameter)
    }
}
