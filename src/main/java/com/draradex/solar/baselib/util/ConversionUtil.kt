/*
 * Stateless conversions between decimal numbers, hex strings, bit strings, bytes and text, plus
 * two frame checks, all kept in a companion object. Widths come from ByteLength.value: highFilling
 * pads hex to two digits and bit strings to eight digits per byte, and upper-cases the result.
 * Signed values are narrowed or masked to the width, so negatives appear in two's complement.
 * hexToBytes and splitStringToArray both pad odd-length input with a leading zero before cutting
 * it into two-digit pairs.
 */
package com.draradex.solar.baselib.util

import com.draradex.solar.baselib.constant.ByteLength

import java.math.BigInteger
import java.util.Locale

/**
 * 公用的转换，十/十六/二进制互转等
 */
class ConversionUtil {
    companion object {
        private const val RADIX_16 = 16
        private const val RADIX_2 = 2

        /**
         * 十进制转换成十六进制
         *
         * @param byteLength 字节数
         * @param signed 是否有符号，true: 有符号
         * @return 转换后的十六进制字符串
         */
        fun decToHex(
            dec: Long,
            signed: Boolean,
            byteLength: ByteLength
        ): String {
            // When signed, the value is masked to the width so negatives give two's complement,
            // e.g. -1 at two bytes gives "ffff"; unsigned values are not masked and keep all their
            // digits.
            val hexValue = if (signed) {
                when (byteLength) {
                    ByteLength.BYTES_1 -> {
                        Integer.toHexString(dec.toInt() and 0xff)
                    }
                    ByteLength.BYTES_2 -> {
                        Integer.toHexString(dec.toInt() and 0xffff)
                    }
                    ByteLength.BYTES_4 -> {
                        // Four bytes need no mask because Int already has that width.
                        Integer.toHexString(dec.toInt())
                    }
                }
            } else {
                java.lang.Long.toHexString(dec)
            }
            // Pads to the width and upper-cases, e.g. "ff" at two bytes becomes "00FF".
            return highFilling(hexValue, true, byteLength)
        }

        /**
         * 十六进制转换成十进制
         */
        fun hexToDec(
            hex: String,
            signed: Boolean,
            byteLength: ByteLength
        ): Long {
            // An empty string reads as 0 instead of reaching the BigInteger parse.
            if (hex.isEmpty()) {
                return 0
            }
            return if (signed) {//有符号数
                when (byteLength) {
                    ByteLength.BYTES_1 -> {//一个字节，有符号
                        // Narrowing to Byte keeps the low eight bits and reads them as signed,
                        // e.g. "FF" gives -1.
                        BigInteger(hex, RADIX_16).toByte().toInt().toLong()
                    }
                    ByteLength.BYTES_2 -> {//两个字节，有符号
                        BigInteger(hex, RADIX_16).toShort().toInt().toLong()
                    }
                    ByteLength.BYTES_4 -> {//四个字节，有符号
                        BigInteger(hex, RADIX_16).toInt().toLong()
                    }
                }
            } else {//无符号数
                BigInteger(hex, RADIX_16).toLong()
            }
        }

        /**
         * 十六进制转换成二进制
         */
        fun hexToBinary(
            hex: String,
            signed: Boolean,
            byteLength: ByteLength
        ): String {
            // A negative signed value is masked to the byte width, and every result is padded to
            // that width.
            var dec = hexToDec(hex, signed, byteLength)
            if (signed) {
                // The mask keeps only the low byteLength.value times 8 bits, turning a negative
                // value back into its unsigned bit pattern at that width.
                dec = dec and (-1L ushr (64 - byteLength.value * 8))
            }
            return highFilling(java.lang.Long.toBinaryString(dec), false, byteLength)
        }

        /**
         * 二进制转换成十六进制，数字全填满，不足前面补0
         */
        fun binaryToHex(
            binary: String,
            signed: Boolean,
            byteLength: ByteLength
        ): String {
            // One- and two-byte strings are parsed into wider types so a set top bit still reads
            // as positive; decToHex then masks them if signed.
            val dec = when (byteLength) {
                ByteLength.BYTES_1 -> {//一个字节
                    binary.toShort(RADIX_2)
                }
                ByteLength.BYTES_2 -> {//两个字节
                    binary.toInt(RADIX_2)
                }
                ByteLength.BYTES_4 -> {//四个字节
                    if (signed) {
                        // Parsing as Long lets a 32-bit string with the top bit set succeed, and
                        // toInt then makes it negative.
                        binary.toLong(RADIX_2).toInt()
                    } else {
                        binary.toLong(RADIX_2)
                    }
                }
            }
            return decToHex(dec.toLong(), signed, byteLength)
        }

        /**
         * 二进制数(字符串)中某个值是否是1
         *
         * @param binary 二进制数(字符串)
         * @param bit 二进制数对应的值
         * @return 该位是否为1
         */
        fun isBitTrue(binary: String, bit: Int) = try {
            // Bit 0 is the last character, so the index counts from the right; a bit outside the
            // string gives false through the caught exception.
            binary[binary.length - bit - 1].digitToInt() == 1
        } catch (e: IndexOutOfBoundsException) {
            false
        }

        /**
         * 二进制数(字符串)中，某个值的多少为true或false
         * 注意：由于二进制的表示方式，实际变化的是：(二进制的位数 - 二进制数对应的值 - 1)这个位数
         *
         * @param binary 二进制数(字符串)
         * @param bit 二进制数对应的值
         * @param isTrue 设置为1 或 0
         * @return 转换后的二进制数
         */
        fun setBitValue(binary: String, bit: Int, isTrue: Boolean): String {
            val sbBinary = StringBuilder(binary)
            return try {
                // An index outside the string, from a bit too large or negative, leaves the string
                // unchanged.
                val index = binary.length - bit - 1
                sbBinary.replace(index, index + 1, if (isTrue) "1" else "0")
                sbBinary.toString()
            } catch (e: IndexOutOfBoundsException) {
                sbBinary.toString()
            }
        }

        fun hexToTxt(hex: String): String {
            val sb = StringBuilder("")
            for (str in splitStringToArray(hex)) {
                // Each two-digit pair becomes one character code; trim then drops surrounding
                // whitespace.
                sb.append((Integer.parseInt(str, RADIX_16)).toChar())
            }
            return sb.toString().trim()
        }

        /**
         * 根据字节数在原数据的前面补几个【0】
         */
        private fun highFilling(
            value: String,
            isHex: Boolean,
            byteLength: ByteLength = ByteLength.BYTES_2,
            character: String = "0"
        ): String {
            val sbValue = StringBuilder(value)
            val targetSize = if (isHex) {
                // When the value is already longer than the width the count is negative, nothing
                // is added, and the value is never cut.
                byteLength.value * 2 - sbValue.length
            } else {
                byteLength.value * 8 - sbValue.length
            }
            for (i in 0 until targetSize) {
                sbValue.insert(0, character)
            }
            return sbValue.toString().uppercase(Locale.getDefault())
        }

        /**
         * 16进制的字符串表示转成字节数组
         *
         * @param hex the hex string
         * @return byte[]
         */
        fun hexToBytes(hex: String): ByteArray {
            //如果不是偶数位，前面需要补0
            var sb = StringBuilder(hex)
            if (hex.length % 2 != 0) {
                // The leading zero keeps pairs aligned to the right, e.g. "ABC" becomes bytes 0A
                // and BC.
                sb = sb.insert(0, "0")
            }
            val byteArray = ByteArray(sb.length / 2)
            for (i in byteArray.indices) {
                val subStr = sb.substring(i * 2, i * 2 + 2)
                byteArray[i] = hexToByte(subStr)
            }
            return byteArray
        }

        /**
         * Hex to byte byte.
         *
         * @param hex the hex string
         * @return the byte
         */
        private fun hexToByte(hex: String): Byte {
            // toByte keeps the low eight bits, so "FF" gives -1.
            return BigInteger(hex, RADIX_16).toByte()
        }

        /**
         * Bytes to hex string.
         *
         * @param bytes the bytes
         * @return the string
         */
        fun bytesToHex(bytes: ByteArray): String {
            val stringBuilder = StringBuilder()
            for (i in bytes.indices) {
                // Masking with 0xff stops negative bytes from printing as eight hex digits.
                val hexString = Integer.toHexString(bytes[i].toInt() and 0xff)
                stringBuilder.append(highFilling(hexString, true, ByteLength.BYTES_1))
            }
            return stringBuilder.toString().uppercase(Locale.getDefault())
        }

        /**
         * 计算Crc16校验码
         *
         * @param command 不包含校验码的命令,必须是偶数位
         * @return 校验码
         */
        fun calculationCRC16Modbus(command: String): String {
            val sendBuf = hexToBytes(command)
            // CRC-16/Modbus: start from 0xFFFF, XOR in each byte, then shift right eight times,
            // XORing 0xA001 whenever the bit shifted out is 1.
            var uSum = 0xFFFF
            for (data in sendBuf) {
                uSum = uSum xor (data.toInt() and 0xFF)
                for (j in 0..7) {
                    uSum = if (uSum and 0x0001 != 0) {
                        uSum shr 1 xor 0xa001
                    } else {
                        uSum shr 1
                    }
                }
            }
            val crcString = decToHex(uSum.toLong(), false, ByteLength.BYTES_2)
            // Swaps the two bytes so the low byte comes first, the order Modbus sends, e.g. CRC
            // 0x1234 is returned as "3412".
            return crcString.substring(2, 4) + crcString.substring(0, 2)
        }


        /**
         * 帧校验码=Modbus地址+功能码+数据+校验
         */
        fun calculationCheckSum(command: String): String {
            var uSum = 0
            var i = 0
            val crc16Length = command.length
            while (i < crc16Length) {
                // Adds each byte value, so the command needs an even length for the last substring
                // to succeed.
                uSum += Integer.parseInt(command.substring(i, i + 2), RADIX_16)
                i += 2
            }
            // Only the low byte of the sum is kept, e.g. 0x01 + 0x03 + 0xFF = 259 gives "03".
            return decToHex((uSum % 256).toLong(), false, ByteLength.BYTES_1)
        }


        fun splitStringToArray(data: String?): Array<String> {
            // Null or empty input gives an empty array.
            if (data.isNullOrEmpty()) {
                return arrayOf()
            }
            // 字符串的长度是奇数时，首位补0
            var hexData: String = data
            if (data.length % 2 != 0) {
                hexData = "0$data"
            }
            // 创建字符串数组，数组的长度是字符串长度的一半
            val dataSize = hexData.length / 2
            val result = Array(dataSize) { "" }
            for (i in 0 until dataSize) {
                result[i] = hexData.substring(i * 2, i * 2 + 2)
            }
            return result
        }

        /**
         * Pads odd lengths to even, then cuts chunks of chartSize; a tail shorter than chartSize
         * is dropped, e.g. "ABCDE" with size 4 gives only "0ABC".
         */
        fun splitStringToArray(data: String, chartSize: Int): Array<String> {
            var hexData = data
            if (data.length % 2 != 0) {
                hexData = "0$data"
            }
            var dataSize = hexData.length / chartSize
            val result = Array(dataSize) { "" }
            for (i in 0 until dataSize) {
                result[i] = hexData.substring(i * chartSize, i * chartSize + chartSize)
            }
            return result
        }
    }
}
