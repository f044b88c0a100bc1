/*
 * Shows the first two registers' values joined by a dash, so "0102" and "0304" give "0102-0304".
 * With fewer than two registers the get call throws.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class ComVersion extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalTextValues() {
        String value1 = getRegisters().get(0).getValue();
        String value2 = getRegisters().get(1).getValue();

        String displayValue = value1 + "-" + value2;
        getViewValues().add(displayValue);
    }
}
