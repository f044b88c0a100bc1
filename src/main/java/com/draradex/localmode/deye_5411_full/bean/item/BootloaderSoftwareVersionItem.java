/*
 * Overrides the base parser for normal values. It turns the item's register value into a hex
 * string built from bits 0 to 7 of its 16-bit binary form, read in ascending index order, and adds
 * that string to the view values.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class BootloaderSoftwareVersionItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //字节位顺序倒转
        StringBuilder builder = new StringBuilder();
        // Only the first eight bit indexes are read, so the other eight bits of the word do not
        // affect the shown value.
        for (int i = 0; i < 8; i++) {
            boolean bitValue = HexConversionUtils.getBitValue(binary_16, i);
            builder.append(bitValue ? "1" : 0);
        }
        //变化后的二进制
        String binaryNew = builder.toString();

        //获取Hex
        String hex = HexConversionUtils.binaryToHex_16(binaryNew, false);
        getViewValues().add(hex);
    }
}
