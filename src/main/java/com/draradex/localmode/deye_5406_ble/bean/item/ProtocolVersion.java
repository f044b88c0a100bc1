/*
 * Shows the protocol version register text unchanged, except that an odd-length value gets a
 * leading zero, so "102" shows as "0102". A null value is added as null.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

/**
 * 协议版本
 */
public class ProtocolVersion extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalTextValues() {
        String register = getAllRegisterValues();
        if (register != null && (register.length() % 2 != 0)) {
            register = "0" + register;
        }
        String result = register;
        getViewValues().add(result);
    }
}
