/*
 * Gives React Native one new CommonModule, built on the application context, each time it asks for
 * native modules.
 */
package com.taltafen.module.common;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers CommonModule ("NativeCommonModule") with React Native; no view managers.
 */
public class CommonPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList yields a fixed-size list, so the bridge can read it but cannot add to it.
        return Arrays.<NativeModule>asList(
                new CommonModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
