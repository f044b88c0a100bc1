package com.facebook.react.fabric;

/**
 * Stand-in for React Native's ComponentFactory (com.facebook.react.fabric): collects the
 * components of the new architecture (Fabric), which the stand-in does not run.
 */
public class ComponentFactory {
}
