/*
 * Declares a utility class that exposes one static close method with no arguments.
 */
package com.draradex.localmode.deye_5411_full.util;

public class KeybordUtils {

    public static void close() {
    }
}
