package standin.logger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): the logger's V5 envelope.
 * Request: A5, length (2, LE, = 15 + payload), control 10 45, serial (2), logger SN (4, LE),
 * frame type (02 Modbus RTU, else AT text), 14 more header bytes, payload, checksum (sum of
 * bytes 1 to the payload's end, mod 256), 15. Reply: A5, length (= 14 + payload), 10 15, the
 * serial and SN echoed, frame type, status 01, three 4-byte times, payload, checksum, 15.
 */
public class V5Frame implements Frame {

    private static final int HEADER = 26;

    @Override
    public byte[] answer(Logger logger, byte[] request) {
        int length = request.length;
        if (length <= HEADER + 2 || (request[0] & 0xFF) != 0xA5 || request[length - 1] != 0x15
                || length != 13 + Modbus.word(request, 1, false) || checksum(request, length - 2) != request[length - 2]) {
            return null;
        }
        byte[] payload = Arrays.copyOfRange(request, HEADER, length - 2);
        byte[] answer;
        if (request[11] == 0x02) {
            answer = logger.modbus.answer(logger.registers, payload);
        } else if (isSensorQuery(request)) {
            // the sensor code, low byte first, then the rest of the logger's 24-byte record
            answer = new byte[24];
            answer[0] = (byte) logger.sensorCode;
            answer[1] = (byte) (logger.sensorCode >> 8);
        } else {
            answer = logger.at(new String(payload, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        }
        return answer == null ? null : reply(request, answer);
    }

    /**
     * The sensor-code query reads until the line closes, so the logger hangs up after it.
     */
    @Override
    public boolean hangsUp(byte[] request) {
        return isSensorQuery(request);
    }

    private static boolean isSensorQuery(byte[] request) {
        return request[11] != 0x02 && new String(request, HEADER, request.length - HEADER - 2, StandardCharsets.ISO_8859_1)
                .trim().toUpperCase().startsWith("AT+YZAPP=");
    }

    public static byte[] reply(byte[] request, byte[] payload) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(0xA5);
        reply.write(14 + payload.length);
        reply.write(14 + payload.length >> 8);
        reply.write(0x10);
        reply.write(0x15);
        reply.write(request, 5, 6);
        reply.write(request[11]);
        reply.write(0x01);
        reply.write(new byte[12], 0, 12);
        reply.write(payload, 0, payload.length);
        reply.write(0);
        reply.write(0x15);
        byte[] bytes = reply.toByteArray();
        bytes[bytes.length - 2] = checksum(bytes, bytes.length - 2);
        return bytes;
    }

    /**
     * @return the sum of bytes[1, end) mod 256
     */
    public static byte checksum(byte[] bytes, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }
}
