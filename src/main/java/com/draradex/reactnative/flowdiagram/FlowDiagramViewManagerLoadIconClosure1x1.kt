package com.draradex.reactnative.flowdiagram

import android.graphics.Bitmap
import com.draradex.solar.flowdiagram.FlowDiagram
import com.draradex.solar.flowdiagram.FlowLegend

/**
 * Loaded-bitmap callback that sets a legend's icon and then redraws the whole diagram.
 */
internal class FlowDiagramViewManagerLoadIconClosure1x1(private val legend: FlowLegend,private val flowDiagram: FlowDiagram) : (Bitmap) -> Unit{
    override fun invoke(resBitmap: Bitmap) {
        legend.iconBitmap=resBitmap
        flowDiagram.notifyDataSetChanged()
    }
}
