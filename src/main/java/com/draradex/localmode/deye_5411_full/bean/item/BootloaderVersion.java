/*
 * Overrides the base parser for normal values. It takes bits 0 to 7 of the register's 16-bit
 * binary form, reverses their order, converts the result with the 8-bit hex helper and adds it to
 * the view values.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class BootloaderVersion extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //字节位顺序倒转
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            boolean bitValue = HexConversionUtils.getBitValue(binary_16, i);
            // Inserting at the front reverses the order, so bit 7 ends up first in the string and
            // bit 0 ends up last.
            builder.insert(0, bitValue ? "1" : "0");
        }

        //变化后的二进制
        String binaryNew = builder.toString();

        //获取Hex
        String hex = HexConversionUtils.binaryToHex_8(binaryNew, false);
        getViewValues().add(hex);
    }
}
