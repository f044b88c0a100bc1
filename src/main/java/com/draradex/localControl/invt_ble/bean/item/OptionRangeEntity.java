/*
 * Holds one selectable choice: an integer key matched against register values and its bilingual
 * label.
 */
package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * <pre>
 *      desc   : 普通选择类
 * </pre>
 */
public class OptionRangeEntity implements Serializable {

    /**
     * Static, so one language setting applies to all options. It is independent of the language
     * fields in the item and catalog classes.
     */
    private static String language;
    private int key; //key值
    private String value_zh;//中文value
    private String value_en;//英文value

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        OptionRangeEntity.language = language;
    }

    public String getValue_zh() {
        return value_zh;
    }

    public void setValue_zh(String value_zh) {
        this.value_zh = value_zh;
    }

    public String getValue_en() {
        return value_en;
    }

    public void setValue_en(String value_en) {
        this.value_en = value_en;
    }

    public String getValue() {
        String language = getLanguage();
        // A null or non-"zh" language returns the English label.
        return "zh".equalsIgnoreCase(language) ? getValue_zh(): getValue_en();
    }
}
