/*
 * Computes a CRC-16 over a hex string with the same steps as calculationCRC16Modbus and returns it
 * low byte first; it can also be called as an extension on the string.
 */
package com.draradex.regerakit.util

import com.draradex.regerakit.constant.ByteLengthType

/**
 * CRC16计算 ==> 低位在前
 */
fun calculationCRC16(scope: String): String {
    val bytes = hexToBytes(scope)
    var crc = 0xffff
    val polynomial = 0xa001
    for (byte in bytes) {

        crc = crc xor (byte.toInt() and 0xFF)
        for (i in 0..7) {
            if ((crc and 0x01) != 0) {
                crc = crc shr 1
                crc = crc xor polynomial
            } else {
                crc = crc shr 1
            }
        }
    }

    // decToHex gives four uppercase digits, so characters 2 to 3 hold the low byte; a CRC of
    // 0x1234 returns "3412".
    val crcLower = decToHex(crc.toLong(), isUnsigned = false, ByteLengthType.Length2).substring(2, 4)
    val crcHigh = decToHex(crc.toLong(), isUnsigned = false, ByteLengthType.Length2).substring(0, 2)
    return "$crcLower$crcHigh"
}

@JvmName("calculationCRC16Extension")
fun String.calculationCRC16() = calculationCRC16(this)
