/*
 * Wraps a business field and renders it as its upper-cased field text. A business field must be
 * set before toString is called, or it throws a NullPointerException.
 */
package com.draradex.local.invt8404.instruction.base;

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
