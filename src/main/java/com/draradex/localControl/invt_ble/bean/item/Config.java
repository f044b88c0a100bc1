/*
 * Shows the raw hex of every register joined by "-", with no numeric conversion, ratio or unit.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;
import java.util.List;

/**
 * 各寄存器的原始数据用"-"连接显示
 */
public class Config extends BaseItemEntity implements Serializable {

    private static final String TAG = "-";

    @Override
    protected void parsingNormalValues() {
        StringBuilder builder = new StringBuilder();
        List<RegisterEntity> registers = getRegisters();
        int size = registers.size();
        for (int i = 0; i < size; i++) {
            RegisterEntity registerEntity = registers.get(i);
            builder.append(registerEntity.getValue());
            // The separator goes only between values, so registers "0102", "0304" and "0506" give
            // "0102-0304-0506".
            if (i < size - 1) builder.append(TAG);
        }
        getViewValues().add(builder.toString());
    }


}
