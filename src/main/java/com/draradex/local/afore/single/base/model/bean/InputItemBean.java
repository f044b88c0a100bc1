package com.draradex.local.afore.single.base.model.bean;

/**
 * 多输入框的一行：标题、输入值、范围提示、单位
 * One row of the multiple-input dialog; the adapter writes what is typed back into value.
 */
public class InputItemBean {
    private String title;
    private String value;
    private String hint;
    private String unit;

    /**
     * Title, hint and unit are fixed. Only value changes, and it holds what the user typed.
     */
    public InputItemBean(String title, String value, String hint, String unit) {
        this.title = title;
        this.value = value;
        this.hint = hint;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public String getUnit() {
        return unit;
    }
}
