/*
 * Defines two route path constants, each a slash-separated string naming a screen.
 */
package com.draradex.local.control.lib_common

const val AFORE_1E20 = "/igen/local/afore_1e20"


const val MEGAREVO_840B = "/local/megarevo_840b/view/MainActivity"
