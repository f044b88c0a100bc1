package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;

/**
 * Stand-in for React Native's ReactNativeHost (com.facebook.react): holds the app's one
 * ReactInstanceManager, made on first use from getPackages(). There is no JavaScript bundle or
 * developer server, so the JavaScript settings are kept for the subclass only, and the
 * new-architecture parts (JSI modules, TurboModules) are never asked for.
 */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    /**
     * The Application, for the generated PackageList.
     */
    public final Application getApplication() {
        return mApplication;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected JSIModulePackage getJSIModulePackage() {
        return null;
    }

    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        return null;
    }
}
