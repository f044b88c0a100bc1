/*
 * Singleton function object that exposes the power-factor parsing function as a three-argument
 * callback returning a string.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByPresetPowerfactor
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

internal object ParamsViewModelSpecialParsingClosure7 :
  (HashMap<String, String>, Parameter, String) -> String {

  override fun invoke(portPWRField: HashMap<String, String>, parameter: Parameter, result: String): String {
    // Delegates unchanged, so the returned string is exactly what the delegate returns.
    return parsingHexByPresetPowerfactor(portPWRField, parameter, result)
  }
}
