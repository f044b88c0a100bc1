/*
 * Stateless singleton implementing (Classification, Parameter) -> Unit, letting this single call
 * travel as a function value.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByPowerOnVoltageSettings
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * 并网重连电压设置
 */
internal object ParamsViewModelSpecialParsingClosure12 : (Classification, Parameter) -> Unit {
    /**
     * Delegates to parsingValueByPowerOnVoltageSettings with the same two arguments; any effect
     * comes from that call alone.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByPowerOnVoltageSettings(classification, parameter)
    }
}
