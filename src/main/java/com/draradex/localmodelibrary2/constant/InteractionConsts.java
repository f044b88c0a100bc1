/*
 * Integer codes for how an item's value is shown and changed; the negative codes are read-only
 * forms of the normal and single-choice types.
 */
package com.draradex.localmodelibrary2.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 交互类型
 */
public final class InteractionConsts {
    public final static int NORMAL_ONLY_READ = -1;
    public final static int INDIVIDUAL_CHOICE_ONLY_READ = -2;

    public final static int NORMAL = 1;
    public final static int INDIVIDUAL_CHOICE = 2;
    public final static int MULTIPLE_CHOICE = 3;
    public final static int DATE_TIME = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionTypes {

    }
}
