package standin.logger;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): the Afore inverters' frames that
 * the V5 envelope (frame type 02) carries in place of Modbus RTU. Both keep their bytes in
 * {@link Logger#registers}, one byte per key.
 * <ul>
 * <li>1E0B: {@code 59 5A host slave block function address(2, LE) count(2, LE) [value] CRC(2, LE)},
 * CRC-16/Modbus over everything before it. Memory is addressed by byte within a block, key
 * {@code block << 16 | address}. A request without value reads count bytes; with a value it
 * stores them from the address. The reply carries the function + 0x80, the address (for a write
 * the status 06 00 in its place), the count, the bytes read and its CRC.</li>
 * <li>1E05: {@code 02 address(2) time(2) function [value] CRC(2) 03}, CRC-16/Modbus (high byte
 * first) over 02 to the value; between 02 and 03 the bytes 1B, 02 and 03 go as 1B 00, 1B E7 and
 * 1B E8. Each function code names a set of bytes, key {@code function << 16 | index}. A request
 * without value reads the set (index 0 to the highest stored); a write with function n stores its
 * value from index 0 of the set that n - 1 reads (run parameters: read 18, write 19). The reply
 * echoes address, time and function, then the value read (none for a write) and its CRC.</li>
 * </ul>
 * Plugged in with one line in {@link Logger#frames}.
 */
public class AforeFrame implements Frame {

    private static final int HEADER = 26;

    @Override
    public byte[] answer(Logger logger, byte[] request) {
        int length = request.length;
        if (length <= HEADER + 2 || (request[0] & 0xFF) != 0xA5 || request[length - 1] != 0x15 || request[11] != 0x02
                || length != 13 + Modbus.word(request, 1, false) || V5Frame.checksum(request, length - 2) != request[length - 2]) {
            return null;
        }
        byte[] frame = Arrays.copyOfRange(request, HEADER, length - 2);
        byte[] answer = null;
        if (frame.length >= 12 && (frame[0] & 0xFF) == 0x59 && (frame[1] & 0xFF) == 0x5A) {
            answer = answer1E0B(logger, frame);
        } else if (frame.length >= 9 && frame[0] == 0x02 && frame[frame.length - 1] == 0x03) {
            answer = answer1E05(logger, frame);
        }
        return answer == null ? null : V5Frame.reply(request, answer);
    }

    public static int key(int selector, int offset) {
        return selector << 16 | offset;
    }

    private static byte[] answer1E0B(Logger logger, byte[] frame) {
        int length = frame.length;
        if (Modbus.crc(frame, 0, length - 2) != Modbus.word(frame, length - 2, false)) {
            return null;
        }
        int block = frame[4] & 0xFF;
        int address = Modbus.word(frame, 6, false);
        int count = Modbus.word(frame, 8, false);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(frame, 0, 5);
        reply.write(frame[5] + 0x80);
        if (length == 12) {
            reply.write(frame, 6, 4);
            for (int i = 0; i < count; i++) {
                reply.write(logger.register(key(block, address + i)));
            }
        } else {
            for (int i = 10; i < length - 2; i++) {
                logger.registers.put(key(block, address + i - 10), frame[i] & 0xFF);
            }
            reply.write(0x06);
            reply.write(0x00);
            reply.write(frame, 8, 2);
        }
        return Modbus.withCrc(reply.toByteArray());
    }

    private static byte[] answer1E05(Logger logger, byte[] frame) {
        byte[] body = unescape(Arrays.copyOfRange(frame, 1, frame.length - 1));
        int length = body.length;
        if (length < 7 || crc1E05(body, length - 2) != Modbus.word(body, length - 2, true)) {
            return null;
        }
        int function = body[4] & 0xFF;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(body, 0, 5);
        if (length == 7) {
            int last = -1;
            for (int key : logger.registers.keySet()) {
                if (key >> 16 == function) {
                    last = Math.max(last, key & 0xFFFF);
                }
            }
            for (int i = 0; i <= last; i++) {
                reply.write(logger.register(key(function, i)));
            }
        } else {
            for (int i = 5; i < length - 2; i++) {
                logger.registers.put(key(function - 1, i - 5), body[i] & 0xFF);
            }
        }
        byte[] bytes = reply.toByteArray();
        int crc = crc1E05(bytes, bytes.length);
        reply.write(crc >> 8);
        reply.write(crc);
        ByteArrayOutputStream escaped = new ByteArrayOutputStream();
        escaped.write(0x02);
        for (byte value : reply.toByteArray()) {
            if (value == 0x1B || value == 0x02 || value == 0x03) {
                escaped.write(0x1B);
                escaped.write(value == 0x1B ? 0x00 : value == 0x02 ? 0xE7 : 0xE8);
            } else {
                escaped.write(value);
            }
        }
        escaped.write(0x03);
        return escaped.toByteArray();
    }

    /**
     * CRC-16/Modbus of the start byte 02 followed by body[0, end).
     */
    private static int crc1E05(byte[] body, int end) {
        byte[] bytes = new byte[end + 1];
        bytes[0] = 0x02;
        System.arraycopy(body, 0, bytes, 1, end);
        return Modbus.crc(bytes, 0, bytes.length);
    }

    private static byte[] unescape(byte[] bytes) {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0x1B && i + 1 < bytes.length) {
                int code = bytes[++i] & 0xFF;
                plain.write(code == 0xE7 ? 0x02 : code == 0xE8 ? 0x03 : 0x1B);
            } else {
                plain.write(bytes[i]);
            }
        }
        return plain.toByteArray();
    }
}
