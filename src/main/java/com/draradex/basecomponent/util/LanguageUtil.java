/*
 * Turns integer language types into Locale values and applies them to a context's resources.
 * attachBaseContext picks the path by API level: from API 24 a new context is built from a
 * configuration carrying the locale, and below that the existing resources are updated in place.
 * parseLocaleByLangConstant resolves types through the shared SupportLanguageHelper list, falling
 * back to its default language. parseLocalLocaleByLangConstant instead uses a fixed table, then
 * caller-given language and country codes. getSystemPreferredLanguage reads a stored type from
 * shared preferences on API 24 and above.
 */
package com.draradex.basecomponent.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.draradex.basecomponent.constant.LangConstant;
import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.commonutil.apputil.SharedPrefUtil;

import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    /**
     * Applies the language given by the language constant. On API 24 and above a new
     * context configured with the locale is returned; below that the resources of the
     * given context are updated and the same context is returned.
     *
     * @param context  {@link Context}
     * @param langType language type.
     * @return {@link Context} Follow language constants.
     */
    public static Context attachBaseContext(Context context, int langType) {
        // From API 24 the caller must use the returned context, because the locale is applied
        // through the configuration context created for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, langType);
        }
        applyLanguage(context, langType);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, int langType) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = parseLocaleByLangConstant(langType);
        // The locale is set through the legacy field and through setLocale, then as a one-entry
        // LocaleList that also becomes the process-wide default list.
        configuration.locale = locale;
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        // The returned context resolves its resources against the configuration built above.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Apply language to the specified context by the language type.
     *
     * @param context {@link Context}
     * @param langType language type.
     */
    public static void applyLanguage(Context context, int langType) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Locale locale = parseLocaleByLangConstant(langType);
        // setLocale exists from API 17, so older versions take the locale through the public field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // updateConfiguration pushes the changed configuration into the resources, reusing the
        // current display metrics so that only the locale changes.
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Gets the preferred language: on API 24 and above from the stored default
     * language type, otherwise the default locale.
     */
    public static Locale getSystemPreferredLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A missing preference yields 0, which is then resolved like any other language type
            // through the supported-language list.
            int systemLangType = SharedPrefUtil.getInt(context, SharedPreKey.LAN_DEFAULT, 0);
            locale = parseLocaleByLangConstant(systemLangType);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * According to the language constants, we can get the language {@link Locale}
     *
     * @param langType language type.
     * @return {@link Locale}
     */
    public static Locale parseLocaleByLangConstant(int langType) {
        // Starts from the helper's default language, English unless replaced with
        // setDefaultSupportLanguage, and keeps it when no supported entry matches the type.
        Locale locale = SupportLanguageHelper.getInstance().getDefaultSupportLanguage().getLocale();
        if (langType == LangConstant.LANGUAGE_DEFAULT) {
            locale = Locale.getDefault();
        } else {
            List<SupportLanguageEntity> entities = SupportLanguageHelper.getInstance().getSupportLanguageTypeList();
            if (entities == null || entities.isEmpty()) {
                return locale;
            }
            // Linear scan where the first entity whose type equals langType wins. With the
            // helper's built-in list, ZH mapped to Locale.CHINA and EN to Locale.ENGLISH,
            // LANGUAGE_ZH gives Locale.CHINA and a type outside the list gives the default,
            // English.
            for (SupportLanguageEntity entity : entities) {
                if (langType == entity.getType()) {
                    locale = entity.getLocale();
                    break;
                }
            }
        }
        return locale;
    }


    /**
     * Same as the three-argument form with an empty country, so an unmatched type yields a
     * language-only locale.
     */
    public static Locale parseLocalLocaleByLangConstant(int langType, String lang) {
        return parseLocalLocaleByLangConstant(langType, lang,"");
    }

    /**
     * Fixed mapping that does not consult SupportLanguageHelper. Branches are tested in order, and
     * only a type matching none of the constants uses the lang and country arguments. Callers must
     * handle a null result.
     */
    public static Locale parseLocalLocaleByLangConstant(int langType, String lang, String country) {
        Locale locale;
        if (langType == LangConstant.LANGUAGE_DEFAULT) {
            locale = Locale.getDefault();
        } else if (langType == LangConstant.LANGUAGE_ZH) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (langType == LangConstant.LANGUAGE_ZH_TW) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (langType == LangConstant.LANGUAGE_EN) {
            locale = Locale.ENGLISH;
        } else if (langType == LangConstant.LANGUAGE_EN_GB) {
            locale = Locale.UK;
        } else if (langType == LangConstant.LANGUAGE_EN_US) {
            locale = Locale.US;
        } else if (langType == LangConstant.LANGUAGE_EN_CA) {
            locale = Locale.CANADA;
        } else if (langType == LangConstant.LANGUAGE_JP) {
            locale = Locale.JAPANESE;
        }else if (langType == LangConstant.LANGUAGE_AR) {      //AR
            locale = new Locale("ar");
        }else if (langType == LangConstant.LANGUAGE_DE) {      //DE
            locale = Locale.GERMAN;
        }else if (langType == LangConstant.LANGUAGE_ES) {      //ES
            locale = new Locale("es");
        }else if (langType == LangConstant.LANGUAGE_FR) {      //FR
            locale = Locale.FRENCH;
        }else if (langType == LangConstant.LANGUAGE_FR_CA) {      //FR_CA
            locale = Locale.CANADA_FRENCH;
        }else if (langType == LangConstant.LANGUAGE_IT) {      //IT
            locale = Locale.ITALIAN;
        }else if (langType == LangConstant.LANGUAGE_RU) {      //RU
            locale = new Locale("ru");
        }else if (langType == LangConstant.LANGUAGE_PT) {      //PT
            locale = new Locale("pt");
        }else if (langType == LangConstant.LANGUAGE_SV) {      //SV
            locale = new Locale("sv");
        }else if (langType == LangConstant.LANGUAGE_NL) {      //NL
            locale = new Locale("nl");
        }else if (langType == LangConstant.LANGUAGE_PL) {      //PL
            locale = new Locale("pl");
        }else if (langType == LangConstant.LANGUAGE_KO) {      //KO
            locale = Locale.KOREAN;
        }else if (langType == LangConstant.LANGUAGE_VI) {      //VI
            locale = new Locale("vi");
        }else if (langType == LangConstant.LANGUAGE_CS) {      //CS
            locale = new Locale("cs");
        }else if (langType == LangConstant.LANGUAGE_TR) {      //TR
            locale = new Locale("tr");
        }else if (langType == LangConstant.LANGUAGE_CA) {      //CA
            locale = new Locale("ca");
        } else {
            // Fallback for unknown types: with lang "fr" and country "BE" the result is new
            // Locale("fr", "BE"). A null or empty country becomes "", and a null or empty lang
            // gives null.
            if (!TextUtils.isEmpty(lang)) {
                locale = new Locale(lang, TextUtils.isEmpty(country) ? "" : country);
            } else {
                locale = null;
            }
        }
        return locale;
    }

}
