/*
 * Holds no state and implements (Classification, Parameter) -> Unit, so one call can be passed
 * around as a value.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByGridVoltageUpperLimit
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * 电网电压上限
 */
internal object ParamsViewModelSpecialParsingClosure14 : (Classification, Parameter) -> Unit {
    /**
     * Calls parsingValueByGridVoltageUpperLimit with both arguments as given; nothing is returned.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByGridVoltageUpperLimit(classification, parameter)
    }
}
