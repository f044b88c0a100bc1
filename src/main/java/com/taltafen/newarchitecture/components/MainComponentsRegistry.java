/*
 * Hooks the app's native Fabric component registrations into a ComponentFactory. The static block
 * loads "fabricjni" so that the native initHybrid is available, and register builds an instance
 * whose HybridData holds the native counterpart.
 */
package com.taltafen.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

public class MainComponentsRegistry {
  static {
    SoLoader.loadLibrary("fabricjni");
  }

  /**
   * Holding this reference ties the native object to this Java instance.
   */
  private final HybridData mHybridData;

  private MainComponentsRegistry(ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  private native HybridData initHybrid(ComponentFactory componentFactory);

  public static MainComponentsRegistry register(
    ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }
}
