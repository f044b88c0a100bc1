/*
 * Integer codes for how an item is shown and edited. Zero means no interaction. From 1 on, each
 * kind (plain value, single choice, bit-mapped multiple choice, time) takes three consecutive
 * codes: read-write, read-only, then write-only.
 */
package com.draradex.localmode.deye_5406_wifi.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该类提供页面交互的常量
 */
public final class InteractionConsts {
    // 不与用户交互
    public static final int NONE = 0;

    //普通（可读可写）
    public static final int NORMAL = 1;
    //普通（仅可读）
    public static final int NORMAL_ONLY_READ = 2;
    //普通（仅可写）
    public static final int NORMAL_ONLY_WRITE = 3;

    //单选（可读可写）
    public static final int SINGLE_CHOICE = 4;
    //单选（仅可读）
    public static final int SINGLE_CHOICE_ONLY_READ = 5;
    //单选（仅可写）
    public static final int SINGLE_CHOICE_ONLY_WRITE = 6;

    //多选（Bit与选项内容一一对应）
    public static final int MULTIPLE_CHOICE = 7;
    //多选（Bit与选项内容一一对应）（仅可读）
    public static final int MULTIPLE_CHOICE_ONLY_READ = 8;
    //多选（Bit与选项内容一一对应）（仅可写）
    public static final int MULTIPLE_CHOICE_ONLY_WRITE = 9;

    //时间（可读可写）
    public static final int TIME = 10;
    //时间（仅可读）
    public static final int TIME_ONLY_READ = 11;
    //时间（仅可写）
    public static final int TIME_ONLY_WRITE = 12;

    /**
     * With source retention the annotation is dropped at compile time and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Interaction {
    }
}
