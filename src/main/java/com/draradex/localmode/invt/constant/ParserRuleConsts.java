/*
 * Integer codes for how a register's raw hex value is decoded, plus a source-only marker
 * annotation for methods that return one of them.
 */
package com.draradex.localmode.invt.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parser rule constant
 */

public class ParserRuleConsts {
    public static final int ACSII = 0;
    public static final int UINT16 = 1;
    public static final int INT16 = 2;
    public static final int UINT32 = 3;
    public static final int INT32 = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {

    }
}
