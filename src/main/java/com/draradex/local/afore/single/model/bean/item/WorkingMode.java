/*
 * Models the working-mode item of a device function. All view/hex conversions pass through to
 * BaseItem with two exceptions: date-time conversion does nothing, and filling the input view is
 * skipped when isSpecial reports true, which the shown code never does.
 */
package com.draradex.local.afore.single.model.bean.item;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.Date;

/**
 * 设备功能：工作模式。
 */
public class WorkingMode extends BaseItem {

    /**
     * Fourteen hex address strings, each 3 above the one before, running from 3608 to 362F.
     */
    private static final String[] SPECIAL_ADDRESSES = {
            "3608", "360B", "360E", "3611", "3614", "3617", "361A",
            "361D", "3620", "3623", "3626", "3629", "362C", "362F"
    };

    /**
     * Skips filling the input view for special items; otherwise BaseItem fills it.
     */
    @Override
    protected void setInputViewValue() {
        if (isSpecial()) {
            return;
        }
        super.setInputViewValue();
    }

    @Override
    protected void setIndividualChoiceViewValue(String descriptor) {
        super.setIndividualChoiceViewValue(descriptor);
    }

    @Override
    public void setInputHexValue(String input) {
        super.setInputHexValue(input);
    }

    @Override
    protected void setMultipleChoiceViewValues(String descriptor) {
        super.setMultipleChoiceViewValues(descriptor);
    }

    @Override
    public void setMultipleChoiceHexValues(int... choices) {
        super.setMultipleChoiceHexValues(choices);
    }

    /**
     * Empty, so this item never gets a date-time view value from here.
     */
    @Override
    public void setDateTimeViewValue() {

    }

    /**
     * Also empty, so a chosen date is never turned into a hex value for this item.
     */
    @Override
    public void setDateTimeHexValue(Date date) {
    }

    /**
     * Always false, so setInputViewValue always falls through to BaseItem.
     */
    private boolean isSpecial() {
        return false;
    }
}
