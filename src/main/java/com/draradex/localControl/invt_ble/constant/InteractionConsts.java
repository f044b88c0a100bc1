/*
 * Defines the integer codes for how an item is shown and edited: none, then plain, single-choice,
 * multiple-choice and time interaction, each with a read-write, read-only and write-only form. The
 * Interaction annotation limits annotated ints to these thirteen values.
 */
package com.draradex.localControl.invt_ble.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class InteractionConsts {
    public static final int NONE = 0;//无交互显示
    public static final int NORMAL = 1;//普通模式
    public static final int NORMAL_ONLY_READ = 2;//只读
    public static final int NORMAL_ONLY_WRITE = 3;//只写-普通模式，弹出输入框
    public static final int SINGLE_CHOICE = 4;//单选框
    public static final int SINGLE_CHOICE_ONLY_READ = 5;//单选框,只读
    public static final int SINGLE_CHOICE_ONLY_WRITE = 6;//单选框，只写
    public static final int MULTIPLE_CHOICE = 7;//多选
    public static final int MULTIPLE_CHOICE_ONLY_READ = 8;//多选,只读
    public static final int MULTIPLE_CHOICE_ONLY_WRITE = 9;//多选,只写
    public static final int TIME = 10;//时间显式交互
    public static final int TIME_ONLY_READ = 11;//时间显式交互，只读
    public static final int TIME_ONLY_WRITE = 12;//时间显式交互,显示对话框，只写

    /**
     * SOURCE retention means the check is gone after compilation, so nothing rejects an
     * out-of-range int at run time. A new code must be listed here as well.
     */
    @IntDef({NONE, NORMAL, NORMAL_ONLY_READ, NORMAL_ONLY_WRITE, SINGLE_CHOICE,
            SINGLE_CHOICE_ONLY_READ, SINGLE_CHOICE_ONLY_WRITE, MULTIPLE_CHOICE,
            MULTIPLE_CHOICE_ONLY_READ, MULTIPLE_CHOICE_ONLY_WRITE, TIME, TIME_ONLY_READ,
            TIME_ONLY_WRITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Interaction {

    }
}
