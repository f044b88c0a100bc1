package com.draradex.localmode.daqin_b50d.instruction;

/**
 * The Modbus part of an instruction frame as hex text.
 */
public class BaseModbusField {

    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public String toString() {
        // Returns the field itself, so the hex can be joined straight into a frame; it is null
        // until setField is called.
        return field;
    }
}
