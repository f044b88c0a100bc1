/*
 * Carries a flag telling whether loading is now on or off.
 */
package com.draradex.solar.baselib.entity

data class LoadingEvent(val loading: Boolean)
