/*
 * Configures the React Native host for the new architecture. Developer support is off, packages
 * come from the generated PackageList, and "index" is the JavaScript entry module. TurboModules
 * are resolved through the delegate that MainApplicationTurboModuleManagerDelegate.Builder
 * creates. The JSIModulePackage supplies one spec, the Fabric UIManager. Its provider builds a
 * ComponentFactory, registers core and app components in it, wraps the instance manager's view
 * managers in a registry, and passes all of these to FabricJSIModuleProvider.
 */
package com.taltafen.newarchitecture;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.EmptyReactNativeConfig;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.taltafen.newarchitecture.components.MainComponentsRegistry;
import com.taltafen.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

public class MainApplicationReactNativeHost extends ReactNativeHost {
  public MainApplicationReactNativeHost(Application application) {
    super(application);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // With developer support off, React Native runs the bundled JavaScript and does not open the
    // developer menu or connect to a packager.
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    @SuppressWarnings("UnnecessaryLocalVariable")
    List<ReactPackage> packages = new PackageList(this).getPackages();
    return packages;
  }

  @Override
  protected String getJSMainModuleName() {
    return "index";
  }

  @Override
  protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
    // React Native calls this builder with the context and packages to create the TurboModule
    // delegate.
    return new MainApplicationTurboModuleManagerDelegate.Builder();
  }


  @Override
  protected JSIModulePackage getJSIModulePackage() {
    return new JSIModulePackage () {
      @Override
      public List<JSIModuleSpec> getJSIModules(
        final ReactApplicationContext reactApplicationContext,
        final JavaScriptContextHolder jsContext) {
        // The list holds only the UIManager spec added below.
        final List<JSIModuleSpec> specs = new ArrayList<>();

        // Add the UIManager JSIModuleSpec, which is especially important for Fabric.
        specs.add(
          new JSIModuleSpec() {
            @Override
            public JSIModuleType getJSIModuleType() {
              return JSIModuleType.UIManager;
            }

            @Override
            public JSIModuleProvider<UIManager> getJSIModuleProvider() {
              final ComponentFactory componentFactory = new ComponentFactory();
              // Core components go into the factory first, and the app's own native registrations
              // are added on top of them.
              CoreComponentsRegistry.register(componentFactory);
              // 如果你有自定义的Fabric组件并且想要暴露它们到JS端，你需要在这里进行注册
              MainComponentsRegistry.register(componentFactory);

              // The view managers come from the host's instance manager, which collects them from
              // the packages for this context.
              final ReactInstanceManager reactInstanceManager = getReactInstanceManager();
              ViewManagerRegistry viewManagerRegistry =
                new ViewManagerRegistry(
                  reactInstanceManager.getOrCreateViewManagers(reactApplicationContext));

              // EmptyReactNativeConfig supplies the default configuration values to Fabric.
              return new FabricJSIModuleProvider(
                reactApplicationContext,
                componentFactory,
                new EmptyReactNativeConfig(),
                viewManagerRegistry
              );
            }
          }
        );
        return specs;
      }
    };
  }
}
