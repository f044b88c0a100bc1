/*
 * Shows one of three options by thresholding the scaled value: below -10 gives index 0, from -10
 * up to but not including 10 gives index 1, and 10 or more gives index 2. For example, 25 selects
 * index 2.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class BatteryStatus extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        int keyIndex = 0;
        double dec = getDecValue(getAllRegisterValues());
        if (dec < -10) {
            keyIndex = 0;
        } else if (dec >= -10 && dec < 10) {
            keyIndex = 1;
        } else {
            keyIndex = 2;
        }
        String value = getOptionRanges().get(keyIndex).getValue();
        getViewValues().add(value);
    }
}
