package com.facebook.jni;

/**
 * Stand-in for fbjni's HybridData (com.facebook.jni): the handle of a Java object's native peer.
 * The stand-in has no native code, so it holds nothing.
 */
public class HybridData {
}
