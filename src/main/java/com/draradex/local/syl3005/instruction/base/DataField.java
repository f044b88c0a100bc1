/*
 * Base data section of an instruction. Its text form is its business field's field, upper-cased,
 * so setBusinessField must be called before toString, which dereferences it.
 */
package com.draradex.local.syl3005.instruction.base;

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
