/*
 * Declares an empty utility class with no fields or methods.
 */
package com.draradex.local.afore.three.base.util;

public class ResourceFileUtils {

}
