package com.draradex.localmode.deye_5406_wifi.bean.command.base;

/**
 * The Modbus part of a frame (slave address, function code, data and CRC) as one hex string,
 * which each send or reply business field builds in its constructor.
 */
public class BaseBusinessField {
    /**
     * Null until a subclass constructor calls setField.
     */
    private String field;

    public final String getField() {
        return field;
    }

    protected final void setField(String field) {
        this.field = field;
    }
}
