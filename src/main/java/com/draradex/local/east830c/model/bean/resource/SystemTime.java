/*
 * Writes a Date into three registers using the byte layout that the inherited ErrorTime code
 * parses, with two one-byte fields per register: year and month, day and hour, minute and second.
 */
package com.draradex.local.east830c.model.bean.resource;

import com.draradex.local.afore.single.base.util.HexConversionUtils;

import java.util.Calendar;
import java.util.Date;

public class SystemTime extends ErrorTime {

    @Override
    public void setDateTimeHexValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // substring(2, 4) keeps only the last two hex digits of each converted value, so each
        // field must fit in one byte. The year is stored as an offset from 2000, and the month
        // moves from Calendar's zero-based count to 1–12.
        String year = HexConversionUtils.decToHex_U16(calendar.get(Calendar.YEAR) - 2000);
        String month = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MONTH) + 1);
        getRegisters().get(0).setValue(
                year.substring(2, 4) + month.substring(2, 4));

        String day = HexConversionUtils.decToHex_U16(calendar.get(Calendar.DATE));
        String hour = HexConversionUtils.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        getRegisters().get(1).setValue(
                day.substring(2, 4) + hour.substring(2, 4));

        // For minute 5 and second 30, the register receives the bytes 05 and 1E joined into one
        // four-digit value.
        String minute = HexConversionUtils.decToHex_U16((calendar.get(Calendar.MINUTE)));
        String second = HexConversionUtils.decToHex_U16((calendar.get(Calendar.SECOND)));
        getRegisters().get(2).setValue(
                minute.substring(2, 4) + second.substring(2, 4));
    }
}
