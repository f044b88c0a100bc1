package standin.logger;

import java.util.Map;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): an inverter whose Modbus RTU
 * frames carry the start address and the register count (or byte count) low byte first, as the
 * 2A02 screens send them. The values stay high byte first. A read is answered as slave, function,
 * address, byte count (two bytes), values and CRC; a write as slave, function, address, count (or
 * the value for 06) and CRC. Plugged in with {@code logger.modbus = new LittleEndianModbus()}.
 */
public class LittleEndianModbus extends Modbus {

    @Override
    public byte[] answer(Map<Integer, Integer> registers, byte[] request) {
        int length = request.length;
        if (length < 8 || crc(request, 0, length - 2) != word(request, length - 2, false)) {
            return null;
        }
        int function = request[1] & 0xFF;
        // the same request in the usual byte order, for the plain Modbus answer
        byte[] plain = java.util.Arrays.copyOf(request, length - 2);
        swap(plain, 2);
        if (function != 0x06) {
            swap(plain, 4);
        }
        byte[] reply = super.answer(registers, withCrc(plain));
        if (reply == null || (reply[1] & 0x80) != 0) {
            return reply;
        }
        if (function == 0x03 || function == 0x04) {
            int count = reply[2] & 0xFF;
            byte[] read = new byte[6 + count];
            read[0] = reply[0];
            read[1] = reply[1];
            read[2] = request[2];
            read[3] = request[3];
            read[4] = (byte) count;
            read[5] = (byte) (count >> 8);
            System.arraycopy(reply, 3, read, 6, count);
            return withCrc(read);
        }
        // a write echoes the request's address and count as they came
        byte[] write = java.util.Arrays.copyOf(request, 6);
        return withCrc(write);
    }

    private static void swap(byte[] bytes, int index) {
        byte first = bytes[index];
        bytes[index] = bytes[index + 1];
        bytes[index + 1] = first;
    }
}
