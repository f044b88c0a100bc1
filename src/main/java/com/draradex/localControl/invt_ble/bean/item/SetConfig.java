/*
 * Builds the hex to write from typed text by dropping spaces and dashes, e.g. "01 02-03 04" gives
 * "01020304".
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * 显示同Config，各寄存器原始数据用"-"连接；写入时去掉"-"，如"0102-0304"写"01020304"
 * 类型：文本
 */
public final class SetConfig extends Config implements Serializable {

    private static final String TAG = "-";

    @Override
    public String getHexFromInputValue(String value) {
        return value.replaceAll(" ", "").replace(TAG, "");
    }
}
