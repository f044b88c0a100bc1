/*
 * Shows the register value scaled by 0.001 and formatted with the pattern for that step.
 */
package com.draradex.local.syw.c802.model.bean.item;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.StringUtils;

public class VersionItem extends BaseItem {

    @Override
    protected void setInputViewValue() {
        super.setInputViewValue();
        // BaseItem's setInputViewValue must leave a numeric first value. For example, 1234 becomes
        // 1.234 before formatting.
        double value = Double.parseDouble(getValues().get(0));
        value *= 0.001;
        String valueStr = StringUtils.getNumberDecimalFormat(getPattern(0.001)).format(value);
        getValues().clear();
        getValues().add(valueStr);
    }
}
