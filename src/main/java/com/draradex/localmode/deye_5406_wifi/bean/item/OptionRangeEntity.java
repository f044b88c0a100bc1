/*
 * Holds one single-choice option, an integer key with Chinese and English labels. getValue picks
 * the label from a language stored in a static field, so one setLanguage call applies to every
 * instance and must come before labels are read.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * 单选选项值范围
 */

public class OptionRangeEntity implements Serializable {
    private int key;    //值
    private String value_zh;    //中文
    private String value_en;    //英文
    private static String language;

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
        // Any language other than "zh" in any letter case, including null, falls back to the
        // English label.
        return "zh".equalsIgnoreCase(getLanguage()) ? getValue_zh() : getValue_en();
    }

}
