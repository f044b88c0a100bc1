/*
 * Wraps one BusinessField and renders it as the data segment's uppercase hex text.
 */
package com.draradex.localmode.dy.instruction.base;

public class DataField {
    private BusinessField businessField;

    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }

    /**
     * Throws NullPointerException if no business field has been set, so setBusinessField must be
     * called before any toString.
     */
    @Override
    public String toString() {
        return businessField.getField().toUpperCase();
    }
}
