/*
 * Describes one parameter: its index, title, register, parser rule, scale ratio, value type,
 * ranges, options and unit, all set once through Builder. It also carries changing display state
 * (the shown value, a loading flag and a changed flag) that is updated later through setters. Only
 * register and options among the built fields can be replaced after building.
 */
package com.draradex.localmode.invt.bean;

import android.util.SparseArray;

import com.draradex.localmode.invt.constant.ParserRuleConsts;

import java.util.List;

/**
 * 参数项bean
 */

public class Item {
    /**
     * 序号
     */
    private int index;

    /**
     * 名称
     */
    private String title;

    /**
     * 寄存器对象
     */
    private Register register;

    /**
     * 解析规则
     */
    private int parserRule;

    /**
     * 缩放比例
     */
    private double ratio;

    /**
     * 值类型
     */
    private int valueType;

    /**
     * 值范围
     */
    private List<ValueRange> valueRanges;

    /**
     * 可选值
     */
    private SparseArray<String> options;

    /**
     * 单位
     */
    private String unit;

    /**
     * 参数值
     */
    private String viewValue;


    /**
     * 列表加载圈的显示状态（true显示，false隐藏）
     */
    private boolean loading;

    /**
     * 是否发生变化
     */
    private boolean changed;

    /**
     * viewValue, loading and changed are not taken from the builder. A new Item starts with
     * viewValue null and both flags false until their setters run.
     */
    private Item(Builder builder) {
        this.index = builder.index;
        this.title = builder.title;
        this.register = builder.register;
        this.parserRule = builder.parserRule;
        this.ratio = builder.ratio;
        this.valueType = builder.valueType;
        this.valueRanges = builder.valueRanges;
        this.options = builder.options;
        this.unit = builder.unit;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public int getParserRule() {
        return parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public int getValueType() {
        return valueType;
    }

    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    public SparseArray<String> getOptions() {
        return options;
    }

    public void setOptions(SparseArray<String> options) {
        this.options = options;
    }

    public String getUnit() {
        return unit;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        // null is stored as an empty string, so getViewValue can return null only before the first
        // call to this setter.
        this.viewValue = viewValue == null ? "" : viewValue;
    }

    /**
     * 是否允许为负数
     *
     * @return true允许，false不允许
     */
    public boolean isAllowMinus() {
        // Only the signed 16-bit and 32-bit parser rules allow negative values. Every other rule
        // returns false.
        return parserRule == ParserRuleConsts.INT16
                || parserRule == ParserRuleConsts.INT32;
    }

    /**
     * 获取列表加载圈的显示状态
     *
     * @return true显示，false隐藏
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 设置列表加载圈的显示状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 获取参数项是否更新
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * 设置参数项是否更新
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Each setter returns the builder so calls can be chained. Fields that are never set keep Java
     * defaults, so ratio stays 0 unless ratio() is called, because the swap from zero to one
     * happens inside that setter.
     */
    public static class Builder {
        private int index;
        private String title;
        private Register register;
        private int parserRule;
        private double ratio;
        private int valueType;
        private List<ValueRange> valueRanges;
        private SparseArray<String> options;
        private String unit;

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder register(Register register) {
            this.register = register;
            return this;
        }

        public Builder parserRule(int parserRule) {
            this.parserRule = parserRule;
            return this;
        }

        public Builder ratio(double ratio) {
            // A ratio of 0 is stored as 1. For example, ratio(0) gives 1, while ratio(0.1) keeps
            // 0.1.
            this.ratio = ratio == 0 ? 1 : ratio;
            return this;
        }

        public Builder valueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public Builder valueRanges(List<ValueRange> valueRanges) {
            this.valueRanges = valueRanges;
            return this;
        }

        public Builder options(SparseArray<String> options) {
            this.options = options;
            return this;
        }

        public Builder unit(String unit) {
            // A null unit becomes an empty string, so getUnit returns "" and never null when
            // unit() was called.
            this.unit = unit == null ? "" : unit;
            return this;
        }

        public Item build() {
            return new Item(this);
        }
    }
}
