package com.draradex.reactnative.flowdiagram

import android.graphics.Bitmap
import com.draradex.solar.flowdiagram.FlowDiagram
import com.draradex.solar.flowdiagram.FlowLegend

/**
 * The state icon is enabled before it is assigned, and the redraw comes last so it sees both
 * values.
 */
internal class FlowDiagramViewManagerLoadStateIconClosure1x1(private val legend: FlowLegend,private val flowDiagram: FlowDiagram) : (Bitmap) -> Unit{
    override fun invoke(resBitmap: Bitmap) {
        legend.isStateIconEnable=true
        legend.stateIcon=resBitmap
        flowDiagram.notifyDataSetChanged()
    }
}
