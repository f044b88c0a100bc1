/*
 * Shows the first two bytes of the register value as two counts separated by a slash.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

public class MPPT extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalTextValues() {
        String value = getAllRegisterValues();
        String mpptNum = value.substring(0, 2);
        String strSum = value.substring(2, 4);

        // A single leading zero is removed, so 0204 gives 2/4 and 00 stays 0; the value needs at
        // least four characters.
        if (mpptNum.startsWith("0")) {
            mpptNum = mpptNum.substring(1);
        }
        if (strSum.startsWith("0")) {
            strSum = strSum.substring(1);
        }

        value = mpptNum + "/" + strSum;
        getViewValues().add(value);
    }
}
