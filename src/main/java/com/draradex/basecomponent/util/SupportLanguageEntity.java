package com.draradex.basecomponent.util;

import java.util.Locale;

/**
 * A language the app offers: its language constant, its code and its locale.
 */
public class SupportLanguageEntity {
    private final int type;
    private final String code;
    private final Locale locale;

    /**
     * Nothing is checked; a null code or locale is stored and handed back as given.
     */
    public SupportLanguageEntity(int type, String code, Locale locale) {
        this.type = type;
        this.code = code;
        this.locale = locale;
    }

    public int getType() {
        return type;
    }

    public Locale getLocale() {
        return locale;
    }
}
