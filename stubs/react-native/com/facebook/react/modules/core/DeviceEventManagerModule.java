package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's DeviceEventManagerModule (com.facebook.react.modules.core): only
 * its JavaScript module RCTDeviceEventEmitter, through which native code sends events.
 */
public class DeviceEventManagerModule {

    /**
     * Sends an event to JavaScript; in the stand-in it reaches the listeners registered with
     * ReactContext.addJSModuleListener(RCTDeviceEventEmitter.class, ...).
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
