/*
 * Fixed byte widths of one, two or four, passed to conversion calls.
 */
package com.draradex.solar.baselib.constant

enum class ByteLength(val value: Int) {
    BYTES_1(1),
    BYTES_2(2),
    BYTES_4(4)
}
