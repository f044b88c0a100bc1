package standin.logger;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Part of the stand-in for the data logger (see {@link Logger}) and for the Bluetooth devices:
 * the inverter's Modbus RTU side. It answers function codes 03 and 04 (read), 06 (write one
 * register) and 10 (write registers) for any slave address from a register store, with
 * CRC-16/Modbus sent low byte first. A device that differs is a subclass set in
 * {@link Logger#modbus}.
 */
public class Modbus {

    /**
     * @param registers 16-bit values by address; an address never written reads 0
     * @param request   slave, function, address, ... and CRC
     * @return the reply with its CRC, or null when the request is cut short or its CRC is wrong
     */
    public byte[] answer(Map<Integer, Integer> registers, byte[] request) {
        int length = request.length;
        if (length < 8 || crc(request, 0, length - 2) != word(request, length - 2, false)) {
            return null;
        }
        int function = request[1] & 0xFF;
        int address = word(request, 2, true);
        // the quantity of registers, or the value for 06
        int count = word(request, 4, true);
        if (function != 0x10 && length != 8) {
            return null;
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(request[0]);
        reply.write(function);
        switch (function) {
            case 0x03:
            case 0x04:
                reply.write(count * 2);
                for (int i = 0; i < count; i++) {
                    int value = registers.getOrDefault(address + i, 0);
                    reply.write(value >> 8);
                    reply.write(value);
                }
                break;
            case 0x06:
                write(registers, address, count);
                reply.write(request, 2, 4);
                break;
            case 0x10:
                if (length != 9 + (request[6] & 0xFF) || request[6] != count * 2) {
                    return null;
                }
                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    values[i] = word(request, 7 + 2 * i, true);
                }
                write(registers, address, values);
                reply.write(request, 2, 4);
                break;
            default:
                // exception reply: illegal function
                reply.reset();
                reply.write(request[0]);
                reply.write(function | 0x80);
                reply.write(0x01);
        }
        return withCrc(reply.toByteArray());
    }

    /**
     * Stores a write; a device that reacts to a write overrides this.
     */
    protected void write(Map<Integer, Integer> registers, int address, int... values) {
        for (int i = 0; i < values.length; i++) {
            registers.put(address + i, values[i] & 0xFFFF);
        }
    }

    protected static int word(byte[] bytes, int index, boolean bigEndian) {
        int first = bytes[index] & 0xFF, second = bytes[index + 1] & 0xFF;
        return bigEndian ? first << 8 | second : second << 8 | first;
    }

    /**
     * CRC-16/Modbus (initial FFFF, polynomial A001) of bytes[from, to).
     */
    public static int crc(byte[] bytes, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? crc >> 1 ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    /**
     * @return the bytes followed by their CRC, low byte first
     */
    public static byte[] withCrc(byte[] bytes) {
        int crc = crc(bytes, 0, bytes.length);
        byte[] frame = java.util.Arrays.copyOf(bytes, bytes.length + 2);
        frame[bytes.length] = (byte) crc;
        frame[bytes.length + 1] = (byte) (crc >> 8);
        return frame;
    }
}
