/*
 * close() is a static method with an empty body, so calling it has no effect.
 */
package com.draradex.localmode.deye_5406_ble.util;

public class KeybordUtils {

    public static void close() {
    }
}
