/*
 * Maps an integer key to a Chinese label and an English label, and picks one of them according to
 * a language setting shared across all instances.
 */
package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;

public class OptionRange implements Serializable {

    private int key;
    /**
     * This field is static, so setting the language changes what getValue returns on every
     * instance at once.
     */
    private static String language;
    private String value_zh;
    private String value_en;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        OptionRange.language = language;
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
     * Compares against "zh" ignoring case: "ZH" gives value_zh, while null, "en" or any other
     * value gives value_en.
     */
    public String getValue() {
        return "zh".equalsIgnoreCase(getLanguage())
                ? this.getValue_zh() : this.getValue_en();
    }
}
