package com.draradex.reactnative.flowdiagram

import android.graphics.Bitmap
import com.draradex.solar.flowdiagram.FlowDiagramGroup
import com.draradex.solar.flowdiagram.render.BitmapDotRender

// Replaces the diagram's dot render with one drawing the loaded bitmap
internal class FlowDiagramViewManagerConfigDotRenderClosure1x1(private val flowDiagramGroup: FlowDiagramGroup,private val manager: FlowDiagramViewManager) : (Bitmap) -> Unit{
    /**
     * A new BitmapDotRender is built on each call, so every dot is redrawn with this bitmap until
     * the next load replaces it.
     */
    override fun invoke(resBitmap: Bitmap) {
        var render = flowDiagramGroup.flowDiagram.render
        var dotRender = BitmapDotRender(manager.mCallerContext)
        dotRender.setDotIcon(resBitmap)
        render.dotRender=dotRender
        // Without this notify, the new dot render would not appear until something else triggers a
        // redraw.
        flowDiagramGroup.flowDiagram.notifyDataSetChanged()
    }
}
