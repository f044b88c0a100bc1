/*
 * Shows a reading from one unsigned 16-bit register, taking away an offset of 1000 and scaling the
 * rest by 0.1.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * IGBT
 */
public class IGBT extends BaseItemEntity implements Serializable {


    @Override
    protected void parsingNormalValues() {
        // For example a raw 1250 gives 250 and then 25.0, and a raw value below 1000 gives a
        // negative result. The ratio only picks the decimal pattern here, not the scale.
        double value = HexConversionUtils.hexToDec_U16(getAllRegisterValues()) - 1000.0;
        value = StringUtils.multiply(value, 0.1);
        DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(getRatio()));
        String result = df.format(value) + getUnit();
        getViewValues().add(result);
    }
}
