/*
 * Integer codes for how an item can be interacted with, grouped by kind, plus an Interaction
 * annotation that lets lint check int values against this set at build time only, since it has
 * SOURCE retention.
 */
package com.draradex.localmode.deye_5406_ble.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class InteractionConsts {
    /**
     * Zero means no interaction; from 1 up, each kind takes three consecutive codes: the plain
     * one, then ONLY_READ, then ONLY_WRITE, so NORMAL spans 1 to 3 and TIME spans 10 to 12.
     */
    public static final int NONE = 0;
    public static final int NORMAL = 1;
    public static final int NORMAL_ONLY_READ = 2;
    public static final int NORMAL_ONLY_WRITE = 3;
    public static final int SINGLE_CHOICE = 4;
    public static final int SINGLE_CHOICE_ONLY_READ = 5;
    public static final int SINGLE_CHOICE_ONLY_WRITE = 6;
    public static final int MULTIPLE_CHOICE = 7;
    public static final int MULTIPLE_CHOICE_ONLY_READ = 8;
    public static final int MULTIPLE_CHOICE_ONLY_WRITE = 9;
    public static final int TIME = 10;
    public static final int TIME_ONLY_READ = 11;
    public static final int TIME_ONLY_WRITE = 12;

    @IntDef({NONE
            , NORMAL
            , NORMAL_ONLY_READ
            , NORMAL_ONLY_WRITE
            , SINGLE_CHOICE
            , SINGLE_CHOICE_ONLY_READ
            , SINGLE_CHOICE_ONLY_WRITE
            , MULTIPLE_CHOICE
            , MULTIPLE_CHOICE_ONLY_READ
            , MULTIPLE_CHOICE_ONLY_WRITE
            , TIME
            , TIME_ONLY_READ
            , TIME_ONLY_WRITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Interaction {
    }
}
