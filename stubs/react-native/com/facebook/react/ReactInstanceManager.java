package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager (com.facebook.react), with no JavaScript
 * engine. When the first root view starts, it makes the ReactApplicationContext and the native
 * modules of every package (at once, on the calling thread); it passes the host Activity's
 * resume, pause and destroy on to the context.
 */
public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;
    private List<ViewManager> mViewManagers;
    private Activity mResumedActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /**
     * The context, or null before a root view has started.
     */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    void createReactContext() {
        if (mCurrentReactContext != null) {
            return;
        }
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        reactContext.setNativeModules(modules);
        mCurrentReactContext = reactContext;
        if (mResumedActivity != null) {
            reactContext.onHostResume(mResumedActivity);
        }
    }

    /**
     * The view managers of every package, made once.
     */
    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext catalystApplicationContext) {
        if (mViewManagers == null) {
            mViewManagers = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                mViewManagers.addAll(reactPackage.createViewManagers(catalystApplicationContext));
            }
        }
        return mViewManagers;
    }

    void onHostResume(Activity activity) {
        mResumedActivity = activity;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    /**
     * Pause and destroy both ignore the activity; React Native's act only for the current
     * activity.
     */
    void onHostPause(Activity activity) {
        mResumedActivity = null;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
    }
}
