package com.draradex.commonutil.apputil;

import android.content.Context;

import java.util.Locale;

public class AppUtils {

    /**
     * Language code of the context's current locale, such as "zh" or "en".
     */
    public static String getLan(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The configuration's locale may be null, so the JVM default locale is the fallback.
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }
}
