package com.brentvatne.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for react-native-video's ReactVideoPackage (com.brentvatne.react), which no Maven
 * registry serves. Video is played only by the JavaScript screens, which are not part of the
 * project, so the package registers no modules and no video view.
 */
public class ReactVideoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty here; react-native-video registers its video view manager.
        return new ArrayList<>();
    }
}
