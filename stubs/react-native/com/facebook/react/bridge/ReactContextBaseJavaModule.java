package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for React Native's ReactContextBaseJavaModule (com.facebook.react.bridge): a native
 * module that keeps the ReactApplicationContext it was made with.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    /**
     * The Activity the host last resumed, or null.
     */
    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    /**
     * Values JavaScript reads from the module at start; none unless the module gives them.
     */
    public Map<String, Object> getConstants() {
        return null;
    }
}
