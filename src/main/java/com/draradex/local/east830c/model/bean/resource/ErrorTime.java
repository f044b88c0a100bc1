/*
 * Turns a device timestamp, held as a hex register string, into "year-month-day
 * hour:minute:second" text and appends it to the item's value list.
 */
package com.draradex.local.east830c.model.bean.resource;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

public class ErrorTime extends BaseItem {

    @Override
    public void setDateTimeViewValue() {
        // The string holds six two-hex-digit fields in the order year, month, day, hour, minute,
        // second, so it needs at least 12 characters or substring throws. A field "0C" reads as
        // 12, and the year field is an offset from 2000.
        String values = getRegisterValues();
        int year = 2000 + HexConversionUtils.hexToDec_U16(values.substring(0, 2));
        int month = HexConversionUtils.hexToDec_U16(values.substring(2, 4));
        int day = HexConversionUtils.hexToDec_U16(values.substring(4, 6));
        int hour = HexConversionUtils.hexToDec_U16(values.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(values.substring(8, 10));
        int second = HexConversionUtils.hexToDec_U16(values.substring(10, 12));
        String dateTime = fillZero(year)
                + "-" + fillZero(month)
                + "-" + fillZero(day)
                + " " + fillZero(hour)
                + ":" + fillZero(minute)
                + ":" + fillZero(second);
        getValues().add(dateTime);
    }
}
