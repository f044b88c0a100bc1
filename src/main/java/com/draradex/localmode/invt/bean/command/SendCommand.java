package com.draradex.localmode.invt.bean.command;

import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * 发送指令帧封装类: the V5 frame (start, data length, control code, serial, logger SN, data
 * frame, checksum, end) around a Modbus RTU request, as upper-case hex.
 */

public final class SendCommand {

    private static final String START = "A5";
    private static final String CONTROL_CODE = "1045";
    private static final String SERIAL = "0000";
    private static final String END = "15";
    /**
     * Frame type 02, sensor type 0000, then delivery, power-on and offset time, all zero.
     */
    private static final String DATA_FRAME_HEAD = "02" + "0000" + "00000000" + "00000000" + "00000000";
    private static final String SLAVE_ADDRESS = "01";

    private String loggerSN;
    private String functionCode;
    private int startAddress;
    private int endAddress;
    private String value;

    private SendCommand(Builder builder) {
        this.loggerSN = builder.loggerSN;
        this.functionCode = builder.functionCode;
        this.startAddress = builder.startAddress;
        this.endAddress = builder.endAddress;
        this.value = builder.value;
    }

    /**
     * 01, function code, start address, register count, then for a write the byte count and the
     * value, and the CRC16 low byte first.
     */
    private String getModbusFrame() {
        // The register count is inclusive, so addresses 100 to 103 give 4.
        String content = SLAVE_ADDRESS + functionCode
                + NumericUtil.decToHex_Unsigned(startAddress)
                + NumericUtil.decToHex_Unsigned(endAddress - startAddress + 1);
        if (!TextUtil.isEmpty(value)) {
            // The byte count is half the hex length, so "00010002" gives 4.
            content += NumericUtil.hexFill(Integer.toHexString(value.length() / 2), 1) + value;
        }
        return content + NumericUtil.hexReverseOrder(
                NumericUtil.hexFill(NumericUtil.getCRC16(NumericUtil.hexToBytes(content)), 2));
    }

    /**
     * The decimal SN as four bytes, low byte first; text that is not a number gives 0.
     */
    private String getLoggerSNHex() {
        long sn;
        try {
            sn = Long.parseLong(loggerSN);
        } catch (NumberFormatException e) {
            sn = 0;
        }
        // Only the low 32 bits are kept, so -1 gives FFFFFFFF and 4294967301 gives 5.
        return NumericUtil.hexReverseOrder(NumericUtil.decToHex_U32(sn & 0xFFFFFFFFL));
    }

    @Override
    public String toString() {
        // The CRC is computed over the bytes, so the later upper-casing does not change it.
        String dataFrame = DATA_FRAME_HEAD + getModbusFrame();
        // The length counts the data frame's bytes, low byte first.
        String dataLength = NumericUtil.hexReverseOrder(NumericUtil.decToHex_Unsigned(dataFrame.length() / 2));
        String body = dataLength + CONTROL_CODE + SERIAL + getLoggerSNHex() + dataFrame;
        // The checksum sums every byte from the data length to the end of the data frame.
        return (START + body + NumericUtil.getChecksum(body) + END).toUpperCase();
    }

    public static class Builder {
        private String loggerSN;
        private String functionCode;
        private int startAddress;
        private int endAddress;
        private String value;

        /**
         * @param startAddress 十进制起始地址
         * @param endAddress   十进制结束地址, inclusive
         */
        public Builder(String loggerSN, String functionCode, int startAddress, int endAddress) {
            this.loggerSN = loggerSN;
            this.functionCode = functionCode;
            this.startAddress = startAddress;
            // Nothing checks that endAddress is not below startAddress.
            this.endAddress = endAddress;
        }

        /**
         * The hex value of a write; a read leaves it unset.
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public SendCommand build() {
            return new SendCommand(this);
        }
    }
}
