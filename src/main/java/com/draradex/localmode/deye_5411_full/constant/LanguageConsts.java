/*
 * Names the Chinese and English language codes and a StringDef, so lint flags any other string
 * passed where Language is expected.
 */
package com.draradex.localmode.deye_5411_full.constant;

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
