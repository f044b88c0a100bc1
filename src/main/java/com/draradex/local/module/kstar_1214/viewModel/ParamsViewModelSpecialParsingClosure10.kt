/*
 * Singleton function object of type (Classification, Parameter) -> Unit, usable wherever such a
 * function value is expected.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByReactiveControlMode
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 * 无功控制模式
 */
internal object ParamsViewModelSpecialParsingClosure10 : (Classification, Parameter) -> Unit {
    /**
     * Forwards both arguments unchanged to parsingValueByReactiveControlMode; nothing is returned.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValueByReactiveControlMode(classification, parameter)
    }
}
