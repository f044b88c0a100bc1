/*
 * Maps numeric device model codes to model name strings through a single read-only map.
 */
package com.draradex.localmode.aotai.constant

class DeviceModelConstants {
    companion object {
        /**
         * Codes 180xx give KS48 names and 181xx give KSH names, with suffixes 01 to 09 in rising
         * order of rating. Codes 190xx and 191xx give the 3P variants, with suffixes 01 to 10. For
         * example, 18105 gives "AEP-6KSH". A code not in the map, such as 18010, yields null from
         * DeviceMap[code].
         */
        val DeviceMap = mapOf<Int, String>(
            18001 to "AEP-3KS48",
            18002 to "AEP-3.6KS48",
            18003 to "AEP-4.2KS48",
            18004 to "AEP-5KS48",
            18005 to "AEP-6KS48",
            18006 to "AEP-7KS48",
            18007 to "AEP-8KS48",
            18008 to "AEP-9KS48",
            18009 to "AEP-10KS48",
            18101 to "AEP-3KSH",
            18102 to "AEP-3.6KSH",
            18103 to "AEP-4.2KSH",
            18104 to "AEP-5KSH",
            18105 to "AEP-6KSH",
            18106 to "AEP-7KSH",
            18107 to "AEP-8KSH",
            18108 to "AEP-9KSH",
            18109 to "AEP-10KSH",
            19001 to "AEP-3P5KS48",
            19002 to "AEP-3P6KS48",
            19003 to "AEP-3P7KS48",
            19004 to "AEP-3P8KS48",
            19005 to "AEP-3P9KS48",
            19006 to "AEP-3P10KS48",
            19007 to "AEP-3P11KS48",
            19008 to "AEP-3P12KS48",
            19009 to "AEP-3P15KS48",
            19010 to "AEP-3P20KS48",
            19101 to "AEP-3P5KSH",
            19102 to "AEP-3P6KSH",
            19103 to "AEP-3P7KSH",
            19104 to "AEP-3P8KSH",
            19105 to "AEP-3P9KSH",
            19106 to "AEP-3P10KSH",
            19107 to "AEP-3P11KSH",
            19108 to "AEP-3P12KSH",
            19109 to "AEP-3P15KSH",
            19110 to "AEP-3P20KSH",
        )
    }
}
