/*
 * Holds one selectable option: an integer key that gets written to the register, plus a Chinese
 * and an English label. getValue picks the label using a language setting shared by all instances.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class OptionRangeEntity implements Serializable {
    private int key;
    private String value_zh;
    private String value_en;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * Static, so one setLanguage call switches the labels of every option at once. It is also not
     * serialized with the instances.
     */
    private static String language;

    public String getLanguage() {
        return language;
    }

    public static void setLanguage(String lang) {
        language = lang;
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
        // "zh" in any letter case picks the Chinese label. Anything else, including a null
        // language, gives the English one.
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getValue_zh();

        } else {
            return getValue_en();

        }
    }
}
