/*
 * Declares an empty class with no fields or methods.
 */
package com.draradex.baseregerakit.bean

class Test {
}
