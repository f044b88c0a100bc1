package com.facebook.react.bridge;

/**
 * Stand-in for React Native's UIManager (com.facebook.react.bridge): the type of the new
 * architecture's (Fabric) view manager, which the stand-in does not run.
 */
public interface UIManager {
}
