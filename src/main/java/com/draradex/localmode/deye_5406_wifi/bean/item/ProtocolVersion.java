/*
 * Displays the register hex text unchanged, except that one zero is prepended when its length is
 * odd, so "102" shows as "0102".
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * 协议版本
 */
public class ProtocolVersion extends BaseItemEntity implements Serializable {
    /**
     * 普通模式下，将16进制值解析为显示的文字
     */
    @Override
    protected void parsingNormalTextValues() {
        String textValues = getAllRegisterValues();
        //长度为奇数时前面补0
        if (textValues != null && textValues.length() % 2 != 0) {
            textValues = "0" + textValues;
        }
        String text = textValues;
        getViewValues().add(text);
    }
}
