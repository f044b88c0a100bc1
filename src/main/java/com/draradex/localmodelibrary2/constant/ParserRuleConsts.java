/*
 * Integer codes for the parser rule that ValueInfo stores, covering unsigned and signed 16- and
 * 32-bit values plus the ACSII and BIT rules.
 */
package com.draradex.localmodelibrary2.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 解析规则
 */
public class ParserRuleConsts {
    public final static int UINT16 = 1;
    public final static int INT16 = 2;
    public final static int UINT32 = 3;
    public final static int INT32 = 4;
    public final static int ACSII = 5;
    public final static int BIT = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {

    }
}
