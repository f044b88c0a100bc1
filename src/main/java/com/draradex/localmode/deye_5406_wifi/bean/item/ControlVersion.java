/*
 * Formats a version read from registers as two four-character groups joined by a dash.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

public class ControlVersion extends BaseItemEntity implements Serializable {

    @Override
    public String getAllRegisterValues() {
        return super.getAllRegisterValues();
    }

    @Override
    protected void parsingNormalTextValues() {
        String value = getAllRegisterValues();
        // An odd length gets a leading 0 so that the characters pair up.
        if (value != null && value.length() % 2 != 0) {
            value = "0" + value;
        }
        // For example, 1234ABCD becomes 1234-ABCD, and anything past the eighth character is
        // dropped.
        if (value != null && value.length() >= 8) {
            value = value.substring(0, 4) + "-" + value.substring(4, 8);
        }
        getViewValues().add(value);
    }
}
