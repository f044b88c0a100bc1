package com.taltafen;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JavaScript side for the tests: the events the native side sends (device events by name,
 * view events as "tag:name") and the promises it settles.
 */
final class Js implements Promise {

    /**
     * Events and data are parallel lists, same index for one event; copy-on-write because events
     * may arrive from other threads while a test reads.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final List<Object> data = new CopyOnWriteArrayList<>();
    Object resolved;
    Throwable rejected;

    static Js listen(ReactContext reactContext) {
        Js js = new Js();
        reactContext.addJSModuleListener(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, value) -> {
            js.events.add(name);
            js.data.add(value);
        });
        reactContext.addJSModuleListener(RCTEventEmitter.class, (tag, name, value) -> {
            js.events.add(tag + ":" + name);
            js.data.add(value);
        });
        return js;
    }

    /** The data of the last event of that name. */
    WritableMap last(String name) {
        // The most recent event of that name; a name never sent gives index -1 and throws.
        return (WritableMap) data.get(events.lastIndexOf(name));
    }

    @Override
    public void resolve(Object value) {
        // Overwritten on each call and never cleared.
        resolved = value;
    }

    @Override
    public void reject(Throwable throwable) {
        rejected = throwable;
    }
}
