package com.draradex.regerabusinesskit.model.command.modbus;

import com.draradex.regerakit.util.ModbusUtilKt;

import java.util.Locale;

/**
 * The fields a sent and a replied Modbus RTU frame share: slave address, function code and the
 * CRC that closes the frame. Subclasses name the span the CRC covers.
 */
public abstract class AbsModbus {

    /**
     * Each field starts as "", so it adds nothing to the scope or the output until it is set.
     */
    private String slaveAddress = "";

    private String functionCode = "";

    private String crc = "";

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public void setSlaveAddress(String slaveAddress) {
        this.slaveAddress = slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    /**
     * Everything before the CRC, as hex; it must not hold the CRC itself.
     */
    public abstract String getScopeOfCRC();

    /**
     * Subclasses call this once their fields are set, since the scope reads them.
     */
    public void setCRC() {
        // The CRC is worked out from the fields as they are at this call; a field changed later
        // leaves it stale until this runs again.
        crc = ModbusUtilKt.calculationCRC16(getScopeOfCRC());
    }

    @Override
    public String toString() {
        // The fields may be in either case; the output is always upper case.
        return (getScopeOfCRC() + crc).toUpperCase(Locale.getDefault());
    }
}
