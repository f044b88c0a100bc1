package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's PermissionAwareActivity (com.facebook.react.modules.core): marks
 * an Activity that native modules may ask about permissions (ReactActivity is one).
 */
public interface PermissionAwareActivity {
}
