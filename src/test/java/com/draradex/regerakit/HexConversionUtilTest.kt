/*
 * Exercises the hex helpers in util with fixed inputs: signed and unsigned conversion at 1, 2 and
 * 4 byte widths, bit access on binary strings, Modbus CRC and byte checksum, and splitting and
 * ASCII decoding of hex text. Each helper is called on literals, so no state carries between
 * assertions.
 */
package com.draradex.regerakit

import com.draradex.regerakit.constant.ByteLengthType.Length1
import com.draradex.regerakit.constant.ByteLengthType.Length2
import com.draradex.regerakit.constant.ByteLengthType.Length4
import com.draradex.regerakit.util.binaryToHex
import com.draradex.regerakit.util.calculationCRC16
import com.draradex.regerakit.util.calculationCRC16Modbus
import com.draradex.regerakit.util.calculationCheckSum
import com.draradex.regerakit.util.changeBitValue
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToASCII
import com.draradex.regerakit.util.hexToBinary
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.isBitValueTrue
import com.draradex.regerakit.util.splitStringToArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HexConversionUtilTest {

    @Test
    fun signedValuesFollowTheirByteLength() {
        // Signed values use two's complement at the given width, so FF is -1 as one byte and FF38
        // is -200 as two.
        assertEquals(-1L, hexToDec("FF", false, Length1))
        assertEquals(255L, hexToDec("FF", true, Length1))
        assertEquals(-200L, hexToDec("FF38", false, Length2))
        assertEquals(65336L, hexToDec("FF38", true, Length2))
        assertEquals(-2L, hexToDec("FFFFFFFE", false, Length4))
        assertEquals(4294967294L, hexToDec("FFFFFFFE", true, Length4))
        assertEquals(0L, hexToDec("", true, Length2))
        assertEquals("FF38", decToHex(-200, false, Length2))
        assertEquals("FF", decToHex(-1, false, Length1))
        // Output is padded to two hex digits per byte: 10 becomes 000A, and 123456 (0x1E240)
        // becomes 0001E240.
        assertEquals("000A", decToHex(10, true, Length2))
        assertEquals("0001E240", decToHex(123456L, true, Length4))
    }

    @Test
    fun bitsAreCountedFromTheLowEnd() {
        val binary = hexToBinary("0005", true, Length2)
        // Bit 0 is the last character of the string, so 0005 sets bits 0 and 2; an index past the
        // end (16) reads as false.
        assertEquals("0000000000000101", binary)
        assertTrue(isBitValueTrue(binary, 0))
        assertFalse(isBitValueTrue(binary, 1))
        assertTrue(isBitValueTrue(binary, 2))
        assertFalse(isBitValueTrue(binary, 16))
        // Setting bits 1 and 3 on 0101 gives 1111, hex 000F; clearing bit 0 instead gives 0100,
        // hex 0004.
        assertEquals("000F", binaryToHex(changeBitValue(changeBitValue(binary, 1, true), 3, true), true, Length2))
        assertEquals("0004", binaryToHex(changeBitValue(binary, 0, false), true, Length2))
        assertEquals("FF", binaryToHex("11111111", true, Length1))
    }

    @Test
    fun crcChecksumAndSplitting() {
        // CRC-16/Modbus, low byte first
        assertEquals("85F6", calculationCRC16("010301000001"))
        assertEquals("85F6", calculationCRC16Modbus("010301000001"))
        assertEquals("0D45", calculationCRC16("6F0300000003"))
        // sum of the bytes, low byte only
        assertEquals("FF", calculationCheckSum("F00F"))
        // FF plus 01 is 0x100, whose low byte is 00.
        assertEquals("00", calculationCheckSum("FF01"))
        // Odd-length text gets a leading 0 before it is cut into pairs; the second form cuts every
        // four characters.
        assertArrayEquals(arrayOf("0A", "BC"), splitStringToArray("ABC"))
        assertArrayEquals(arrayOf("0102", "0304"), splitStringToArray("01020304", 4))
        // 41 and 42 are A and B in ASCII; the trailing 20s, which are spaces, are dropped.
        assertEquals("AB", hexToASCII("41422020"))
    }
}
