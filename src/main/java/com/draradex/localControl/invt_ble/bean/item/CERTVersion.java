/*
 * Decodes all register hex as text with hexToText and appends the fixed suffix END to the result.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 类型：文本、hex转ascii，末尾追加固定后缀
 */
public final class CERTVersion extends BaseItemEntity implements Serializable {


    /**
     * END is applied to every value shown, including when the decoded text is empty.
     */
    @Override
    protected void parsingNormalValues() {
        String registerValue = getAllRegisterValues();
        String viewValue = HexConversionUtils.hexToText(registerValue);
        viewValue += END;
        getViewValues().add(viewValue);
    }

    private final static String END = "1.0";

}
