package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.util.parsingValues

/**
 * Function reference to [parsingValues], passed around as a (Classification, Parameter) -> Unit value.
 */
internal object ParameterParsingValuesFunClosure : (Classification, Parameter) -> Unit {
    /**
     * Being a singleton object, every use shares one instance, so it can be passed or compared
     * without allocating a lambda.
     */
    override fun invoke(classification: Classification, parameter: Parameter) {
        parsingValues(classification, parameter)
    }
}
