/*
 * Exposes two bits of one register as a single-choice setting. Reading takes bits 5 and 4 as
 * reported by getBitValue, and writing changes only those two bits of the current register value.
 * The key index comes from the same two bits, so the register must be read before a choice is
 * written.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

public class LimExMode extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String value = getAllRegisterValues();
        value = HexConversionUtils.hexToBinary_16(value, false);

        boolean bit_2 = HexConversionUtils.getBitValue(value, 5);
        boolean bit_1 = HexConversionUtils.getBitValue(value, 4);

        // Bit 5 comes first in the pattern, so bit 4 set on its own gives 01.
        String result = (bit_2 ? "1" : "0") + (bit_1 ? "1" : "0");

        if ("00".equals(result)) {
            getViewValues().add(getOptionRanges().get(0).getValue());
        } else if ("01".equals(result)) {
            getViewValues().add(getOptionRanges().get(1).getValue());
        } else {
            // Patterns 10 and 11 have no option and are shown as those raw bits.
            getViewValues().add(result);
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity entity) {
        String value = getAllRegisterValues();
        value = HexConversionUtils.hexToBinary_16(value, false);

        // Bit 5 is always cleared and bit 4 is set only for key 1, so every other key writes the
        // pattern 00; all other bits keep their current values.
        value = HexConversionUtils.setBitValue(value, 5, false);
        value = HexConversionUtils.setBitValue(value, 4, entity.getKey() == 1);
        value = HexConversionUtils.binaryToHex_16(value, false);

        return value;
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String value = getAllRegisterValues();
        value = HexConversionUtils.hexToBinary_16(value, false);

        boolean bit_2 = HexConversionUtils.getBitValue(value, 5);
        boolean bit_1 = HexConversionUtils.getBitValue(value, 4);

        String result = (bit_2 ? "1" : "0") + (bit_1 ? "1" : "0");

        if ("00".equals(result)) {
            return 0;
        } else if ("01".equals(result)) {
            return 1;
        } else {
            // Patterns without an option map to index 0, the same as 00.
            return 0;
        }
    }
}
