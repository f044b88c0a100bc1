package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JavaScriptContextHolder (com.facebook.react.bridge): the handle of
 * the JavaScript engine, which the stand-in does not have.
 */
public class JavaScriptContextHolder {
}
