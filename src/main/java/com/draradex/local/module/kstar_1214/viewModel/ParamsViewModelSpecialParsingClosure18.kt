/*
 * Singleton function of type (HashMap<String, String>, Parameter, String) -> String wrapping one
 * call, with no state.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByQUConfig
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.HashMap

/**
 * QU曲线配置
 */
internal object ParamsViewModelSpecialParsingClosure18 : (HashMap<String, String>, Parameter, String) -> String {
    /**
     * Returns exactly the String that parsingHexByQUConfig gives for the same three arguments.
     */
    override fun invoke(values: HashMap<String, String>, parameter: Parameter, value: String): String {
        return parsingHexByQUConfig(values, parameter, value)
    }
}
