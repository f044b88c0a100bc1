/*
 * Declares a single static close method whose body is empty, so calling it does nothing.
 */
package com.draradex.localmode.deye_5406_wifi.util;

public class KeybordUtils {

    public static void close() {
    }

}
