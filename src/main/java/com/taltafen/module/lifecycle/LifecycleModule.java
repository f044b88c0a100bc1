/*
 * Forwards host resume and pause events to JavaScript. The constructor registers the module as a
 * lifecycle listener on the React context. Each callback builds a map whose lifecycle key names
 * the event and emits it through RNUtil.sendEvent under one shared event name.
 */
package com.taltafen.module.lifecycle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.taltafen.util.RNUtil;

public class LifecycleModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private ReactApplicationContext mReactContext;

    public LifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        // Registering in the constructor means events flow as soon as the bridge builds the
        // module.
        mReactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        WritableMap event = Arguments.createMap();
        event.putString("lifecycle", "onHostResume");
        RNUtil.sendEvent(mReactContext, "Solarman_Resp", event);
    }

    @Override
    public void onHostPause() {
        WritableMap event = Arguments.createMap();
        event.putString("lifecycle", "onHostPause");
        RNUtil.sendEvent(mReactContext, "Solarman_Resp", event);
    }

    /**
     * Destroy emits nothing, so JavaScript only ever hears resume and pause.
     */
    @Override
    public void onHostDestroy() {
    }

    @Override
    public String getName() {
        return "NativeLifecycleModule";
    }

}
