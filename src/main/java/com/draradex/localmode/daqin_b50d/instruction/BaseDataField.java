/*
 * Holder that carries one Modbus field object, set and read back through its getter and setter.
 */
package com.draradex.localmode.daqin_b50d.instruction;

public class BaseDataField {

    private BaseModbusField modbusField;

    public BaseModbusField getModbusField() {
        return modbusField;
    }

    public void setModbusField(BaseModbusField modbusField) {
        this.modbusField = modbusField;
    }
}
