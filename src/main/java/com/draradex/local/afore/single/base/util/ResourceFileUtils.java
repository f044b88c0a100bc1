/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.draradex.local.afore.single.base.util;

public class ResourceFileUtils {
}
