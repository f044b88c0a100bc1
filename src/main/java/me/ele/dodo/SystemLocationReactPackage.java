/*
 * Gives React Native a new SystemLocationReactModule on the application context for each module
 * request.
 */
package me.ele.dodo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the system location module (SystemLocationReactModule) with React Native; no view
 * managers.
 */
public class SystemLocationReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Fixed-size list of that single module. createViewManagers returns the immutable empty
        // list.
        return Arrays.<NativeModule>asList(new SystemLocationReactModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
