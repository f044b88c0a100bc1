package com.draradex.local.invt8404.instruction.base;

/**
 * The Modbus part of a frame (slave address, function code, data and CRC) as one hex string,
 * which each send or reply business field builds in its constructor.
 */
public abstract class BusinessField {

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
