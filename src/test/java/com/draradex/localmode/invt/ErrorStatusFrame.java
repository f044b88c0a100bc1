package com.draradex.localmode.invt;

import standin.logger.Frame;
import standin.logger.Logger;
import standin.logger.Modbus;
import standin.logger.V5Frame;

/**
 * A variant of the logger stand-in, plugged in with {@code logger.frames.add(0, ...)}: the logger
 * got no answer from the inverter, so it replies to a Modbus read with a status other than 01 and
 * its error code (1 checksum, 2 format, 3 serial number, 4 data length, 5 no data, 6 other) as
 * the data.
 */
final class ErrorStatusFrame implements Frame {

    private final int code;

    ErrorStatusFrame(int code) {
        this.code = code;
    }

    @Override
    public byte[] answer(Logger logger, byte[] request) {
        // Returns null for any request V5Frame would not answer itself.
        if (new V5Frame().answer(logger, request) == null) {
            return null;
        }
        // The Modbus body is slave and function from request bytes 26 and 27, byte count 2, then 0
        // and the error code.
        byte[] reply = V5Frame.reply(request, Modbus.withCrc(new byte[]{request[26], request[27], 2, 0, (byte) code}));
        // Byte 12 is the status, and 00 is anything but 01.
        reply[12] = 0x00;
        // The checksum covers the status byte, so it is recomputed after the change. The last byte
        // stays the frame end.
        reply[reply.length - 2] = V5Frame.checksum(reply, reply.length - 2);
        return reply;
    }
}
