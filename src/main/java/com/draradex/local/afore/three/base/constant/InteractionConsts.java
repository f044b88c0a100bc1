/*
 * Integer codes for how a parameter is shown and edited: input box, single choice, multiple choice
 * and time. Each kind has a positive base code n, a read variant -n and a write variant -10n. For
 * example, time is 4, its read code is -4 and its write code is -40.
 */
package com.draradex.local.afore.three.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 交互方式常量
 */

public final class InteractionConsts {

    //输入框读
    public static final int INPUT_READ = -1;
    //输入框写
    public static final int INPUT_WRITE = -10;

    //单项选择框读
    public static final int INDIVIDUAL_CHOICE_READ = -2;
    //单项选择框写
    public static final int INDIVIDUAL_CHOICE_WRITE = -20;
    //选项框-单选
    public static final int INDIVIDUAL_CHOICE = 2;

    //多项选择框读
    public static final int MULTIPLE_CHOICE_READ = -3;
    //多项选择框写
    public static final int MULTIPLE_CHOICE_WRITE = -30;
    //选项框-多选
    public static final int MULTIPLE_CHOICE = 3;

    //时间读
    public static final int TIME_READ = -4;
    //时间写
    public static final int TIME_WRITE = -40;
    //时间
    public static final int TIME = 4;

    //输入框
    public static final int INPUT = 1;

    /**
     * This source-retention IntDef lets lint check that an annotated int holds one of these twelve
     * codes, so any new code must be added here too.
     */
    @IntDef({INPUT_READ, INPUT_WRITE,
            INDIVIDUAL_CHOICE_READ, INDIVIDUAL_CHOICE_WRITE,
            MULTIPLE_CHOICE_READ, MULTIPLE_CHOICE_WRITE,
            INPUT, INDIVIDUAL_CHOICE, MULTIPLE_CHOICE, TIME_READ, TIME_WRITE, TIME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionTypes {

    }


}
