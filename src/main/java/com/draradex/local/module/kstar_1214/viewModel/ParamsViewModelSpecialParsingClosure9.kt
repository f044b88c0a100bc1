/*
 * Singleton function object that wraps the reactive-power parsing function as a two-argument
 * callback taking a Classification and a Parameter.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueByPresetReactivePower
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 *
 * 无功功率设置
 */


internal object ParamsViewModelSpecialParsingClosure9 : (Classification, Parameter) ->Unit {
  override fun invoke(parentParameter: Classification, keyParameter: Parameter) {
    // Forwards both arguments in their given order and returns nothing, so any effect comes from
    // the delegate.
    parsingValueByPresetReactivePower(parentParameter, keyParameter)
  }

}
