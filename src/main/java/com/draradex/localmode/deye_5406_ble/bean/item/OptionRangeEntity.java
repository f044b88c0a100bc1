/*
 * Describes one option of a single-choice item: the numeric key written to the device and its
 * Chinese and English labels. The label language is held in one static field shared by all
 * options.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

/**
 * 数值选项
 */
public class OptionRangeEntity implements Serializable {
    private int key;    //键
    private static String language;//语言
    private String value_zh;//中文--值
    private String value_en;//英文--值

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

    /**
     * Any language other than "zh" in any letter case, including null, gives the English label.
     */
    public String getValue() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getValue_zh() : getValue_en();
    }
}
