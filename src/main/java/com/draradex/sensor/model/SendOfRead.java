/*
 * Builds the hex-string read command frame for the sensor. The constructor fills the serial,
 * payload, length and checksum fields in that order, because the length needs the payload and the
 * checksum needs every field before it. toString then places all fields between the start and end
 * markers.
 */
package com.draradex.sensor.model;

import com.draradex.sensor.util.HexadecimalUtil;
import com.draradex.sensor.util.ModbusUtil;
import com.draradex.sensor.util.TextUtil;

/**
 * 读取发送命令类
 */
public class SendOfRead {

    private static final String START = "A5";

    private static final String END = "15";

    private static final String CONTROL_CODE = "1045";

    private static final String SENSOR_TYPE = "0000";

    private static final String DELIVERY_TIME = "00000000";

    private static final String POWER_ON_TIME = "00000000";

    private static final String OFFSET_TIME = "00000000";

    private static final String FRAME_TYPE = "01";

    private static final String SERIAL_NUMBER = "0000";

    private String sn;

    private String modbus;

    private String dataLength;

    private String checksum;

    public SendOfRead(String sn) {
        setSn(sn);
        setModbus();
        setDataLength();
        setChecksum();
    }

    private void setSn(String sn) {
        // The decimal serial is padded to 4 bytes and written low byte first: a hex form of 12c
        // pads to 0000012c and reverses to 2c010000.
        this.sn = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(TextUtil.parseUnsignedInt(sn)), 4);
        this.sn = ModbusUtil.sortFromLowToHigh(this.sn);
    }

    private void setModbus() {
        String content = "read";
        content = "AT+yzapp=" + 214028 + "," + content;
        // The text is plain ASCII, so each character gives one hex pair; the 20-character text
        // becomes 20 bytes.
        this.modbus = HexadecimalUtil.bytesToHexadecimal(content.getBytes());
    }

    private void setDataLength() {
        int serialNumberLength = 2;
        int deliveryTimeOfLength = DELIVERY_TIME.length() / 2;
        int powerOnTimeLength = POWER_ON_TIME.length() / 2;
        int offsetTimeLength = OFFSET_TIME.length() / 2;
        int frameTypeLength = FRAME_TYPE.length() / 2;
        int modbusLength = modbus.length() / 2;
        // Counts the serial number, three time fields, frame type and payload, but not the control
        // code, sensor type or sn: 2 + 4 + 4 + 4 + 1 + 20 = 35, hex 23, stored as 2300.
        int dataLength = serialNumberLength + deliveryTimeOfLength + powerOnTimeLength + offsetTimeLength + frameTypeLength + modbusLength;

        this.dataLength = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(dataLength), 2);
        this.dataLength = ModbusUtil.sortFromLowToHigh(this.dataLength);
    }

    private void setChecksum() {
        // Sums the same fields in the same order as toString, leaving out only the start and end
        // markers; a field added to the frame must be added here too.
        String currentCheckSum = dataLength + CONTROL_CODE + SENSOR_TYPE + sn + FRAME_TYPE + SERIAL_NUMBER + DELIVERY_TIME + POWER_ON_TIME + OFFSET_TIME + modbus;
        checksum = ModbusUtil.getChecksum(currentCheckSum);
        checksum = ModbusUtil.polishing(checksum, 1);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(START)
                .append(dataLength)
                .append(CONTROL_CODE)
                .append(SENSOR_TYPE)
                .append(sn)
                .append(FRAME_TYPE)
                .append(SERIAL_NUMBER)
                .append(DELIVERY_TIME)
                .append(POWER_ON_TIME)
                .append(OFFSET_TIME)
                .append(modbus)
                .append(checksum)
                .append(END);
        return builder.toString();
    }
}
