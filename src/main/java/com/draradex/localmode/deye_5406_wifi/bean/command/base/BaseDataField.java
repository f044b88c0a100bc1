/*
 * Wraps one business field and renders the data part of a frame as that field's text in uppercase.
 * A business field must be set before toString is called.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.base;

public class BaseDataField {
    private BaseBusinessField baseBusinessField;

    public final BaseBusinessField getBusinessField() {
        return baseBusinessField;
    }

    public final void setBusinessField(BaseBusinessField baseBusinessField) {
        this.baseBusinessField = baseBusinessField;
    }

    @Override
    public String toString() {
        return baseBusinessField.getField().toUpperCase();
    }
}
