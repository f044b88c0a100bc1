/*
 * Shows the first two hex pairs of the register as "hi/lo", with one leading zero removed from
 * each. For example "0203" becomes "2/3" and "1000" becomes "10/0". The value needs at least four
 * characters.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

/**
 * 跟踪绿色能量查询
 */
public class MPPT extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalTextValues() {
        String register = getAllRegisterValues();
        String hi = register.substring(0, 2);
        String lo = register.substring(2, 4);
        if (hi.startsWith("0")) {
            hi = hi.substring(1);
        }
        if (lo.startsWith("0")) {
            lo = lo.substring(1);
        }
        getViewValues().add(hi + "/" + lo);
    }
}
