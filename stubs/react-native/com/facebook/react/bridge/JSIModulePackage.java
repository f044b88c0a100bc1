package com.facebook.react.bridge;

import java.util.List;

/**
 * Stand-in for React Native's JSIModulePackage (com.facebook.react.bridge): lists the
 * new-architecture modules of an app, which the stand-in does not run.
 */
public interface JSIModulePackage {

    List<JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext,
                                      JavaScriptContextHolder jsContext);
}
