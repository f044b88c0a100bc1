/*
 * Sends a named event with a params map to the JavaScript side through the React Native device
 * event emitter, printing the context to standard output first. reactContext must be non-null, or
 * getJSModule throws.
 */
package com.taltafen.util;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNUtil {

    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 WritableMap params) {
        System.out.println("reactContext=" + reactContext);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
