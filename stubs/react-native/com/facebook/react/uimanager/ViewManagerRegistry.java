package com.facebook.react.uimanager;

import java.util.List;

/**
 * Stand-in for React Native's ViewManagerRegistry (com.facebook.react.uimanager): the view
 * managers the new architecture (Fabric) would look up; the stand-in does not run Fabric.
 */
public class ViewManagerRegistry {

    public ViewManagerRegistry(List<ViewManager> viewManagerList) {
    }
}
