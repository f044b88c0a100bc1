/*
 * Treats the first register at "3309" or "3376" as a 16-bit bit field in which each item owns one
 * bit, chosen from its id. Reading turns that bit into choice key 1 or 0. Writing sets or clears
 * only that bit in the current register value, stores the new hex on the first register and
 * refreshes the view from it. Every other address is handed to BaseItem. The id-to-bit mapping for
 * each address appears in getKey_3309 or getKey_3376 and again in both setters, and all copies
 * must match.
 */
package com.draradex.local.syw.c802.model.bean.item;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexConversionUtils;

public final class SpecificationsChildItem extends BaseItem {

    @Override
    protected int getIndividualChoiceKey(String registerValues) {
        // Only the first register's address picks the handling.
        String address = getRegisters().get(0).getAddress();
        switch (address) {
            case "3309":
                return getKey_3309(registerValues);
            case "3376":
                return getKey_3376(registerValues);
            default:
                return super.getIndividualChoiceKey(registerValues);
        }
    }

    /**
     * Ids 0 to 7 use the bit of the same number, ids 8 to 12 use bits 11 to 15 (so id 9 reads bit
     * 12), and any other id falls back to bit 0.
     */
    private int getKey_3309(String registerValues) {
        int id = getId();
        if (id < 0 || id > 7) {
            if (id >= 8 && id <= 12) {
                id += 3;
            } else {
                id = 0;
            }
        }
        // Returns 1 when the chosen bit is set and 0 otherwise.
        return HexConversionUtils.getBitValue(HexConversionUtils.hexToBinary_16(registerValues, false), id) ? 1 : 0;
    }

    /**
     * Ids 15 to 21 map to bits 6 to 12 (so id 15 reads bit 6), and any other id uses bit 1.
     */
    private int getKey_3376(String registerValues) {
        int id = getId();
        if (id <= 14 || id > 21) {
            id = 1;
        } else {
            id -= 9;
        }
        return HexConversionUtils.getBitValue(HexConversionUtils.hexToBinary_16(registerValues, false), id) ? 1 : 0;
    }

    @Override
    public void setIndividualChoiceHexValue(int selectIndex) {
        String address = getRegisters().get(0).getAddress();
        if ("3309".equals(address)) {
            int id = getId();
            if (id < 0 || id > 7) {
                if (id >= 8 && id <= 12) {
                    id += 3;
                } else {
                    id = 0;
                }
            }
            String hexValue = HexConversionUtils.binaryToHex_16(
                    HexConversionUtils.setBitValue(
                            HexConversionUtils.hexToBinary_16(getRegisterValues(), false), id, selectIndex == 1), false);
            // The register is written before the view is refreshed, so both show the same hex.
            getRegisters().get(0).setValue(hexValue);

            setIndividualChoiceViewValue(hexValue);
        } else if ("3376".equals(address)) {
            int id = getId();
            if (id <= 14 || id > 21) {
                id = 1;
            } else {
                id -= 9;
            }
            String hexValue = HexConversionUtils.binaryToHex_16(
                    HexConversionUtils.setBitValue(
                            HexConversionUtils.hexToBinary_16(getRegisterValues(), false), id, selectIndex == 1), false);
            getRegisters().get(0).setValue(hexValue);

            setIndividualChoiceViewValue(hexValue);
        } else {
            super.setIndividualChoiceHexValue(selectIndex);
        }
    }

    @Override
    public void setSwitchViewHexValue(int value) {
        String address = getRegisters().get(0).getAddress();
        if ("3309".equals(address)) {
            int id = getId();
            if (id < 0 || id > 7) {
                if (id >= 8 && id <= 12) {
                    id += 3;
                } else {
                    id = 0;
                }
            }
            String hexValue = HexConversionUtils.binaryToHex_16(
                    HexConversionUtils.setBitValue(
                            HexConversionUtils.hexToBinary_16(getRegisterValues(), false), id, value == 1), false);
            getRegisters().get(0).setValue(hexValue);

            setIndividualChoiceViewValue(hexValue);
        } else if ("3376".equals(address)) {
            int id = getId();
            if (id <= 14 || id > 21) {
                id = 1;
            } else {
                id -= 9;
            }
            String hexValue = HexConversionUtils.binaryToHex_16(
                    HexConversionUtils.setBitValue(
                            HexConversionUtils.hexToBinary_16(getRegisterValues(), false), id, value == 1), false);
            getRegisters().get(0).setValue(hexValue);

            setIndividualChoiceViewValue(hexValue);
        } else {
            super.setSwitchViewHexValue(value);
        }
    }
}
