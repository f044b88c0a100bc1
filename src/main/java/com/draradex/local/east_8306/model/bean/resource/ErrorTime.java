/*
 * Turns six bytes of register data into year-month-day hour:minute:second text and adds it to the
 * item's values.
 */
package com.draradex.local.east_8306.model.bean.resource;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public class ErrorTime extends BaseItem {
    @Override
    public void setDateTimeViewValue() {
        String registerValues = getRegisterValues();
        // Each field is one byte, two hex characters, so the string needs at least 12 characters.
        // The year byte is an offset from 2000, and a month byte 0C gives 12.
        int year = HexConversionUtils.hexToDec_U16(registerValues.substring(0, 2)) + 2000;
        int month = HexConversionUtils.hexToDec_U16(registerValues.substring(2, 4));
        int day = HexConversionUtils.hexToDec_U16(registerValues.substring(4, 6));
        int hour = HexConversionUtils.hexToDec_U16(registerValues.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(registerValues.substring(8, 10));
        int second = HexConversionUtils.hexToDec_U16(registerValues.substring(10, 12));
        String dateTime = fillZero(year) + "-" + fillZero(month)
                + "-" + fillZero(day) + " " + fillZero(hour) + ":" + fillZero(minute)
                + ":" + fillZero(second);
        getValues().add(dateTime);
    }
}
