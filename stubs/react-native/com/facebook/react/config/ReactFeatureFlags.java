package com.facebook.react.config;

/**
 * Stand-in for React Native's ReactFeatureFlags (com.facebook.react.config). The stand-in host
 * always runs the old architecture, so the flag is only kept.
 */
public class ReactFeatureFlags {

    public static boolean useTurboModules = false;
}
