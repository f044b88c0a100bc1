/*
 * Converts between dp or sp and pixels using the given context's display metrics. Each method
 * rounds by adding 0.5 before truncating toward zero, so 10 dp at density 2.75 becomes 27.5 + 0.5
 * = 28 px.
 */
package com.draradex.reactnative.flowdiagram

import android.content.Context

object MeasureUtils{

    fun dp2px(context:Context, dpValue:Float):Int{
        val scale=context.resources.displayMetrics.density
        return (dpValue*scale+0.5f).toInt()
    }

    fun px2dp(context:Context, pxValue:Float):Int{
        val scale=context.resources.displayMetrics.density
        return (pxValue/scale+0.5f).toInt()
    }

    fun sp2px(context:Context, spValue:Float):Int{
        val fontScale=context.resources.displayMetrics.scaledDensity
        return (spValue*fontScale+0.5f).toInt()
    }

    fun px2sp(context:Context, pxValue:Float):Int{
        val fontScale=context.resources.displayMetrics.scaledDensity
        return (pxValue/fontScale+0.5f).toInt()
    }
}
