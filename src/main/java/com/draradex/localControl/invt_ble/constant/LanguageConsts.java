/*
 * Holds the two language codes, "zh" and "en", and a source-only annotation that limits annotated
 * strings to them.
 */
package com.draradex.localControl.invt_ble.constant;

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
