/*
 * Supplies React Native with a TurboModule delegate whose hybrid setup and module lookup are
 * implemented in native code. The host gets its Builder, and React Native calls build with the
 * context and package list. Before native use, maybeLoadOtherSoLibraries loads "OEM_appmodules"
 * once per process.
 */
package com.taltafen.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

  // Set once the app's native modules library has been loaded
  private static volatile boolean sIsSoLibraryLoaded;

  protected MainApplicationTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    super(reactApplicationContext, packages);
  }

  @Override
  protected native HybridData initHybrid();

  /**
   * Implemented natively; it reports whether the native side can create a TurboModule with this
   * name.
   */
  native boolean canCreateTurboModule(String name);

  public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    protected MainApplicationTurboModuleManagerDelegate build(
      ReactApplicationContext context, List<ReactPackage> packages) {
      return new MainApplicationTurboModuleManagerDelegate(context, packages);
    }
  }

  @Override
  protected synchronized void maybeLoadOtherSoLibraries() {
    // The flag is static, so the library loads once even when several delegates are built, and
    // volatile makes the write visible to other threads.
    if (!sIsSoLibraryLoaded) {
      SoLoader.loadLibrary("OEM_appmodules");
      sIsSoLibraryLoaded = true;
    }
  }
}
