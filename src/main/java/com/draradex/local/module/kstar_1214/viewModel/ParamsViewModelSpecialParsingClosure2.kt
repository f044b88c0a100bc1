/*
 * Singleton of type (HashMap<String, String>, Parameter, Date) -> String that wraps one call and
 * keeps no state.
 */
package com.draradex.local.module.kstar_1214.viewModel

import com.draradex.local.module.kstar_1214.parsingHexByClockConfig
import com.draradex.solar.baselib.entity.item.Parameter
import java.util.Date
import java.util.HashMap

/**
 * 时钟配置
 */
internal object ParamsViewModelSpecialParsingClosure2 : (HashMap<String, String>, Parameter, Date) -> String {
    /**
     * Returns the String from parsingHexByClockConfig for the same map, parameter and Date,
     * unchanged.
     */
    override fun invoke(values: HashMap<String, String>, parameter: Parameter, time: Date): String {
        return parsingHexByClockConfig(values, parameter, time)
    }
}
