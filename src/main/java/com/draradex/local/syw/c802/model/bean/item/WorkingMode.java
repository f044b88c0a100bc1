/*
 * Adds special byte handling for a working-mode item. The fourteen listed addresses keep a number
 * in the register's low byte. Choice views for addresses from 0x3608 to 0x362F take their bits
 * from the high byte. Time values pack the hour into the first byte and the minute into the
 * second. Addresses outside these cases fall back to BaseItem.
 */
package com.draradex.local.syw.c802.model.bean.item;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexConversionUtils;

import java.util.Calendar;
import java.util.Date;

public class WorkingMode extends BaseItem {

    /**
     * Matched ignoring case; the list holds every third address from 3608 through 362F.
     */
    private static final String SPECIAL_ADDRESSES[] = {"3608", "360B", "360E", "3611", "3614", "3617", "361A", "361D", "3620", "3623", "3626", "3629", "362C", "362F"};

    @Override
    protected void setInputViewValue() {
        if (!isSpecial()) {
            super.setInputViewValue();
        } else {
            // Shows the low byte as a decimal number, so "1E05" shows 5.
            String value = String.valueOf(HexConversionUtils.hexToDec_U16(getRegisterValues().substring(2, 4)));
            getValues().clear();
            getValues().add(value);
        }
    }

    private boolean isSpecial() {
        String address = getRegisters().get(0).getAddress();
        for (String specialAddress :
                SPECIAL_ADDRESSES) {
            if (address.equalsIgnoreCase(specialAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInputHexValue(String inputValue) {
        if (!isSpecial()) {
            super.setInputHexValue(inputValue);
        } else {
            // Input must be decimal, or parseInt throws. Only its low byte replaces the register's
            // low byte, and the high byte is kept: with "1E05" and input 20, "0014" gives "14" and
            // the register becomes "1E14". Values above 255 lose their upper bits.
            int newValue = Integer.parseInt(inputValue);
            String newValueHex = HexConversionUtils.decToHex_U16(newValue);
            String registerValue = getRegisterValues();
            String value = registerValue.substring(0, 2) + newValueHex.substring(2, 4);
            getRegisters().get(0).setValue(value);
            setInputViewValue();
        }
    }

    @Override
    public void setDateTimeViewValue() {
        String registerValues = getRegisterValues();
        if (TextUtils.isEmpty(registerValues)) {
            return;
        }
        // The first byte is the hour and the second is the minute, so "0C1E" gives 12 and 30 and
        // shows "12:30".
        String H = fillZero(HexConversionUtils.hexToDec_U16(registerValues.substring(0, 2)));
        String M = fillZero(HexConversionUtils.hexToDec_U16(registerValues.substring(2, 4)));
        getValues().clear();
        getValues().add(H + ":" + M);
    }

    @Override
    protected void setIndividualChoiceViewValue(String values) {
        int address = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getAddress());
        // The inclusive range covers the special addresses and those between them.
        if (address >= 0x3608 && address <= 0x362F) {
            // Moves the high byte into the low position behind "00", so "A51E" becomes "00A5" for
            // the base decoding.
            values = "00" + values.substring(0, 2);
        }
        getValues().clear();
        super.setIndividualChoiceViewValue(values);
    }

    @Override
    protected void setMultipleChoiceViewValues(String StrValues) {
        int address = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getAddress());
        if (address >= 0x3608 && address <= 0x362F) {
            StrValues = "00" + StrValues.substring(0, 2);
        }
        getValues().clear();
        super.setMultipleChoiceViewValues(StrValues);
    }

    @Override
    public void setMultipleChoiceHexValues(int... selectIndex) {
        int address = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getAddress());
        if (address >= 0x3608 && address <= 0x362F) {
            // Builds the selected bits from zero. The low byte of the result becomes the
            // register's new high byte and the current low byte is kept, so a built "0005" with
            // register "1E14" gives "0514".
            String binary = hexToBinary("0000");
            for (int begin : selectIndex) {
                binary = HexConversionUtils.setBitValue(binary, begin, true);
            }
            String hex = binaryToHex(binary);
            String values = getRegisterValues();
            String newValues = hex.substring(2, 4) + values.substring(2, 4);
            getRegisters().get(0).setValue(newValues);

            setMultipleChoiceViewValues(newValues);
        } else {
            super.setMultipleChoiceHexValues(selectIndex);
        }
    }

    @Override
    public void setDateTimeHexValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String hex_H = HexConversionUtils.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        String hex_M = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MINUTE));
        // The hour and minute each keep only the low byte of their U16 hex, so 14:05 gives "000E"
        // and "0005", stored as "0E05".
        String dataFormat = hex_H.substring(2, 4) + hex_M.substring(2, 4);
        getRegisters().get(0).setValue(dataFormat);

        // Refreshes the view from the register just stored.
        setDateTimeViewValue();
    }

}
