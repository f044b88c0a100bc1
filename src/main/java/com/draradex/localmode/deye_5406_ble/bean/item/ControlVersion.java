/*
 * Formats a control version register as text. Odd-length hex gets a leading zero, and the first
 * eight characters are split into two groups of four.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

public class ControlVersion extends BaseItemEntity implements Serializable {
    @Override
    public String getAllRegisterValues() {
        return super.getAllRegisterValues();
    }

    @Override
    protected void parsingNormalTextValues() {
        String values = getAllRegisterValues();
        if (values != null && (values.length() % 2 != 0)) {
            values = "0" + values;
        }
        String viewValue = values;
        // For example "1234567" becomes "01234567" and then "0123-4567". Characters after the
        // eighth are dropped, and shorter values are shown unchanged.
        if (viewValue != null && (viewValue.length() >= 8)) {
            viewValue = viewValue.substring(0, 4) + "-" + viewValue.substring(4, 8);
        }
        getViewValues().add(viewValue);
    }


}
