/*
 * Singleton function object that wraps the active-power parsing function as a two-argument
 * callback taking a Classification and a Parameter.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingValueBySetTheActivePower
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

/**
 *
 * 有功功率设置
 */
internal object ParamsViewModelSpecialParsingClosure8 : (Classification, Parameter) ->Unit{
  override fun invoke(parentParameter: Classification, keyParameter: Parameter) {
    // Returns nothing, so any effect comes from the delegate itself.
    parsingValueBySetTheActivePower(parentParameter, keyParameter)
  }
}
