/*
 * Singleton of type (HashMap<String, String>, Parameter, String) -> String that keeps no state and
 * wraps one call.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByQUConfig
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * QU曲线配置
 */
internal object ParamsViewModelSpecialParsingClosure23 : (HashMap<String, String>, Parameter, String) -> String {
    /**
     * Returns, unchanged, the String that parsingHexByQUConfig produces for these three arguments.
     */
    override fun invoke(values: HashMap<String, String>, parameter: Parameter, value: String): String {
        return parsingHexByQUConfig(values, parameter, value)
    }
}
