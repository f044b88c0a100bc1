package com.facebook.react;

import android.app.Application;

import com.draradex.reactnative.flowdiagram.FlowDiagramPackage;

import java.util.ArrayList;
import java.util.Arrays;

import me.ele.dodo.SystemLocationReactPackage;

/**
 * The autolinked packages of the app's React Native libraries, as the build generates this class:
 * the system location module and the flow diagram view. The list is a new ArrayList on each call,
 * so the host can add the packages that are not autolinked.
 */
public class PackageList {
  /**
   * Stays null when constructed with a host; the application is then taken from the host.
   */
  private Application application;
  private ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  public PackageList(Application application) {
    this.reactNativeHost = null;
    this.application = application;
  }

  private ReactNativeHost getReactNativeHost() {
    return this.reactNativeHost;
  }

  private Application getApplication() {
    // A host, when given, takes precedence over the stored application.
    if (this.reactNativeHost == null) return this.application;
    return this.reactNativeHost.getApplication();
  }

  public ArrayList<ReactPackage> getPackages() {
    // Arrays.asList alone is fixed-size; copying it into an ArrayList lets callers add packages.
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new SystemLocationReactPackage(),
      new FlowDiagramPackage()
    ));
  }
}
