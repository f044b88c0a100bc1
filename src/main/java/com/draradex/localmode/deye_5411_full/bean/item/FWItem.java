/*
 * Maps bits 0 and 1 of the item's 16-bit register value to one of four options and back; the
 * option index equals bit 0 plus twice bit 1. Parsing and the key-index lookup use the same table.
 * Writing takes both bits from the chosen option's position in the option list and keeps the other
 * bits of the current value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

public class FWItem extends BaseItemEntity {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //Bit0
        boolean bit0 = HexConversionUtils.getBitValue(binary_16, 0);

        //Bit1
        boolean bit1 = HexConversionUtils.getBitValue(binary_16, 1);

        String displayValue = "--";
        // Index table: neither bit set gives 0, bit 0 only gives 1, bit 1 only gives 2, and both
        // give 3. The option list must hold four entries.
        if (!bit0 && !bit1) {
            displayValue = getOptionRanges().get(0).getValue();
        } else if (bit0 && !bit1) {
            displayValue = getOptionRanges().get(1).getValue();
        } else if (!bit0 && bit1) {
            displayValue = getOptionRanges().get(2).getValue();
        } else if (bit0 && bit1) {
            displayValue = getOptionRanges().get(3).getValue();
        }
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        // The option's place in the list gives the bits, as parsed: bit 1 for the third and
        // fourth options, bit 0 for the second and fourth.
        int index = getOptionRanges().indexOf(SingleChoiceValue);
        // indexOf matches options by equals. An option not in the list gives -1, which clears both
        // bits, the same result as the first option.
        binary = HexConversionUtils.setBitValue(binary, 1, index >= 2);
        binary = HexConversionUtils.setBitValue(binary, 0, index % 2 == 1);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index = 0;
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        boolean bit0 = HexConversionUtils.getBitValue(binary, 0);
        boolean bit1 = HexConversionUtils.getBitValue(binary, 1);
        // For example, bits 0 and 1 both set return 3, which matches the fourth option that
        // parsing shows.
        if (bit0 && bit1) {
            index = 3;
        } else if (!bit0 && bit1) {
            index = 2;
        } else if (bit0 && !bit1) {
            index = 1;
        }

        return index;
    }
}
