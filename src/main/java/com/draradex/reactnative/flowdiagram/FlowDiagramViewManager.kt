/*
 * Exposes a FlowDiagramGroup to React Native as a native view and turns JS props into render
 * settings on its FlowDiagram. Each @ReactProp setter reads a ReadableMap and writes values into
 * the diagram's line render, its dot render or one of nine position-keyed legends, then calls
 * notifyDataSetChanged so the diagram redraws. Icons come from loadImage, either through Glide for
 * http(s) URIs or from a drawable resource named by the URI. They reach the diagram through small
 * callback classes that store the bitmap and notify again. A Glide icon can arrive after the
 * setter that requested it has returned.
 */
package com.draradex.reactnative.flowdiagram

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextUtils
import android.util.Log
import android.util.Size
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.draradex.solar.flowdiagram.FlowDiagram
import com.draradex.solar.flowdiagram.FlowDiagramGroup
import com.draradex.solar.flowdiagram.FlowLegend
import com.draradex.solar.flowdiagram.render.DashLineRender
import com.draradex.solar.flowdiagram.render.DefaultDotRender
import com.draradex.solar.flowdiagram.render.DefaultLegendRender
import com.draradex.solar.flowdiagram.render.ILineRender
import com.draradex.solar.flowdiagram.render.BitmapDotRender
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Holds the application context used for every render built and every image loaded here; the
 * dot-icon callback reads it through this internal field.
 */
class FlowDiagramViewManager(internal val mCallerContext: ReactApplicationContext) : SimpleViewManager<FlowDiagramGroup>() {
    /**
     * Each JS instance gets its own group, and isInRN is set before any prop setter runs on it.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): FlowDiagramGroup {
        return FlowDiagramGroup(reactContext).apply {
            this.isInRN = true
        }
    }

    /**
     * The nine legend props differ only in the LegendPosition they pass, so each prop configures
     * only the legend at its own position.
     */
    @ReactProp(name = "topLeftLegend")
    fun setTopLeftLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.TOP_LEFT, map)
    }

    @ReactProp(name = "topCenterLegend")
    fun setTopCenterLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.TOP_CENTER, map)
    }

    @ReactProp(name = "topRightLegend")
    fun setTopRightLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.TOP_RIGHT, map)
    }

    @ReactProp(name = "centerLeftLegend")
    fun setCenterLeftLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.CENTER_LEFT, map)
    }

    @ReactProp(name = "centerLegend")
    fun setCenterLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.CENTER, map)
    }

    @ReactProp(name = "centerRightLegend")
    fun setCenterRightLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.CENTER_RIGHT, map)
    }

    @ReactProp(name = "bottomLeftLegend")
    fun setBottomLeftLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.BOTTOM_LEFT, map)
    }

    @ReactProp(name = "bottomCenterLegend")
    fun setBottomCenterLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.BOTTOM_CENTER, map)
    }

    @ReactProp(name = "bottomRightLegend")
    fun setBottomRightLegend(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        configLegend(flowDiagramGroup, FlowLegend.LegendPosition.BOTTOM_RIGHT, map)
    }

    @ReactProp(name = "line")
    fun configLineRender(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        Log.e(REACT_CLASS, "configLineRender: \n\tparams: ${map?.toHashMap()}")
        // Without an installed line render the whole prop is ignored, even a dashed style that
        // would have created one.
        val lineRender = flowDiagramGroup.flowDiagram.render.lineRender ?: return
        // mLineRender tracks the render that the later setters should change: the installed one,
        // or the DashLineRender created below.
        var mLineRender = lineRender
        // A null or empty map leaves the line settings as they are, unlike an empty legend map,
        // which removes the legend.
        if ((map?.toHashMap()?.size ?: 0) == 0) {
            return
        }
        map!!

        // Only "dashed" swaps the render, and any other style leaves the installed one, so an
        // earlier DashLineRender stays. The new render starts from its own defaults, so earlier
        // color or width settings are not carried over.
        if (map.hasKey("style") && "dashed" == map.getString("style")) {
            // Dash and gap lengths each default to 5 when absent.
            val dashLength = if (map.hasKey("dashLineWidth")) map.getInt("dashLineWidth") else 5

            val dashSpace = if (map.hasKey("dashSpaceWidth")) map.getInt("dashSpaceWidth") else 5

            flowDiagramGroup.flowDiagram.render.lineRender = DashLineRender(mCallerContext).apply {
                setDashStyle(dashLength, dashSpace)
            }
            mLineRender = flowDiagramGroup.flowDiagram.render.lineRender
        }

        // Color strings must be in a form Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB".
        if (map.hasKey("color")) {
            map.getString("color")?.let {
                mLineRender.setColor(Color.parseColor(it))
            }
        }

        if (map.hasKey("disableColor")) {
            map.getString("disableColor")?.let {
                mLineRender.setDisableColor(Color.parseColor(it))
            }
        }

        if (map.hasKey("strokeWidth")) {
            // Numbers arrive from JS as doubles and toInt truncates, so 2.9 becomes 2.
            mLineRender.strokeWidth = map.getDouble("strokeWidth").toInt()
        }

        if (map.hasKey("cornerRadius")) {
            mLineRender.setCornerRadius(map.getDouble("cornerRadius").toFloat())
        }

        if (map.hasKey("connectType")) {
            map.getString("connectType")?.let {
                // Matched ignoring case; any value other than "inner" selects OUTER.
                mLineRender.setConnectType(if ("inner".equals(it, true)) ILineRender.ConnectType.INNER else ILineRender.ConnectType.OUTER)
            }
        }

        if (map.hasKey("connectMargin")) {
            val margin = map.getDouble("connectMargin").toInt()
            // One value sets both the connect margin and the center connect margin.
            mLineRender.setConnectMargin(margin)
            mLineRender.setCenterConnectMargin(margin)
        }

        if (map.hasKey("lineMargin")) {
            mLineRender.setLineMargin(map.getDouble("lineMargin").toInt())
        }

        // Redraws once, after all line settings are applied.
        flowDiagramGroup.flowDiagram.notifyDataSetChanged()
    }

    @ReactProp(name = "dot")
    fun configDotRender(flowDiagramGroup: FlowDiagramGroup, map: ReadableMap?) {
        Log.e(REACT_CLASS, "configDotRender: \n\tparams: ${map?.toHashMap()}")
        // A missing dot render and an empty map both make this a no-op.
        val currentDotRender = flowDiagramGroup.flowDiagram.render.dotRender ?: return
        if ((map?.toHashMap()?.size ?: 0) == 0) {
            return
        }

        map!!

        // An icon takes precedence, so color, radius and strokeWidth in the same map are ignored.
        if (map.hasKey("icon")) {
            try {
                map.getMap("icon")?.let {
                    // The height value is read but not used. A missing or non-numeric width,
                    // height or source fails here, and the catch skips the icon.
                    val iconWidth = it.getDouble("width")
                    it.getDouble("height")
                    if (!it.hasKey("source")) {
                        // Caught below, so a dot icon without "source" is ignored.
                        throw IllegalArgumentException("没有参数： 【icon】")
                    }

                    it.getMap("source")!!.let { source ->
                        val uri = source.getString("uri")
                        val sourceWidth = source.getDouble("width")
                        val sourceHeight = source.getDouble("height")
                        val displayWidth = iconWidth
                        // Display height keeps the source aspect ratio at the requested width: a
                        // 200x100 source with width 40 gives height 20.
                        val displayHeight = sourceHeight * displayWidth / sourceWidth
                        // The callback installs a BitmapDotRender when the bitmap arrives,
                        // possibly after this method returns; until then the old dot render stays.
                        loadImage(
                            mCallerContext, uri!!, Size(
                                MeasureUtils.dp2px(mCallerContext, iconWidth.toFloat()),
                                MeasureUtils.dp2px(mCallerContext, displayHeight.toFloat())
                            ), FlowDiagramViewManagerConfigDotRenderClosure1x1(flowDiagramGroup, this)
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure only prints the trace and leaves the dot render unchanged.
                e.printStackTrace()
            }
        } else if (currentDotRender is DefaultDotRender) {
            if (map.hasKey("color")) {
                map.getString("color")?.let {
                    currentDotRender.setDotColor(Color.parseColor(it))
                }
            }
            if (map.hasKey("radius")) {
                val radius = map.getDouble("radius")
                currentDotRender.setDotRadius(radius.toInt())
            }

            if (map.hasKey("strokeWidth")) {
                val strokeWidth = map.getDouble("strokeWidth")
                currentDotRender.setDotStrokeWidth(strokeWidth.toInt())
            }

            flowDiagramGroup.flowDiagram.notifyDataSetChanged()
        }
    }

    /**
     * Configures the legend at one position from the map, reusing the FlowLegend already there or
     * creating and registering a new one.
     */
    private fun configLegend(flowDiagramGroup: FlowDiagramGroup, legendPosition: FlowLegend.LegendPosition, map: ReadableMap?) {
        Log.e(REACT_CLASS, "configLegend: \n\tlegendPosition: $legendPosition\n\tparams: ${map?.toHashMap()}")
        val render = flowDiagramGroup.flowDiagram.render
        render ?: return
        // A null or empty map removes the legend at this position and redraws.
        if ((map?.toHashMap()?.size ?: 0) == 0) {
            render.setFlowLegend(legendPosition, null)
            flowDiagramGroup.flowDiagram.notifyDataSetChanged()
            return
        }

        val pLegend = render.getFlowLegendByPosition(legendPosition) ?: let {
            FlowLegend().apply {
                this.legendPosition = legendPosition
                render.setFlowLegend(legendPosition, this)
            }
        }

        // The legend render is rebuilt on every call, so text sizes, colors and item order from an
        // earlier call are reset to the values set below.
        pLegend.legendRender = DefaultLegendRender(mCallerContext).apply {
            iconPadding = 4.0
            mainSubAreaMargin = 5
            legendTextMargin = 5
        }

        // The map is non-null here because the check above returned on null. loadIcon may clear
        // this position when the icon is missing or unusable, and the setters that follow still
        // write to pLegend.
        loadIcon(flowDiagramGroup.flowDiagram, legendPosition, pLegend, map!!)
        loadStateIcon(flowDiagramGroup.flowDiagram, pLegend, map)

        // Absent text keys fall back to fixed defaults: name "" at size 15 in #999999, value at
        // size 12 in #39414A, subValue at size 12 in #9B9999.
        pLegend.name = if (map.hasKey("name")) map.getString("name") else ""
        pLegend.legendRender.setTitleTextSize(if (map.hasKey("nameTextSize")) map.getInt("nameTextSize") else 15)
        pLegend.legendRender.setTitleColor(Color.parseColor(if (map.hasKey("nameTextColor")) map.getString("nameTextColor") else "#999999"))

        // Without "value" the legend gets null rather than zero.
        pLegend.value = if (map.hasKey("value")) map.getDouble("value") else null
        pLegend.legendRender.setValueTextSize(if (map.hasKey("valueTextSize")) map.getInt("valueTextSize") else 12)
        pLegend.legendRender.setValueColor(Color.parseColor(if (map.hasKey("valueTextColor")) map.getString("valueTextColor") else "#39414A"))

        pLegend.unit = if (map.hasKey("unit")) map.getString("unit") else ""

        pLegend.subValue = if (map.hasKey("subValue")) {
            map.getString("subValue")
        } else ""
        pLegend.legendRender.setSubValueColor(Color.parseColor(if (map.hasKey("subValueTextColor")) map.getString("subValueTextColor") else "#9B9999"))
        pLegend.legendRender.setSubValueTextSize(if (map.hasKey("subValueTextSize")) map.getInt("subValueTextSize") else 12)

        when (val pRender = pLegend.legendRender) {
            is DefaultLegendRender -> {
                // Without "legendStyle" the order is vertical_normal_1; an unrecognised style
                // skips setItemConfig and leaves the render's own default order.
                val style: String? = if (map.hasKey("legendStyle")) map.getString("legendStyle") else "vertical_normal_1"
                style?.let {
                    when (it) {
                        "vertical_normal_1" -> {
                            pRender.setItemConfig(
                                arrayOf(
                                    DefaultLegendRender.ItemSequence.ICON,
                                    DefaultLegendRender.ItemSequence.NAME,
                                    DefaultLegendRender.ItemSequence.VALUE,
                                    DefaultLegendRender.ItemSequence.SUB_VALUE
                                )
                            )
                        }

                        "vertical_normal_2" -> {
                            pRender.setItemConfig(
                                arrayOf(
                                    DefaultLegendRender.ItemSequence.SUB_VALUE,
                                    DefaultLegendRender.ItemSequence.ICON,
                                    DefaultLegendRender.ItemSequence.VALUE,
                                    DefaultLegendRender.ItemSequence.NAME
                                )
                            )
                        }

                        "vertical_normal_3" -> {
                            pRender.setItemConfig(
                                arrayOf(
                                    DefaultLegendRender.ItemSequence.SUB_VALUE,
                                    DefaultLegendRender.ItemSequence.VALUE,
                                    DefaultLegendRender.ItemSequence.NAME,
                                    DefaultLegendRender.ItemSequence.ICON
                                )
                            )
                        }

                        "vertical_normal_4" -> {
                            pRender.setItemConfig(
                                arrayOf(
                                    DefaultLegendRender.ItemSequence.VALUE,
                                    DefaultLegendRender.ItemSequence.NAME,
                                    DefaultLegendRender.ItemSequence.ICON,
                                    DefaultLegendRender.ItemSequence.SUB_VALUE
                                )
                            )
                        }
                    }
                }
            }
        }

        // Without a "state" map, flowEnable, flowDirection and isEnable keep whatever values the
        // FlowLegend already had; with one, any missing boolean counts as false.
        if (map.hasKey("state")) {
            map.getMap("state")?.let {
                val flowEnable = (it.hasKey("flowEnable") && it.getBoolean("flowEnable"))
                pLegend.setFlowEnable(flowEnable)
                // Direction is written only when flow is enabled, so turning flow off keeps the
                // last direction.
                if (flowEnable) {
                    if (it.hasKey("flowDirection") && "reverse" == it.getString("flowDirection")) {
                        pLegend.flowDirection = FlowLegend.FlowDirection.REVERSE
                    } else {
                        pLegend.flowDirection = FlowLegend.FlowDirection.FORWARD
                    }
                }
                pLegend.isEnable = it.hasKey("enable") && it.getBoolean("enable")
            }
        }

        // Matched ignoring case; any other or missing pathType resets the legend to NORMAL.
        if (map.hasKey("pathType") && "simple".equals(map.getString("pathType"), true)) {
            pLegend.pathType = FlowLegend.PathType.SIMPLE
        } else {
            pLegend.pathType = FlowLegend.PathType.NORMAL
        }

        if (map.hasKey("attachInfo")) {
            // toArrayList converts the JS array to plain Java values; a null array is passed on as
            // null.
            val list = map.getArray("attachInfo")?.toArrayList()
            pLegend.setAttachInfo(list)
        }

        flowDiagramGroup.flowDiagram.notifyDataSetChanged()
    }

    @ReactProp(name = "gestureEnable")
    fun setGestureEnable(flowDiagramGroup: FlowDiagramGroup, value: Boolean?) {
        Log.e(REACT_CLASS, "是否支持手势: $value")
        // A null value turns gestures off.
        flowDiagramGroup.flowDiagram.setGestureEnable(value ?: false)
    }

    /**
     * Loads the optional state icon. On success the callback enables it, and with no stateIcon key
     * or on any thrown failure the icon is disabled and cleared.
     */
    private fun loadStateIcon(flowDiagram: FlowDiagram, legend: FlowLegend, map: ReadableMap) {
        if (map.hasKey("stateIcon")) {
            try {
                map.getMap("stateIcon")?.let {
                    val iconWidth = it.getDouble("width")
                    it.getDouble("height")

                    // source is required; a missing one throws at !! and lands in the catch.
                    it.getMap("source")!!.let { source ->
                        val uri = source.getString("uri")
                        val sourceWidth = source.getDouble("width")
                        val sourceHeight = source.getDouble("height")
                        val displayWidth = iconWidth
                        val displayHeight = sourceHeight * displayWidth / sourceWidth
                        // Uses the same aspect-ratio sizing as the legend icon. A remote load
                        // finishes later, and only then enables the state icon.
                        loadImage(
                            mCallerContext, uri!!, Size(
                                MeasureUtils.dp2px(mCallerContext, iconWidth.toFloat()),
                                MeasureUtils.dp2px(mCallerContext, displayHeight.toFloat())
                            ), FlowDiagramViewManagerLoadStateIconClosure1x1(legend, flowDiagram)
                        )
                    }
                }
            } catch (e: Exception) {
                // Covers missing keys, non-numeric sizes and the exception loadImage throws for an
                // unknown drawable name.
                legend.setStateIconEnable(false)
                legend.stateIcon = null
                flowDiagram.notifyDataSetChanged()
            }
        } else {
            legend.setStateIconEnable(false)
            legend.stateIcon = null
            flowDiagram.notifyDataSetChanged()
        }
    }

    /**
     * Starts loading the legend's main icon, which reaches legend.iconBitmap through a callback. A
     * Glide load that fails later only logs, so the legend stays in place without a new icon.
     */
    private fun loadIcon(flowDiagram: FlowDiagram, legendPosition: FlowLegend.LegendPosition, legend: FlowLegend, map: ReadableMap) {
        // A legend map without "icon" removes the legend at this position, as a failed icon does.
        if (!map.hasKey("icon")) {
            flowDiagram.render.setFlowLegend(legendPosition, null)
            flowDiagram.notifyDataSetChanged()
            return
        }
        try {
            map.getMap("icon")?.let {
                val iconWidth = it.getDouble("width")
                it.getDouble("height")

                if (!it.hasKey("source")) {
                    throw IllegalArgumentException("没有参数： 【icon】")
                }

                it.getMap("source")!!.let { source ->
                    val uri = source.getString("uri")
                    val sourceWidth = source.getDouble("width")
                    val sourceHeight = source.getDouble("height")
                    val displayWidth = iconWidth
                    val displayHeight = sourceHeight * displayWidth / sourceWidth
                    loadImage(
                        mCallerContext, uri!!, Size(
                            MeasureUtils.dp2px(mCallerContext, iconWidth.toFloat()),
                            MeasureUtils.dp2px(mCallerContext, displayHeight.toFloat())
                        ), FlowDiagramViewManagerLoadIconClosure1x1(legend, flowDiagram)
                    )
                }
            }
        } catch (e: Exception) {
            // Catches missing or non-numeric sizes as well as the exception loadImage throws for
            // an unknown drawable.
            flowDiagram.render.setFlowLegend(legendPosition, null)
            flowDiagram.notifyDataSetChanged()
            e.printStackTrace()
        }
    }

    /**
     * Resolves iconUri to a bitmap and hands it to imageCallback; an empty URI returns without
     * ever calling it.
     */
    private fun loadImage(context: Context, iconUri: String, targetSize: Size, imageCallback: (Bitmap) -> Unit) {
        if (TextUtils.isEmpty(iconUri)) return
        // The check ignores case, so both http and https URIs go to Glide, and skipMemoryCache
        // makes each load bypass Glide's memory cache. Glide calls back asynchronously, so its
        // errors never reach the callers' catch blocks.
        if (iconUri.startsWith("http", true)) {
            Glide.with(context).asBitmap().override(targetSize.width, targetSize.height).fitCenter().load(iconUri).skipMemoryCache(true).into(FlowDiagramViewManagerLoadImageClosure(imageCallback))
        } else {
            // Any other string is taken as the name of a drawable resource in the app's own
            // package; getIdentifier returns 0 when there is none.
            val identifier = context.resources.getIdentifier(iconUri, "drawable", context.packageName)
            if (identifier != 0) {
                val iconDecodeBitmap = BitmapFactory.decodeResource(context.resources, identifier)

                // 按目标宽度等比缩放
                val matrix = Matrix()
                // targetSize.height is unused on this path: a 120x80 drawable with target width 60
                // gives scale 0.5 and a 60x40 bitmap.
                val scale = (targetSize.width * 1f) / iconDecodeBitmap.width
                matrix.postScale(scale, scale)
                val iconBitmap = Bitmap.createBitmap(iconDecodeBitmap, 0, 0, iconDecodeBitmap.width, iconDecodeBitmap.height, matrix, true)
                // This path calls back synchronously, before loadImage returns.
                imageCallback(iconBitmap)
            } else {
                // Thrown synchronously, so the calling try blocks catch it.
                throw IllegalArgumentException("没有参数： 【icon】")
            }
        }
    }

    companion object {
        /**
         * Also serves as the log tag throughout.
         */
        const val REACT_CLASS = "RNFlowDiagram"
    }

    /**
     * The component name JS uses to look up this native view.
     */
    override fun getName(): String {
        return REACT_CLASS
    }

    // Replaces the diagram's dot render with one drawing the loaded bitmap
    internal class FlowDiagramViewManagerConfigDotRenderClosure1x1(private val flowDiagramGroup: FlowDiagramGroup,private val manager: FlowDiagramViewManager) : (Bitmap) -> Unit{
        /**
         * Each icon creates a fresh BitmapDotRender, replacing whatever dot render is installed,
         * including one set by an earlier icon.
         */
        override fun invoke(resBitmap: Bitmap) {
            var render = flowDiagramGroup.flowDiagram.render
            var dotRender = BitmapDotRender(manager.mCallerContext)
            dotRender.setDotIcon(resBitmap)
            render.dotRender=dotRender
            flowDiagramGroup.flowDiagram.notifyDataSetChanged()
        }
    }

    internal class FlowDiagramViewManagerLoadIconClosure1x1(private val legend: FlowLegend,private val flowDiagram: FlowDiagram) : (Bitmap) -> Unit{
        override fun invoke(resBitmap: Bitmap) {
            // Replaces the previous icon bitmap, and the redraw picks up the new one.
            legend.iconBitmap=resBitmap
            flowDiagram.notifyDataSetChanged()
        }
    }

    /**
     * A Glide target that forwards the ready bitmap to the callback.
     */
    class FlowDiagramViewManagerLoadImageClosure(private val imageCallback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
        /**
         * Nothing to release: the bitmap is handed on and not held here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Log.e("RNFlowDiagram","onResourceReady: $resource")
            imageCallback(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A failed load only logs. The callback never runs, so the legend or dot keeps its
            // previous icon.
            super.onLoadFailed(errorDrawable)
            Log.e("RNFlowDiagram","onLoadFailed: ")
        }
    }

    internal class FlowDiagramViewManagerLoadStateIconClosure1x1(private val legend: FlowLegend,private val flowDiagram: FlowDiagram) : (Bitmap) -> Unit{
        override fun invoke(resBitmap: Bitmap) {
            // The state icon is enabled only once a bitmap exists, so a pending remote load leaves
            // the previous state in place.
            legend.isStateIconEnable=true
            legend.stateIcon=resBitmap
            flowDiagram.notifyDataSetChanged()
        }
    }
}
