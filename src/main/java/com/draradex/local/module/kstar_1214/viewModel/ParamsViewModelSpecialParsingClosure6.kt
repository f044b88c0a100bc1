/*
 * Singleton function object that delegates each call to parsingValueByPresetPowerfactor, passing
 * its Classification and Parameter unchanged and adding no logic of its own.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByPresetPowerfactor
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

internal object ParamsViewModelSpecialParsingClosure6 : ((Classification, Parameter) -> Unit) {
    override fun invoke(p1: Classification, p2: Parameter) {
        parsingValueByPresetPowerfactor(p1, p2)
    }
}
