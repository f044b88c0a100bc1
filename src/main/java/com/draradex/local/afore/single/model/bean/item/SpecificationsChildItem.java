/*
 * Models a child item of a device function. Its individual-choice overrides hand straight to
 * BaseItem. Two private helpers turn the item's id into a bit position and read that bit from a
 * 16-bit binary form of a hex descriptor, giving 1 or 0.
 */
package com.draradex.local.afore.single.model.bean.item;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.HexConversionUtils;

/**
 * 设备功能：子项
 */
public final class SpecificationsChildItem extends BaseItem {

    @Override
    protected int getIndividualChoiceKey(String descriptor) {
        return super.getIndividualChoiceKey(descriptor);
    }

    @Override
    public void setIndividualChoiceHexValue(int viewValue) {
        super.setIndividualChoiceHexValue(viewValue);
    }

    /**
     * Ids 1–8 map to bits 0–7 and ids 9–13 to bits 11–15; any other id reads bit 0. For example,
     * id 10 becomes bit 12, and the result is 1 when that bit of the descriptor is set, otherwise
     * 0.
     */
    private int getKey_3309(String descriptor) {
        int id = getId();
        if (id >= 1 && id <= 8) {
            id -= 1;
        } else if (id >= 9 && id <= 13) {
            id += 2;
        } else {
            id = 0;
        }
        String binary = HexConversionUtils.hexToBinary_16(descriptor, false);
        return HexConversionUtils.getBitValue(binary, id) ? 1 : 0;
    }

    /**
     * Ids 16–22 map to bits 6–12, so id 16 reads bit 6; every other id, including 15, reads bit 1.
     */
    private int getKey_3376(String descriptor) {
        int id = getId();
        if (id > 15 && id <= 22) {
            id -= 10;
        } else {
            id = 1;
        }
        String binary = HexConversionUtils.hexToBinary_16(descriptor, false);
        return HexConversionUtils.getBitValue(binary, id) ? 1 : 0;
    }
}
