package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.ViewManagerRegistry;

/**
 * Stand-in for React Native's FabricJSIModuleProvider (com.facebook.react.fabric): would make the
 * new architecture's UIManager from the given parts; the stand-in does not run Fabric, so nothing
 * is made from them.
 */
public class FabricJSIModuleProvider implements JSIModuleProvider<UIManager> {

    public FabricJSIModuleProvider(ReactApplicationContext reactApplicationContext,
                                   ComponentFactory componentFactory, EmptyReactNativeConfig config,
                                   ViewManagerRegistry viewManagerRegistry) {
    }
}
