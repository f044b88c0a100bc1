/*
 * Singleton usable as a (Classification, Parameter) -> Unit value; each call forwards both
 * arguments unchanged to parsingValueByMeterType, with no checks of its own.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByMeterType
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

internal object ParamsViewModelSpecialParsingClosure29 : ((Classification, Parameter) -> Unit) {
    override fun invoke(p1: Classification, p2: Parameter) {
        parsingValueByMeterType(p1, p2)
    }
}
