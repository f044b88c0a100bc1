/*
 * Registers the WiFi log native module with React Native: createNativeModules returns one
 * WifiLogModule bound to the given context, and createViewManagers supplies no views.
 */
package com.taltafen.module.wifilog;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WifiLogPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a new module each time React Native asks this package for its modules.
        return Arrays.<NativeModule>asList(
                new WifiLogModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
