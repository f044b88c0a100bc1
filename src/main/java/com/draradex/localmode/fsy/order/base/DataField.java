/*
 * Wraps one BusinessField, and its toString gives that field's uppercased text, which Order places
 * between the device serial and the checksum.
 */
package com.draradex.localmode.fsy.order.base;

public class DataField {

    private BusinessField businessField;

    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }

    @Override
    public String toString() {
        return businessField.getField().toUpperCase();
    }
}
