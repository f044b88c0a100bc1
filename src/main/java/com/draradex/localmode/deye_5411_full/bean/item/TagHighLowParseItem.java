/*
 * Register 0 is a tag. When it equals the threshold, 0x0104 by default, the value spans registers
 * 2 and 1 and the parse rule is forced to ±32. Otherwise only register 1 is used together with the
 * base rule.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

public class TagHighLowParseItem extends BaseItemEntity {

    private int threshold;

    public TagHighLowParseItem() {
        this(0x0104);
    }

    public TagHighLowParseItem(int threshold) {
        this.threshold = threshold;
    }


    @Override
    protected String getAllRegisterValues() {
        int value = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        if (value == threshold) {
            // Register 2's hex comes first, so it forms the high-order part of the combined value.
            return getRegisters().get(2).getValue() + getRegisters().get(1).getValue();

        } else {
            return getRegisters().get(1).getValue();

        }
    }

    @Override
    public int getParserRule() {
        int value = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());

        int temp = super.getParserRule();

        if (value == threshold) {
            // Keeps the sign of the base rule: a negative rule becomes -32, and zero or a positive
            // rule becomes 32.
            return temp < 0 ? -32 : 32;

        } else {
            return temp;

        }
    }
}
