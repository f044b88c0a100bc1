/*
 * Each time React Native asks for view managers, this hands it a new line chart manager and a new
 * bar chart manager built on the application context. Its request for native modules gets the
 * immutable empty list.
 */
package com.taltafen.module.rnCharts;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the chart views RNLineChart and RNBarChart with React Native; no native modules.
 */
public class ChartsModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new RNLineChartManager(reactContext),
                new RNBarChartManager(reactContext));
    }
}
