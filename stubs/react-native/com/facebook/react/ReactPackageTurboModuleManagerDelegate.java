package com.facebook.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Stand-in for React Native's ReactPackageTurboModuleManagerDelegate (com.facebook.react): the
 * new architecture's TurboModule lookup, which the stand-in host never builds. Building one loads
 * its native libraries and makes its native peer, as the subclass's hooks say.
 */
public abstract class ReactPackageTurboModuleManagerDelegate {

    private final HybridData mHybridData;

    /**
     * Unlike React Native's, this ignores the packages.
     */
    protected ReactPackageTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext,
                                                     List<ReactPackage> packages) {
        maybeLoadOtherSoLibraries();
        mHybridData = initHybrid();
    }

    protected abstract HybridData initHybrid();

    protected void maybeLoadOtherSoLibraries() {
    }

    public abstract static class Builder {
        protected abstract ReactPackageTurboModuleManagerDelegate build(ReactApplicationContext context,
                                                                        List<ReactPackage> packages);
    }
}
