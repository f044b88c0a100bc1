package com.draradex.reactnative.flowdiagram

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the flow diagram view (RNFlowDiagram) with React Native; no native modules.
 */
class FlowDiagramPackage : ReactPackage {
    /**
     * Empty, because the diagram is offered to JavaScript only as a view.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * Each call creates a new view manager, given the application context rather than an activity.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
        listOf(FlowDiagramViewManager(reactContext))
}
