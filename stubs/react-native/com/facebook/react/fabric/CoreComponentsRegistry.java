package com.facebook.react.fabric;

/**
 * Stand-in for React Native's CoreComponentsRegistry (com.facebook.react.fabric): adds React
 * Native's own components to a Fabric ComponentFactory; the stand-in runs no Fabric and has none
 * to add.
 */
public class CoreComponentsRegistry {

    private CoreComponentsRegistry() {
    }

    public static CoreComponentsRegistry register(ComponentFactory componentFactory) {
        return new CoreComponentsRegistry();
    }
}
