/*
 * Stores a time of day in a register as the decimal number HHmm, so 07:05 is kept as 705. Display
 * turns that number back into "HH:mm". Editing formats a Date's hour and minute as HHmm and
 * converts it to hex. The static check finds items whose first register address is one of 0094 to
 * 0099.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class SellingModeTimeItem extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingTimeValues() {
        // dec -> "HHmm" -> "HH:mm"
        String hhmm = String.valueOf(HexConversionUtils.hexToDec_U16(getAllRegisterValues()));
        StringBuilder sbHHmm = new StringBuilder(hhmm);
        // For example 705 gives "705", one zero of padding gives "0705", and the colon gives
        // "07:05". A number with more than four digits makes size negative, so no padding is
        // added.
        int size = 4 - hhmm.length();
        for (int i = 0; i < size; i++) {
            sbHHmm.insert(0, "0");
        }
        sbHHmm.insert(2, ":");
        getViewValues().add(sbHHmm.toString());
    }

    @Override
    public String getHexFromTimeValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Single-digit values get a leading zero so hour and minute each fill two places. For
        // example 9:05 becomes "0905".
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);

        // 分
        int min = calendar.get(Calendar.MINUTE);
        String minStr = min < 10 ? "0" + min : String.valueOf(min);

        // "HHmm" -> dec -> hex
        String hhmm = hourStr + minStr;
        // parseInt drops the leading zero, so "0905" is stored as 905.
        return HexConversionUtils.decToHex_U16(Integer.parseInt(hhmm));
    }

    public static boolean isSellingModeTime(BaseItemEntity item) {
        // Only the first register's address is checked, and it must match exactly, so "94" does
        // not count. getAddress never returns null, so the switch cannot throw on a missing
        // address.
        String registerAddress = item.getRegisters().get(0).getAddress();

        switch (registerAddress) {
            case ADDRESS_0094:
            case ADDRESS_0095:
            case ADDRESS_0096:
            case ADDRESS_0097:
            case ADDRESS_0098:
            case ADDRESS_0099:
                return true;

            default:
                return false;
        }
    }

    protected static final String ADDRESS_0094 = "0094";
    protected static final String ADDRESS_0095 = "0095";
    private static final String ADDRESS_0096 = "0096";
    private static final String ADDRESS_0097 = "0097";
    private static final String ADDRESS_0098 = "0098";
    private static final String ADDRESS_0099 = "0099";
}
