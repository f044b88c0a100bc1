package com.facebook.react.uimanager;

import android.view.View;

/**
 * Stand-in for React Native's SimpleViewManager (com.facebook.react.uimanager): a ViewManager
 * whose view lays itself out.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
