/*
 * Codes that choose how a decoded value is shown: as a scaled number, an option label, or a time.
 */
package com.draradex.localmode.invt.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Value type constant
 */

public class ValueTypeConsts {
    public static final int NORMAL = 0;
    public static final int OPTION = 1;
    public static final int TIME = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ValueTypes {

    }
}
