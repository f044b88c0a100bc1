package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByARMError
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * Adapts parsingValueByARMError to a two-argument function object so it can be stored and passed
 * wherever a Function2 of classification and parameter is expected.
 */
internal object RealTimeViewModelSpecialParsingClosure7 : Function2<Classification, Parameter, Unit> {

    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByARMError(classification, parameter)
    }
}
