/*
 * Language codes for the Language annotation, which limits annotated String values to these two at
 * lint time only, since it has SOURCE retention.
 */
package com.draradex.localmode.deye_5406_ble.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageConsts {
    public static final String CHINESE = "zh";
    public static final String ENGLISH = "en";

    @StringDef({CHINESE, ENGLISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Language {

    }
}
