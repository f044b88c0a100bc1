/*
 * Language codes; "zh" is the value OptionRangeEntity.getValue compares against, ignoring case.
 */
package com.draradex.localmode.deye_5406_wifi.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语言常量
 */
public class LanguageConsts {
    public static final String CHINESE = "zh";
    public static final String ENGLISH = "en";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Language {
    }
}
