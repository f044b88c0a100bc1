/*
 * Encodes a four-option choice in two registers, each read separately as an unsigned 16-bit value.
 * The pairs (0,0), (0,1), (1,1) and (0,2) map to option indexes 0 to 3. Parsing, writing and index
 * lookup all share this table, so they must change together.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class BattTypeItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        int register0 = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        int register1 = HexConversionUtils.hexToDec_U16(getRegisters().get(1).getValue());
        if (register0 == 0 && register1 == 0) {
            getViewValues().add(getOptionRanges().get(0).getValue());
        } else if (register0 == 0 && register1 == 1) {
            getViewValues().add(getOptionRanges().get(1).getValue());
        } else if (register0 == 1 && register1 == 1) {
            getViewValues().add(getOptionRanges().get(2).getValue());
        } else if (register0 == 0 && register1 == 2) {
            getViewValues().add(getOptionRanges().get(3).getValue());
        } else {
            // Any other pair shows a prompt instead of an option. The language check here is an
            // exact, case-sensitive "zh" match, unlike the case-insensitive check in getItemTitle.
            getViewValues().add("zh".equals(getLanguage())?"请选择":"Please choose");
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        String hex = "";
        // Each key yields eight hex digits, four per register, written as the same pairs; key 2
        // gives "00010001", which is the pair (1,1). Every key other than 0, 1 and 2 writes (0,2),
        // which reads back as index 3.
        switch (optionRange.getKey()) {
            case 0:
                hex = "00000000";
                break;
            case 1:
                hex = "00000001";
                break;
            case 2:
                hex = "00010001";
                break;
            default:
                hex = "00000002";
                break;
        }
        return hex;
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int register0 = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        int register1 = HexConversionUtils.hexToDec_U16(getRegisters().get(1).getValue());
        // Unknown pairs fall back to index 0, even though parsing shows a prompt for them.
        if (register0 == 0 && register1 == 0) {
            return 0;
        } else if (register0 == 0 && register1 == 1) {
            return 1;
        } else if (register0 == 1 && register1 == 1) {
            return 2;
        } else if (register0 == 0 && register1 == 2) {
            return 3;
        }
        return 0;
    }
}
