package com.draradex.local.afore.single.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 交互常量
 **/
public final class InteractionConsts {

    /**
     * 交互组件类型（-1 读输入  -10 写输入  -2 读单选 -20 写单选  -3 读多选  -30 写多选  -4 读时间 -40 写时间）
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionTypes {}

    /**
     * 输入
     */
    public static final int INPUT = 1;
    /**
     * 读输入
     */
    public static final int INPUT_READ = -1;
    /**
     * 写输入
     */
    public static final int INPUT_WRITE = -10;
    /**
     * 批量输入
     */
    public static final int INPUT_MULTIPLE = 10;
    /**
     * 单选
     */
    public static final int INDIVIDUAL_CHOICE = 2;
    /**
     * 读单选
     */
    public static final int INDIVIDUAL_CHOICE_READ = -2;
    /**
     * 写单选
     */
    public static final int INDIVIDUAL_CHOICE_WRITE = -20;
    /**
     * 多选
     */
    public static final int MULTIPLE_CHOICE = 3;
    /**
     * 读多选
     */
    public static final int MULTIPLE_CHOICE_READ = -3;
    /**
     * 写多选
     */
    public static final int MULTIPLE_CHOICE_WRITE = -30;
    /**
     * 时间
     */
    public static final int TIME = 4;
    /**
     * 读时间
     */
    public static final int TIME_READ = -4;
    /**
     * 写时间
     */
    public static final int TIME_WRITE = -40;
}
