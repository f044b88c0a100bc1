/*
 * Shows the item's register data as text by decoding all register hex together with hexToText.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

public class SN extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String registerValue = getAllRegisterValues();
        String viewValue = HexConversionUtils.hexToText(registerValue);
        getViewValues().add(viewValue);
    }
}
