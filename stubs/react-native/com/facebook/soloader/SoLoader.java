package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for SoLoader (com.facebook.soloader), the loader of React Native's native libraries.
 * The stand-in host needs no native code; a library asked for loads through
 * System.loadLibrary, so one that the JVM does not have fails as on a device without it.
 */
public class SoLoader {

    /**
     * Nothing to prepare: System.loadLibrary needs no set-up.
     */
    public static void init(Context context, boolean nativeExopackage) {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
