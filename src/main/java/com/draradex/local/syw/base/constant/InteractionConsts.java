/*
 * Integer codes for how a value is shown and edited. Read codes run from -1 to -5, write codes are
 * ten times those (-10 to -50), and plain kinds run from 1 to 5. All three groups follow the same
 * order: input, single choice, multiple choice, time, switch.
 */
package com.draradex.local.syw.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class InteractionConsts {
    // 读取设备数据
    public static final int INPUT_READ = -1; // 输入框
    public static final int INDIVIDUAL_CHOICE_READ = -2; // 单选列表
    public static final int MULTIPLE_CHOICE_READ = -3; // 多选列表
    public static final int TIME_READ = -4; // 时间选择
    public static final int SWITCH_READ = -5; // 开关

    // 写入设备数据
    public static final int INPUT_WRITE = -10; // 输入框
    public static final int INDIVIDUAL_CHOICE_WRITE = -20; // 单选列表
    public static final int MULTIPLE_CHOICE_WRITE = -30; // 多选列表
    public static final int TIME_WRITE = -40; // 时间选择
    public static final int SWITCH_WRITE = -50; // 开关

    // 输入框
    public static final int INPUT = 1; // 输入框
    // 单选列表
    public static final int INDIVIDUAL_CHOICE = 2;
    // 多选列表
    public static final int MULTIPLE_CHOICE = 3;
    // 时间选择
    public static final int TIME = 4;
    // 开关
    public static final int SWITCH = 5;

    /**
     * The IntDef is kept only in source, so it lets lint check that ints annotated with
     * InteractionTypes are one of these fifteen values, with no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            INPUT_READ,
            INDIVIDUAL_CHOICE_READ,
            MULTIPLE_CHOICE_READ,
            TIME_READ,
            SWITCH_READ,
            INPUT_WRITE,
            INDIVIDUAL_CHOICE_WRITE,
            MULTIPLE_CHOICE_WRITE,
            TIME_WRITE,
            SWITCH_WRITE,
            INPUT,
            INDIVIDUAL_CHOICE,
            MULTIPLE_CHOICE,
            TIME,
            SWITCH
    })
    public @interface InteractionTypes {
    }
}
