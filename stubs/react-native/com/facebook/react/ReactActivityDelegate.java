/*
 * Unlike React Native, whose delegate resumes, pauses and destroys only when the host already has
 * an instance, this always asks for the manager, which makes one on first use.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for React Native's ReactActivityDelegate (com.facebook.react): on create it shows a
 * ReactRootView for the main component (which makes the React context), and it passes the
 * Activity's resume, pause and destroy on to the ReactInstanceManager.
 */
public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return mActivity;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            mReactRootView = createRootView();
            mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName);
            mActivity.setContentView(mReactRootView);
        }
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(mActivity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(mActivity);
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        getReactInstanceManager().onHostDestroy(mActivity);
    }
}
