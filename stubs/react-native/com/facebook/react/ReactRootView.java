package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's ReactRootView (com.facebook.react): the view a JavaScript component
 * would render into. Starting it makes the host's React context; with no JavaScript it stays
 * empty.
 */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * The new architecture is not run, so this changes nothing.
     */
    public void setIsFabric(boolean isFabric) {
    }

    void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        // The module name is ignored; React Native's runs that component.
        reactInstanceManager.createReactContext();
    }

    void unmountReactApplication() {
        removeAllViews();
    }
}
