package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/**
 * Stand-in for React Native's RCTEventEmitter (com.facebook.react.uimanager.events): the
 * JavaScript module through which a native view sends its events; in the stand-in a call reaches
 * the listeners registered with ReactContext.addJSModuleListener(RCTEventEmitter.class, ...).
 */
public interface RCTEventEmitter {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
