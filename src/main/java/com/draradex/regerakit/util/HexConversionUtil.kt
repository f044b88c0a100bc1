/*
 * Converts values between hex, decimal, binary, ASCII and byte forms, with the width taken from a
 * ByteLengthType, and computes a CRC-16 and an additive checksum over hex command strings. Most
 * conversions pass through hexToDec and decToHex. highFilling then pads the result on the left to
 * width*2 hex digits or width*8 binary digits and uppercases it. Hex strings of odd length get one
 * leading zero before they are cut into bytes. No function keeps state, and each extension form
 * passes its receiver as the first argument.
 */
package com.draradex.regerakit.util

import android.util.Log
import com.draradex.regerakit.constant.ByteLengthType
import java.math.BigInteger
import java.util.Locale

private const val RADIX_16 = 16
private const val RADIX_2 = 2

/**
 * 字符串的十六进制 转为 十进制 | 有/无符号 （String）
 * isUnsigned - 是否是无符号
 * length - 字节长度
 */
fun hexToDec(
    hex: String,
    isUnsigned: Boolean,
    length: ByteLengthType
): Long {
    // An empty string gives 0 for every width and sign.
    if (hex.isEmpty()) return 0L
    // Unsigned widths 1 and 2 fit an Int, while widths 4 and 8 go through BigInteger; an 8-byte
    // value above Long.MAX_VALUE wraps to a negative Long.
    return if (isUnsigned) {//无符号
        when (length) {
            ByteLengthType.Length1 -> hex.toInt(RADIX_16)
            ByteLengthType.Length2 -> hex.toInt(RADIX_16)
            ByteLengthType.Length4 -> BigInteger(hex, RADIX_16).toLong()
            ByteLengthType.Length8 -> BigInteger(hex, RADIX_16).toLong()
        }
    } else {//有符号
        // Signed results keep only the width's low bits and sign-extend them, so "FF" at Length1
        // gives -1 and "FFFE" at Length2 gives -2.
        when (length) {
            ByteLengthType.Length1 -> BigInteger(hex, RADIX_16).toByte().toInt()
            ByteLengthType.Length2 -> hex.toInt(RADIX_16).toShort().toInt()
            // Length4 is narrowed to Int here, so only the low 32 bits keep their sign.
            ByteLengthType.Length4 -> BigInteger(hex, RADIX_16).toInt()
            ByteLengthType.Length8 -> BigInteger(hex, RADIX_16).toLong()
        }
    }.toLong()
}

/**
 * 十进制 转为 十六进制 | 有/无符号
 * isUnsigned 是否是无符号
 * length 字节长度
 */
fun decToHex(dec: Number, isUnsigned: Boolean, length: ByteLengthType): String {
    // Unsigned input is printed as a Long, so a negative number gives all 16 two's-complement
    // digits whatever the width.
    val hexStr = if (isUnsigned) {//无符号
        java.lang.Long.toHexString(dec.toLong())
    } else {//有符号
        // Signed widths 1 and 2 mask this Int to the width, so -1 at Length1 becomes "ff" and then
        // "FF"; Length8 uses the full Long instead of this Int.
        val value = dec.toInt()
        when (length) {
            ByteLengthType.Length1 -> (value and 0xff).toString(RADIX_16)
            ByteLengthType.Length2 -> (value and 0xffff).toString(RADIX_16)
            ByteLengthType.Length4 -> Integer.toHexString(value)
            ByteLengthType.Length8 -> java.lang.Long.toHexString(dec.toLong())
        }
    }
    // Pads with zeros to length*2 hex digits and uppercases; a longer string is left as is.
    return highFilling(hexStr, isHex = true, byteLength = length)
}

/**
 * 字符串的十六进制 转为 二进制 | 有/无符号
 * isUnsigned - 是否是无符号
 */
fun hexToBinary(hex: String, isUnsigned: Boolean, length: ByteLengthType): String {
    // Signed negative results are masked to the width, so they give length*8 binary digits, not
    // 64; signed results are not padded.
    val dec = hexToDec(hex, isUnsigned, length)
    // The mask is width*8 one bits, 0xFF for Length1, so "FF" read as signed gives -1, then 255,
    // then "11111111".
    var binaryStr = java.lang.Long.toBinaryString(if (isUnsigned) dec else dec and (-1L ushr (64 - length.value * 8)))
    if (isUnsigned) {//无符号
        binaryStr = highFilling(binaryStr, isHex = false, byteLength = length)// 前面补零，按长度对齐
    }
    return binaryStr
}

/**
 * 二进制 转为 十六进制 | 有/无符号
 * isUnsigned - 是否是无符号
 */
fun binaryToHex(binary: String, isUnsigned: Boolean, length: ByteLengthType): String {
    // Length1 is parsed as a Short and Length2 as an Int, so a string too large for that type, or
    // one that is not binary, throws NumberFormatException; for example "11111111" at Length1
    // gives "FF".
    val value: Number = when (length) {
        ByteLengthType.Length1 -> binary.toShort(RADIX_2)
        ByteLengthType.Length2 -> binary.toInt(RADIX_2)
        ByteLengthType.Length4, ByteLengthType.Length8 -> {
            if (isUnsigned) {//无符号
                binary.toLong(RADIX_2)
            } else {//有符号
                binary.toLong(RADIX_2)
            }
        }
    }
    return decToHex(value.toLong(), isUnsigned, length)
}

/**
 * 判断二进制某一位是否为true （true-是，false-否） bit 从0开始
 */
fun isBitValueTrue(binary: String, bit: Int): Boolean {
    var value = false
    try {
        // Bit 0 is the last character, so bit 2 of "0100" reads index 1 and gives true; a negative
        // bit, or one at or past the length, lands in the catch and gives false.
        value = binary[binary.length - bit - 1].digitToInt() == 1
    } catch (e: IndexOutOfBoundsException) {
    }
    return value
}

/**
 * 修改二进制某一位为true/false （true-是，false-否） bit 从0开始
 */
fun changeBitValue(binary: String, bit: Int, isTrue: Boolean): String {
    val stringBuilder = StringBuilder(binary)
    return try {
        // The character at that right-to-left position is replaced; a bit at or past the length
        // makes the start index negative, and the catch returns the string unchanged.
        stringBuilder.replace(
            binary.length - bit - 1,
            binary.length - bit,
            if (isTrue) "1" else "0"
        )
        stringBuilder.toString()
    } catch (e: IndexOutOfBoundsException) {
        stringBuilder.toString()
    }
}

/**
 * hex to ascii
 */
fun hexToASCII(hex: String): String {
    val output = StringBuilder("")
    // Each two-digit pair becomes the char with that code, so "4142" gives "AB"; an odd-length
    // input gets a leading zero first, and whitespace around the result is trimmed.
    val hexArray = splitStringToArray(hex)
    hexArray.forEach { hex16 ->
        output.append(hex16.toInt(RADIX_16).toChar())
    }
    return output.toString().trim()
}

/**
 * ascii to hex
 */
fun asciiToHex(message: String, isUnsigned: Boolean, byteLength: ByteLengthType): String {
    val hex = StringBuilder()
    for (i in message.indices) {
        Log.e("TAG", "asciiToHex: $i => [${message[i]}] => ${message[i].code.toLong()}")
        // Each char is masked to its low byte and written as two hex digits, and the whole string
        // is then padded to the width, so "AB" at Length4 gives "00004142".
        hex.append(decToHex(message[i].code.toLong(), false, ByteLengthType.Length1))
    }
    return highFilling(hex.toString(), true, byteLength)
}

/**
 * 高位补齐（十六进制或二进制）
 */
fun highFilling(
    value: String,
    isHex: Boolean,
    byteLength: ByteLengthType = ByteLengthType.Length2,
    highCharacter: String = "0"
) =
    StringBuilder(value).run {
        // When the value is already wider than the width, the count is negative and repeat does
        // nothing; "1f" at Length2 needs two zeros and gives "001F".
        val addSize: Int = when (isHex) {
            true -> byteLength.value * 2 - length
            false -> byteLength.value * 8 - length
        }
        repeat(addSize) {
            insert(0, highCharacter)
        }
        toString().uppercase(Locale.getDefault())
    }

/**
 * 16进制String转byte
 */
fun hexToBytes(hex: String): ByteArray {
    val paddedHex = StringBuilder(hex)
    if (hex.length % 2 != 0) {
        // An odd-length string gets one leading zero, so "ABC" yields the bytes 0x0A and 0xBC.
        paddedHex.insert(0, "0")
    }
    val size = paddedHex.length / 2
    val bytes = ByteArray(size)
    for (i in 0 until size) {
        bytes[i] = hexToByte(paddedHex.substring(i * 2, i * 2 + 2))
    }
    return bytes
}

private fun hexToByte(hex: String): Byte {
    // toByte keeps the low 8 bits, so "BC" becomes -68.
    return hex.toInt(RADIX_16).toByte()
}

/**
 * byte转16进制String
 */
fun bytesToHex(bytes: ByteArray): String {
    val sb = StringBuilder()
    for (b in bytes) {
        // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff", padded
        // to two digits.
        sb.append(highFilling(Integer.toHexString(b.toInt() and 0xFF), true, ByteLengthType.Length1))
    }
    return sb.toString().uppercase(Locale.getDefault())
}

/**
 * CRC16计算 ==> 低位在前
 */
fun calculationCRC16Modbus(command: String): String {
    // This is CRC-16/MODBUS: it starts at 0xFFFF and shifts right through each byte with the
    // reflected polynomial 0xA001.
    val bytes = hexToBytes(command)
    var crc = 0xffff
    val polynomial = 0xa001
    for (b in bytes) {
        crc = crc xor (b.toInt() and 0xFF)
        for (i in 0..7) {
            if (crc and 1 != 0) {
                crc = crc shr 1 xor polynomial
            } else {
                crc = crc shr 1
            }
        }
    }
    // decToHex returns four digits, so characters 2 to 3 hold the low byte and 0 to 1 the high
    // byte; a CRC of 0x1234 returns "3412".
    val crcLower = decToHex(crc.toLong(), isUnsigned = false, ByteLengthType.Length2).substring(2, 4)
    val crcHigh = decToHex(crc.toLong(), isUnsigned = false, ByteLengthType.Length2).substring(0, 2)
    return "$crcLower$crcHigh"
}

/**
 * Checksum计算
 */
fun calculationCheckSum(command: String): String {
    var checkSum = 0
    // The input must have an even number of hex digits, because an odd length makes the last
    // substring run past the end and throw; the bytes are summed and reduced mod 256, so "FF02"
    // sums to 257 and gives "01".
    for (i in command.indices step 2) {
        val byteHex = command.substring(i, i + 2)
        checkSum += byteHex.toInt(RADIX_16)
    }
    val lowByte = checkSum % 256
    return decToHex(lowByte.toLong(), isUnsigned = false, ByteLengthType.Length1)
}

/**
 * split string to array
 */
fun splitStringToArray(data: String?): Array<String> {
    // Null or empty input gives an empty array; otherwise an odd length gets a leading zero before
    // the string is cut into two-digit pieces.
    if (data.isNullOrEmpty()) return emptyArray()
    var input: String = data
    if (input.length % 2 != 0) {
        input = "0" + input
    }
    return Array(input.length / 2) { "" }.apply {
        for (i in indices) {
            this[i] = input.substring(2 * i, 2 * i + 2)
        }
    }
}

fun splitStringToArray(data: String, chartSize: Int): Array<String> {
    var input = data
    // The string is padded to an even length whatever chartSize is, and leftover characters that
    // do not fill a chunk are dropped: "abcde" with size 4 becomes "0abcde" and gives only "0abc".
    if (input.length % 2 != 0) {
        input = "0$input"
    }
    return Array(input.length / chartSize) { "" }.apply {
        for (i in indices) {
            this[i] = input.substring(chartSize * i, chartSize * i + chartSize)
        }
    }
}

/*
 * The same conversions called on their first argument, e.g. hex.hexToDec(true, ByteLengthType.Length2).
 */
@JvmName("hexToDecExtension")
fun String.hexToDec(isUnsigned: Boolean, length: ByteLengthType) = hexToDec(this, isUnsigned, length)

@JvmName("decToHexExtension")
fun Number.decToHex(isUnsigned: Boolean, length: ByteLengthType) = decToHex(this, isUnsigned, length)

@JvmName("hexToBinaryExtension")
fun String.hexToBinary(isUnsigned: Boolean, length: ByteLengthType) = hexToBinary(this, isUnsigned, length)

@JvmName("binaryToHexExtension")
fun String.binaryToHex(isUnsigned: Boolean, length: ByteLengthType) = binaryToHex(this, isUnsigned, length)

@JvmName("isBitValueTrueExtension")
fun String.isBitValueTrue(bit: Int) = isBitValueTrue(this, bit)

@JvmName("changeBitValueExtension")
fun String.changeBitValue(bit: Int, isTrue: Boolean) = changeBitValue(this, bit, isTrue)

@JvmName("hexToASCIIExtension")
fun String.hexToASCII() = hexToASCII(this)

@JvmName("hexToBytesExtension")
fun String.hexToBytes() = hexToBytes(this)

@JvmName("splitStringToArrayExtension")
fun String.splitStringToArray() = splitStringToArray(this)

@JvmName("splitStringToArrayExtension")
fun String.splitStringToArray(chartSize: Int) = splitStringToArray(this, chartSize)
