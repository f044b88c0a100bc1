package com.facebook.react.bridge;

/**
 * Stand-in for React Native's LifecycleEventListener (com.facebook.react.bridge): told when the
 * host Activity resumes, pauses and is destroyed.
 */
public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
