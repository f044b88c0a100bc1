/*
 * Writes a Date into the first three registers, in the byte layout ErrorTime reads back, with two
 * one-byte fields per register.
 */
package com.draradex.local.east_8306.model.bean.resource;

import com.draradex.local.afore.single.base.util.HexConversionUtils;

import java.util.Calendar;
import java.util.Date;

public class SystemTime extends ErrorTime {
    @Override
    public void setDateTimeHexValue(Date date) {
        // Calendar.getInstance() reads the fields in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Only the low byte of each value is kept, so the year offset from 2000 fits only up to
        // 255. Calendar.MONTH counts from 0, hence the + 1.
        String yearHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.YEAR) - 2000);
        String monthHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MONTH) + 1);
        getRegisters().get(0).setValue(yearHex.substring(2, 4) + monthHex.substring(2, 4));

        String dayHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.DAY_OF_MONTH));
        String hourHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        getRegisters().get(1).setValue(dayHex.substring(2, 4) + hourHex.substring(2, 4));

        String minuteHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MINUTE));
        String secondHex = HexConversionUtils.decToHex_U16(calendar.get(Calendar.SECOND));
        getRegisters().get(2).setValue(minuteHex.substring(2, 4) + secondHex.substring(2, 4));
    }
}
