/*
 * Decodes the first two registers as text, then adds the remaining registers' raw hex joined by
 * "-".
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 前两个寄存器hex转ascii，后面的寄存器原始数据用"-"连接
 * 类型：文本
 */
public final class SOFTVersion extends BaseItemEntity implements Serializable {

    private static final String TAG = "-";

    @Override
    protected void parsingNormalValues(){
        String viewValue = "";
        StringBuilder builder = new StringBuilder();
        List<RegisterEntity> registers = getRegisters();
        int size = registers.size();
        // With fewer than two registers, an empty string is added as the displayed value.
        if (size >= 2) {
            int startIndex = 0;
            StringBuilder builderName = new StringBuilder();
            for (int i = startIndex; i < startIndex + 2; i++) {
                RegisterEntity register = registers.get(i);
                builderName.append(register.getValue());
            }
            viewValue = HexConversionUtils.hexToText(builderName.toString());
            for (int j = 2; j < size; j++) {
                RegisterEntity registerEntity = registers.get(j);
                builder.append(registerEntity.getValue());
                if (j < size - 1) {
                    builder.append(TAG);
                }
            }
            // No separator is placed between the text part and the first raw register. For
            // example, registers "4142", "4344", "01", "02" give the text of "41424344" followed
            // directly by "01-02".
            viewValue += builder.toString();
        }
        getViewValues().add(viewValue);
    }
}
