package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/**
 * Stand-in for React Native's ThemedReactContext (com.facebook.react.uimanager): the context views
 * are made with; it wraps the host Activity (for its theme) and passes JavaScript modules,
 * lifecycle listeners and native modules on to the ReactApplicationContext.
 */
public class ThemedReactContext extends ReactContext {

    private final ReactApplicationContext mReactApplicationContext;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        mReactApplicationContext = reactApplicationContext;
    }

    @Override
    public <T> void addJSModuleListener(Class<T> moduleInterface, T listener) {
        mReactApplicationContext.addJSModuleListener(moduleInterface, listener);
    }

    @Override
    public <T> T getJSModule(Class<T> moduleInterface) {
        return mReactApplicationContext.getJSModule(moduleInterface);
    }

    @Override
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mReactApplicationContext.addLifecycleEventListener(listener);
    }

    @Override
    public Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return mReactApplicationContext.getNativeModule(moduleInterface);
    }
}
